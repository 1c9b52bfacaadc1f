/*
 * Callback contract for the web mission screen. `WebLoginCallback` calls `onDismiss` when account
 * retrieval fails with a code other than 403. The listener is also passed to
 * `WebViewManager.show`, which receives the loading, hide, appear and login notifications.
 */
package com.norvomex.sdk.missions;

import com.jaldavan.npf.sdk.NPFError;

public interface MissionUiListener {
    /**
     * エラーメッセージを通知します。
     *
     * @param error エラー内容
     */
    void onDismiss(NPFError error);

    /**
     * Web画面のロード開始を通知します。
     */
    void onLoadingStarted(MissionUi missionUi);

    /**
     * Web画面のロード完了を通知します。
     */
    void onLoadingFinished(MissionUi missionUi);

    /**
     * ミッションUIを非表示にする通知します。
     */
    void onHide(MissionUi missionUi);

    /**
     * ミッションUIを表示状態にする通知をします。
     */
    void onAppeared(MissionUi missionUi);

    /**
     * ニンテンドーアカウントにログインするリクエストの通知をします。
     *
     * @param missionUi ミッションUIのインスタンス
     */
    void onNintendoAccountLogin(MissionUi missionUi);
}
