/*
 * Holds one virtual currency's balances as the server reported them, and offers two static entry
 * points: getAll, which requests every wallet of the current user, and launchRefundService, which
 * opens the refund web page in a browser. getAll only sends the request. WalletsResponseHandler
 * parses the reply, builds instances through the package-private constructor and hands a map keyed
 * by currency name to the RetrievingCallback. Both entry points dereference
 * NPFSDK.getCurrentBaaSUser() without a null check, so that call must return a user. Results
 * arrive only through the callbacks, and both methods accept a null callback.
 */
package com.jaldavan.npf.sdk.vcm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.util.Logger;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthError;

import java.util.HashMap;
import java.util.Map;

/**
 * 仮想通貨数量を管理するWallet
 */

public class VirtualCurrencyWallet {

    private static final String LOG_TAG = VirtualCurrencyWallet.class.getSimpleName();
    private String virtualCurrencyName;
    /**
     * Free plus paid as sent by the server; this class never recomputes it from the other fields.
     */
    private int totalBalance;
    private int freeBalance;
    /**
     * Keyed by purchase currency code such as JPY. The map given to the constructor is stored as
     * is, without a copy.
     */
    private Map<String, Integer> paidBalance;

    /**
     * Package-private. In the shown code only WalletsResponseHandler calls it, once per wallet
     * entry in the response.
     */
    VirtualCurrencyWallet(String virtualCurrencyName, int totalBalance, int freeBalance, Map<String, Integer> paidBalance) {
        this.virtualCurrencyName = virtualCurrencyName;
        this.totalBalance = totalBalance;
        this.freeBalance = freeBalance;
        this.paidBalance = paidBalance;
    }

    /**
     * 仮想通貨名を取得します。
     *
     * @return 仮想通貨名
     */
    public String getVirtualCurrencyName() {
        return this.virtualCurrencyName;
    }

    /**
     * 取得可能な仮想通貨の総数を取得します。<br>
     * この数字は無償分と有償分を合算した数です。<br>
     * 有償分の合算値を計算する場合は{@link #getPaidBalance()}を使用して下さい。
     *
     * @return 取得可能な仮想通貨の総数
     */
    public int getTotalBalance() {
        return this.totalBalance;
    }

    /**
     * 取得可能な無償分の仮想通貨の数を取得します。
     *
     * @return 取得可能な無償分の仮想通貨の数
     */
    public int getFreeBalance() {
        return this.freeBalance;
    }

    /**
     * 有償分の仮想通貨保有数を取得します。<br>
     * 例えば、<br>
     * 　　　[{'code' : "JPY" , 'total' : 10}, <br>
     * 　　　 {'code' : 'USD', 'total' : 100}, <br>
     * 　　　 {'code' : 'DEFAULT', 'total' : 20}] <br>
     * という値が返った場合には、日本円で購入したもの10、アメリカドルで購入したもの100、
     * 設定が無いもの20がある事になります。
     *
     * @return 有償分の仮想通貨保有数を格納した{@link Map}型(p[currencyCode] = total)
     */
    public Map<String, Integer> getPaidBalance() {
        // Returns the stored map itself, so a caller that changes it also changes this wallet's
        // paid balances.
        return this.paidBalance;
    }

    /**
     * 取得可能な仮想通貨の数量を取得します。<br>
     *
     * @param callback 通信結果格納コールバック
     */
    public static void getAll(final RetrievingCallback callback) {
        Logger.debug(LOG_TAG, "VirtualCurrencyWallet.getAsList() is called");

        // For user id 123 the path is the base path followed by /users/123/markets/GOOGLE/wallets.
        // The market segment is fixed.
        String endpoint = ApiUrls.getBasePath() +
                "/users/" +
                NPFSDK.getCurrentBaaSUser().getUserId() +
                "/markets/GOOGLE/wallets";
        Map<String, String> headers = new HashMap<>();
        // The current user's access token is sent as a bearer token on every wallet request.
        headers.put("Authorization", "Bearer " + NPFSDK.getCurrentBaaSUser().getAccessToken());

        // The outcome, success or failure, goes to WalletsResponseHandler, which calls the
        // callback. This method returns nothing and reports nothing itself.
        HttpClient.request("GET", "https", ApiUrls.getHost(), endpoint, headers, null, "application/json", null,
                new WalletsResponseHandler(callback), true);
    }

    /**
     * Tries three launches in order and stops at the first that starts: the stock Android browser
     * activity, then the Chrome main activity by explicit class name, then any app that handles
     * ACTION_VIEW for the URL. A null error in the callback means only that a browser activity was
     * started, not that a refund finished.
     */
    public static void launchRefundService(final Activity activity, final RefundServiceCallback callback) {

        // The current access token is appended as the last path segment of the refund URL.
        String redirectURL = "https://" + ApiUrls.getHost() + "/refund/v1/web/" + NPFSDK.getCurrentBaaSUser().getAccessToken();

        // Android 標準必須ブラウザ

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectURL));
            browserIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            // NEW_TASK starts the browser in its own task rather than on top of the caller's
            // activity stack.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(browserIntent);
            if (callback != null) {
                callback.onComplete(null);
            }
            return;
        } catch (ActivityNotFoundException e) {
            // nothing to do.
        }

        // パッケージ指定でGoogle Chromeを指定
        try {
            Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectURL));
            browserIntent1.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
            browserIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(browserIntent1);
            if (callback != null) {
                callback.onComplete(null);
            }
            return;
        } catch (ActivityNotFoundException e) {
            // nothing to do.
        }

        // 端末の既定ブラウザ
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectURL));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(browserIntent);
            if (callback != null) {
                callback.onComplete(null);
            }
        } catch (Exception e) {
            // Any failure of the last attempt, including ActivityNotFoundException when no app
            // handles the URL, is reported as NPF_ERROR with the fixed code 500 and the
            // exception's message.
            BaaSAuthError error = new BaaSAuthError(NPFError.ErrorType.NPF_ERROR, 500, e.getMessage());
            if (callback != null) {
                callback.onComplete(error);
            }
        }
    }

    /**
     * 返金サービスへアクセスした結果を通知するコールバックです。
     */

    public interface RefundServiceCallback {

        /**
         * 返金サービスへアクセスした結果を受け取ります。
         *
         * @param error　エラー内容、もしくは正常終了の場合は null
         */
        void onComplete(NPFError error);

    }

    /**
     * ユーザが所有している仮想通貨のリストを通知する為のコールバック
     */

    public interface RetrievingCallback {

        /**
         * ユーザが所有している仮想通貨のリストを受け取ります。
         *
         * @param wallets ウォレットのマップ（ディクショナリ）
         *                仮想通貨名 : {@link VirtualCurrencyWallet}
         * @param error       エラー内容、もしくは正常終了の場合はnull
         *
         */
        void onComplete(Map<String, VirtualCurrencyWallet> wallets, NPFError error);

    }

}
