// Stand-in for libsakasho: the account-link result sent to the engine (see NativeLog).
package engine;

import jp.obtarel.sakasho.core.arch.SakashoNintendoUser;
import jp.obtarel.sakasho.core.delegate.FujiyamaAuthorizeDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FujiyamaAuthorizeDelegate.class)
public class ShadowFujiyamaAuthorizeDelegate {
    /** The last user sent, which the engine keeps (it links the account through it). */
    public static SakashoNintendoUser lastUser;

    @Implementation
    protected static void endBlocking() {
        NativeLog.record("endBlocking");
    }

    @Implementation
    protected static void sendToPlatform(int type, SakashoNintendoUser user, String json, boolean blocking) {
        lastUser = user;
        NativeLog.record("sendToPlatform", type, user == null ? null : user.getNintendoId(), json, blocking);
    }
}
