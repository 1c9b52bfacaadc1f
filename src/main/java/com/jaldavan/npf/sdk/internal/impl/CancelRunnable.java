/*
 * Ends the pending authorization with a USER_CANCEL error when run. handleRedirect posts it with a
 * delay when the redirect lacks a usable code or a matching state.
 */
package com.jaldavan.npf.sdk.internal.impl;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFError.ErrorType;

/**
 * キャンセルハンドラ
 */

class CancelRunnable implements Runnable {

    final NintendoAccountImpl owner;

    CancelRunnable(NintendoAccountImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NPFError error = new BaaSAuthError(ErrorType.USER_CANCEL, -1, "User canceled for authorization");
        owner.completeAuthorization(null, error);
    }
}
