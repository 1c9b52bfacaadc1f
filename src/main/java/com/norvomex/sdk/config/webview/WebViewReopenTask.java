/*
 * Shows the web dialog again and rebuilds it if the access token has changed since the last open.
 * The token stored on WebViewManager is compared with the current one and replaced. On a change,
 * the URL's access_token value is rewritten or appended, and a new dialog slides in after 100 ms
 * through ReopenDelayTask. Otherwise the existing dialog is shown and slid in at once.
 */
package com.norvomex.sdk.config.webview;

import android.app.Activity;
import android.net.Uri;

import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.impl.NintendoAccountImpl;

import java.util.Timer;

class WebViewReopenTask implements Runnable {
    final WebViewManager manager;
    final Activity activity;
    final boolean animate;

    WebViewReopenTask(WebViewManager manager, Activity activity, boolean animate) {
        this.manager = manager;
        this.activity = activity;
        this.animate = animate;
    }

    @Override
    public void run() {
        // アクセストークンに変化があるかチェック
        String newToken = NintendoAccountImpl.getInstance().getAccessToken();
        if (NPFSDK.getCurrentBaaSUser().getNintendoAccountId() == null) {
            // ニンテンドーアカウントIDがない場合はnullをセット
            newToken = null;
        }

        boolean needReload;
        // The comparison handles null: if both tokens are null there is no reload, and if exactly
        // one is null there is a reload, for example when a token was stored but there is now no
        // account ID.
        if (manager.accessToken == null || newToken == null) {
            needReload = manager.accessToken != null || newToken != null;
        } else {
            needReload = !manager.accessToken.equals(newToken);
        }
        manager.accessToken = newToken;

        if (needReload) {
            // 前回WebViewを開いたURLからaccess_tokenを検索し、存在する場合は値を置換、無ければ追記する
            String at = Uri.parse(manager.url).getQueryParameter("access_token");
            if (at != null) {
                // String.replace swaps every occurrence of the old value text anywhere in the URL,
                // and a null token is written as the text null.
                manager.url = manager.url.replace(at, String.valueOf(manager.accessToken));
            } else {
                String query = Uri.parse(manager.url).getQuery();
                // For a query a=1 and token T, the query becomes a=1&access_token=T.
                manager.url = manager.url.replace(query, query + "&access_token=" + manager.accessToken);
            }

            // アクセストークンが変化した場合はURLを更新した上でWebViewを表示する
            manager.dialog = new WebViewDialog(activity, manager.width, manager.url, animate);
            manager.dialog.show();
            manager.listener.onLoadingStarted(manager);

            Timer timer = new Timer();
            timer.schedule(new ReopenDelayTask(this), (long) 100);
        } else {
            // アクセストークンに変化がない場合はそのまま表示する
            manager.dialog.show();
            manager.dialog.showWithAnimation(animate);
        }
    }
}
