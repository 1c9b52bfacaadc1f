// Stand-in for libsakasho: completed missions sent to the engine, by id (see NativeLog); the
// engine keeps the last ones it was sent, to show one's dialog later through showDialog.
package engine;

import jp.obtarel.sakasho.core.arch.SakashoCompletedMission;
import jp.obtarel.sakasho.core.delegate.GetCompletedMissionsDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GetCompletedMissionsDelegate.class)
public class ShadowGetCompletedMissionsDelegate {
    private static SakashoCompletedMission[] kept = new SakashoCompletedMission[0];

    /** The completed missions the engine was sent last. */
    public static synchronized SakashoCompletedMission[] kept() {
        return kept;
    }

    @Implementation
    protected static synchronized void sendToPlatform(int type, SakashoCompletedMission[] completions, boolean blocking) {
        kept = completions;
        StringBuilder ids = new StringBuilder("[");
        for (int i = 0; i < completions.length; i++) {
            ids.append(i > 0 ? ", " : "").append(completions[i].getMissionCompletionId());
        }
        NativeLog.record("sendToPlatform", type, ids.append(']'), blocking);
    }
}
