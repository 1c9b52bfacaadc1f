/*
 * Holds a retrieved point wallet (point kind and total) and starts its asynchronous retrieval. The
 * current BaaS user must be linked to a Nintendo Account; otherwise the callback gets an error.
 * When linked, the account is retrieved through an AccountCallback, which requests the wallet. Its
 * PointWalletCallback then fills a PointWallet and passes it to the RetrievingCallback.
 */
package com.jaldavan.npf.sdk.members;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthError;

/**
 * Point系で扱うPointWalletのデータを受け取るためのクラス
 *
 */
public class PointWallet {
    /**
     * The fields are package-private so PointWalletCallback can set them directly while parsing.
     */
    String pointKey;
    int totalAmount;

    /**
     * 保有ポイント種別を返す。
     * @return 保有ポイント種別
     */
    public String getPointKey() { return this.pointKey; }

    /**
     * ポイントの総数を返す。
     * @return ポイントの総数
     */
    public int getTotalAmount() { return this.totalAmount; }


    /**
     * ユーザーのポイントウォレットを取得する
     *
     * @param callback リクエスト完了時のコールバック
     */
    public static void getUserPointWallet(RetrievingCallback callback) {

        // An unlinked user is reported as PROCESS_CANCEL with code -1, and no network work starts.
        if (NPFSDK.getCurrentBaaSUser().getNintendoAccountId() == null) {
            final BaaSAuthError error = new BaaSAuthError(NPFError.ErrorType.PROCESS_CANCEL, -1,
                    "Current BaaS User doesn't link with Nintendo Account.");
            if (callback != null) {
                // Nintendoアカウント未連携
                callback.onComplete(null, error);
            }
            return;
        }

        // Nintendoアカウントを取得する
        AccountCallback accReceiveCallback = new AccountCallback(callback);
        // The wallet arrives later through the callback; this method returns before any result
        // exists.
        NPFSDK.getCurrentBaaSUser().retrieveNintendoAccount(accReceiveCallback);
    }

    /**
     * ポイントの利用規約urlを取得する
     *
     * @return ポイントの利用規約url
     */
    public static String getTermPointURL() {

        // The terms page is built on the web host, not the API host used for the wallet request.
        return "https://" + ApiUrls.getWebHost() + "/term_point";
    }

    /**
     * 各種データ取得時に、データを返すためのコールバック
     *
     */
    public interface RetrievingCallback {
        /**
         * 非同期処理完了時の処理
         */
        void onComplete(PointWallet result, NPFError error);
    }
}
