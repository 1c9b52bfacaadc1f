/*
 * Process-wide holder of the game's EventHandler and of the flag set by
 * NPFSDK.disableAutoBaaSAuthUpdate. It wraps NintendoAccountImpl.authorize so that a successful
 * browser sign-in stores its session before the caller hears of it. A failed sign-in is also
 * reported to the handler while the flag is on. BaaSUser calls reportBaaSAuthUpdate after a
 * successful switch.
 */
package com.jaldavan.npf.sdk.internal.impl;

import android.app.Activity;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import java.util.List;
import java.util.Map;

/**
 * Holds the event handler and reports to it. While automatic BaaS auth updates are disabled, the
 * Nintendo Account flows report to their callbacks only.
 */
public class SdkCore {
    private static final SdkCore instance = new SdkCore();

    private NPFSDK.EventHandler eventHandler;
    /**
     * True by default. Turning it off only stops the calls to the event handler here, not the
     * callers' callbacks.
     */
    private boolean autoBaaSAuthUpdate = true;

    public static SdkCore getInstance() {
        return instance;
    }

    public NPFSDK.EventHandler getEventHandler() {
        return eventHandler;
    }

    public void setEventHandler(NPFSDK.EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setAutoBaaSAuthUpdate(boolean autoBaaSAuthUpdate) {
        this.autoBaaSAuthUpdate = autoBaaSAuthUpdate;
    }

    /**
     * Signs in to a Nintendo Account in the browser and stores its session.
     */
    public void authorizeNintendoAccount(Activity activity, List<String> scopes, Map<String, String> profile, final NintendoAccount.AuthorizationCallback callback) {
        NintendoAccountImpl.getInstance().authorize(activity, scopes, profile, null, new NintendoAccount.AuthorizationCallback() {
            @Override
            public void onComplete(NintendoAccount nintendoAccount, NPFError error) {
                if (error != null) {
                    // With the flag on, init must already have set the handler, since it is called
                    // directly.
                    if (autoBaaSAuthUpdate) {
                        eventHandler.onNintendoAccountAuthError(error);
                    }
                } else {
                    // storeSession runs before the callback, so it has finished by the time the
                    // caller acts on the account.
                    NintendoAccountImpl.getInstance().storeSession();
                }
                // The caller's callback runs on both paths, after any handler report.
                callback.onComplete(nintendoAccount, error);
            }
        });
    }

    public void reportBaaSAuthUpdate(BaaSUser user, NintendoAccount nintendoAccount) {
        if (autoBaaSAuthUpdate) {
            eventHandler.onBaaSAuthUpdate(user, nintendoAccount);
        }
    }
}
