// Stand-in for Crashlytics' NDK kit (not served): there is no native crash handler to install.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
