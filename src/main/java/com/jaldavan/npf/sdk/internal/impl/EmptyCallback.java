/*
 * Discards an HTTP response. sendPurchaseEmailToParent uses it, so the outcome of that request
 * reaches no caller; the owner reference is kept but not read here.
 */
package com.jaldavan.npf.sdk.internal.impl;

import com.jaldavan.npf.sdk.internal.http.HttpClient.HttpCallback;

import java.util.List;
import java.util.Map;

/**
 * {@link com.jaldavan.npf.sdk.internal.http.HttpClient} 処理のための空なコールバック
 */

class EmptyCallback implements HttpCallback {

    final NintendoAccountImpl owner;

    EmptyCallback(NintendoAccountImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headers, String responseText) {
        // 何もしない
    }
}
