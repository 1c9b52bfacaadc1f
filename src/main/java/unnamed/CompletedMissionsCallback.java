/*
 * Relays a mission-completions result to a GetCompletedMissionsDelegate: an NPFError becomes a
 * failure wrapped in ApiError, and otherwise the mission list is handed over as received.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;
import com.norvomex.sdk.missions.MissionCompletion;
import com.norvomex.sdk.missions.MissionCompletionsListener;

import java.util.List;

import jp.obtarel.sakasho.core.delegate.GetCompletedMissionsDelegate;

public final class CompletedMissionsCallback implements MissionCompletionsListener {
    final GetCompletedMissionsDelegate delegate;

    public CompletedMissionsCallback(GetCompletedMissionsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onComplete(List<MissionCompletion> missions, NPFError npfError) {
        // The error is checked first, so the mission list is ignored whenever an error is present.
        if (npfError != null) {
            this.delegate.fail(new ApiError(npfError));
        } else {
            this.delegate.sendCompletedMissions(missions);
        }
    }
}
