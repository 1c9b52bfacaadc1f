/*
 * Forwards each MissionUi listener callback to a matching static native function, passing the
 * handle given at construction as the first argument. Callbacks that receive a MissionUi wrap it
 * in a new SakashoMembersService before handing it over. A dismiss is always reported as an error
 * status plus JSON text, whether or not an NPFError arrived.
 */
package jp.obtarel.sakasho.core.arch;

import com.norvomex.sdk.missions.MissionUi;
import com.norvomex.sdk.missions.MissionUiListener;
import com.jaldavan.npf.sdk.NPFError;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ErrorDetails;

public class SakashoMembersEventHandler implements MissionUiListener {

    /**
     * Set only by the constructor; the native functions are static, so this value alone tells
     * native code which receiver an event belongs to.
     */
    private long nativeHandle = 0;

    public SakashoMembersEventHandler(final long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public void onAppeared(final MissionUi service) {
        // Each callback builds a new wrapper, so native code gets a different Java object per
        // event even for the same MissionUi.
        nativeOnAppeared(nativeHandle, new SakashoMembersService(service));
    }

    @Override
    public void onDismiss(final NPFError error) {
        // A dismiss without an error is reported as LOGIN_CANCELLED with empty details, so native
        // code always receives a status and a JSON error body.
        if (error == null) {
            final ApiError apiError = new ApiError(
                    ApiErrors.LOGIN_CANCELLED, new ErrorDetails());
            nativeOnDismiss(nativeHandle, apiError.getStatus(),
                    apiError.toJsonString());
        } else {
            final ApiError apiError = new ApiError(error);
            nativeOnDismiss(nativeHandle, apiError.getStatus(),
                    apiError.toJsonString());
        }
    }

    @Override
    public void onLoadingStarted(final MissionUi service) {
        nativeOnLoadingStarted(nativeHandle, new SakashoMembersService(service));
    }

    @Override
    public void onLoadingFinished(final MissionUi service) {
        nativeOnLoadingFinished(nativeHandle, new SakashoMembersService(service));
    }

    @Override
    public void onNintendoAccountLogin(final MissionUi service) {
        // The Nintendo Account login callback is routed to nativeOnNintendoLogin.
        nativeOnNintendoLogin(nativeHandle, new SakashoMembersService(service));
    }

    @Override
    public void onHide(final MissionUi service) {
        nativeOnHide(nativeHandle, new SakashoMembersService(service));
    }

    private static native void nativeOnAppeared(
            final long nativeHandle,
            final SakashoMembersService service);
    private static native void nativeOnDismiss(
            final long nativeHandle,
            final int status,
            final String response);
    private static native void nativeOnLoadingStarted(
            final long nativeHandle,
            final SakashoMembersService service);
    private static native void nativeOnLoadingFinished(
            final long nativeHandle,
            final SakashoMembersService service);
    private static native void nativeOnNintendoLogin(
            final long nativeHandle,
            final SakashoMembersService service);
    private static native void nativeOnHide(
            final long nativeHandle,
            final SakashoMembersService service);

}
