/*
 * Receives the outcome of an authentication request: the user, session and linked account on
 * success, or an error.
 */
package com.jaldavan.npf.sdk.internal.impl;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

public interface AuthCallback {
    public void onAuthResult(BaaSUser user, String sessionId, NintendoAccount account, NPFError error);
}
