// Stand-in for libsakasho: the NPF SDK events sent to the engine (see NativeLog).
package engine;

import com.jaldavan.npf.sdk.user.BaaSUser;

import jp.obtarel.sakasho.core.SakashoNPFSDKCallbackHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SakashoNPFSDKCallbackHandler.class)
public class ShadowSakashoNPFSDKCallbackHandler {

    @Implementation
    protected static void nativeBaaSAuthStart() {
        NativeLog.record("nativeBaaSAuthStart");
    }

    @Implementation
    protected static void nativeBaaSAuthUpdate(BaaSUser baaSUser) {
        // Only the user's id is logged, and null when no user is passed.
        NativeLog.record("nativeBaaSAuthUpdate", baaSUser == null ? null : baaSUser.getUserId());
    }

    @Implementation
    protected static void nativeBaaSAuthError(int status, String reason) {
        NativeLog.record("nativeBaaSAuthError", status, reason);
    }

    @Implementation
    protected static void nativeSoundRequest(String name) {
        NativeLog.record("nativeSoundRequest", name);
    }
}
