/*
 * Maps each of its calls onto one MissionUi call under another name: dismiss invokes onPause, hide
 * invokes onResume, resume forwards its flag to onFocusChanged, and isShowing returns the
 * service's own answer.
 */
package jp.obtarel.sakasho.core.arch;

import com.norvomex.sdk.missions.MissionUi;

import jp.obtarel.sakasho.core.SakashoSystem;

/**
 * Thin wrapper over MissionUi, and every call that takes an activity uses
 * SakashoSystem.getActivity().
 */
public class SakashoMembersService {
    private MissionUi service = null;

    public SakashoMembersService(final MissionUi service) {
        this.service = service;
    }

    public void dismiss() {
        service.onPause(SakashoSystem.getActivity());
    }
    public void hide() {
        service.onResume(SakashoSystem.getActivity());
    }
    public boolean isShowing() {
        return service.isShowing();
    }
    public void resume(boolean isViewAPIEnabled) {
        service.onFocusChanged(SakashoSystem.getActivity(), isViewAPIEnabled);
    }
}
