// Stand-in for libsakasho: the Nintendo account user sent to the engine (see NativeLog).
package engine;

import jp.obtarel.sakasho.core.arch.SakashoNintendoUser;
import jp.obtarel.sakasho.core.delegate.GetNintendoUserDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GetNintendoUserDelegate.class)
public class ShadowGetNintendoUserDelegate {

    @Implementation
    protected static void sendToPlatform(int type, SakashoNintendoUser user, boolean blocking) {
        NativeLog.record("sendToPlatform", type, user == null ? null : user.getNintendoId(), blocking);
    }
}
