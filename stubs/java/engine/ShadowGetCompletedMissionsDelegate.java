// Stand-in for libsakasho: completed missions sent to the engine, by id (see NativeLog).
package engine;

import jp.obtarel.sakasho.core.arch.SakashoCompletedMission;
import jp.obtarel.sakasho.core.delegate.GetCompletedMissionsDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GetCompletedMissionsDelegate.class)
public class ShadowGetCompletedMissionsDelegate {

    @Implementation
    protected static void sendToPlatform(int type, SakashoCompletedMission[] completions, boolean blocking) {
        StringBuilder ids = new StringBuilder("[");
        for (int i = 0; i < completions.length; i++) {
            ids.append(i > 0 ? ", " : "").append(completions[i].getMissionCompletionId());
        }
        NativeLog.record("sendToPlatform", type, ids.append(']'), blocking);
    }
}
