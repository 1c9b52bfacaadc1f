/*
 * Process-wide holder for the Application passed to NPFSDK.init. Until then getApplication returns
 * null, and CredentialStore cannot reach its preferences.
 */
package com.jaldavan.npf.sdk.internal.impl;

import android.app.Application;

/**
 * Holds the application the SDK was started with.
 */
public class SdkContext {
    private static final SdkContext instance = new SdkContext();

    private Application application;

    public static SdkContext getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
