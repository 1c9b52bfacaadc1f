/*
 * Turns the point wallet HTTP response into a PointWallet, or into an NPFError, and hands it to
 * the callback held by the parent AccountCallback. A 2xx body is parsed as JSON with a points
 * object. A status of 0 becomes NETWORK_ERROR, and any other status becomes NPF_ERROR carrying the
 * status and the body.
 */
package com.jaldavan.npf.sdk.members;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthError;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PointWalletCallback implements HttpClient.HttpCallback {


    final AccountCallback parent;

    PointWalletCallback(AccountCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> responseHeaders, String body) {


        // HTTPリクエストが成功した場合
        if (statusCode >= 200 && statusCode < 300) {
            try {

                // レスポンスデータ
                final JSONObject response = new JSONObject(body);

                // レスポンスを解析する
                final JSONObject points = response.getJSONObject("points");
                PointWallet resultData = new PointWallet();

                // If points is empty the loop never runs, and a wallet with a null pointKey and a
                // totalAmount of 0 is still delivered as a success.
                Iterator<String> keys = points.keys();
                // 複数のキーが存在する場合は最後のキーが残る
                while(keys.hasNext()) {
                    // keyから種別を取得する
                    resultData.pointKey = keys.next();

                    // Each entry must be an object with an integer total; otherwise a
                    // JSONException leads to the error branch.
                    final JSONObject gcPoints = points.getJSONObject(resultData.pointKey);
                    // total個数
                   resultData.totalAmount = gcPoints.getInt("total");
                }

                if (this.parent.callback != null) {
                    this.parent.callback.onComplete(resultData, null);
                }

            } catch (JSONException e) {
                // A missing or malformed field is reported as NPF_ERROR with code 500 and the
                // parser's message.
                final NPFError error = new BaaSAuthError(
                        NPFError.ErrorType.NPF_ERROR,
                        500,
                        e.getLocalizedMessage()
                );
                if (this.parent.callback != null) {
                    this.parent.callback.onComplete(null, error);
                }
            }

        } else { // HTTPリクエストが失敗した場合
            // ネットワークエラーの場合と、それ以外のエラーの場合がある
            NPFError.ErrorType errorType = (statusCode == 0) ?
                    NPFError.ErrorType.NETWORK_ERROR : NPFError.ErrorType.NPF_ERROR;
            // For example, a 404 response gives NPF_ERROR with code 404 and the response body as
            // its message.
            final NPFError error = new BaaSAuthError(errorType, statusCode, body);
            if (this.parent.callback != null) {
                this.parent.callback.onComplete(null, error);
            }
        }
    }
}
