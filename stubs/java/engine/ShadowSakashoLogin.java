// Stand-in for libsakasho: SakashoLogin's native method (see NativeLog).
package engine;

import jp.obtarel.sakasho.core.aoitsuru.SakashoLogin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SakashoLogin.class)
public class ShadowSakashoLogin {

    @Implementation
    protected static void updateSessionId(String sessionId) {
        // The session id only goes to the log.
        NativeLog.record("updateSessionId", sessionId);
    }
}
