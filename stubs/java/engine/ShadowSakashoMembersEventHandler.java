// Stand-in for libsakasho: the mission screen's events sent to the engine (see NativeLog).
package engine;

import jp.obtarel.sakasho.core.arch.SakashoMembersEventHandler;
import jp.obtarel.sakasho.core.arch.SakashoMembersService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SakashoMembersEventHandler.class)
public class ShadowSakashoMembersEventHandler {
    /** The screen last sent with an event, which the engine keeps (it hides, resumes and dismisses it). */
    public static SakashoMembersService lastService;

    @Implementation
    protected static void nativeOnAppeared(long nativeHandle, SakashoMembersService service) {
        // Only this event updates lastService. The other events keep the service out of the log
        // and leave lastService as it was.
        lastService = service;
        NativeLog.record("nativeOnAppeared", nativeHandle);
    }

    @Implementation
    protected static void nativeOnDismiss(long nativeHandle, int status, String response) {
        NativeLog.record("nativeOnDismiss", nativeHandle, status, response);
    }

    @Implementation
    protected static void nativeOnLoadingStarted(long nativeHandle, SakashoMembersService service) {
        NativeLog.record("nativeOnLoadingStarted", nativeHandle);
    }

    @Implementation
    protected static void nativeOnLoadingFinished(long nativeHandle, SakashoMembersService service) {
        NativeLog.record("nativeOnLoadingFinished", nativeHandle);
    }

    @Implementation
    protected static void nativeOnNintendoLogin(long nativeHandle, SakashoMembersService service) {
        NativeLog.record("nativeOnNintendoLogin", nativeHandle);
    }

    @Implementation
    protected static void nativeOnHide(long nativeHandle, SakashoMembersService service) {
        NativeLog.record("nativeOnHide", nativeHandle);
    }
}
