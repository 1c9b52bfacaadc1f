/*
 * Serves as the one shared listener for both the NPF SDK and the mission UI, and forwards each
 * event to native code. The private constructor and the eager static instance mean that the same
 * object is registered everywhere. Authentication errors are turned into an ApiError and handed to
 * nativeBaaSAuthError as a status plus a JSON string. That keeps the native side's error shape the
 * same as the Java callbacks use.
 */
package jp.obtarel.sakasho.core;

import com.norvomex.sdk.missions.SoundListener;
import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ErrorDetails;
import unnamed.ErrorResolver;

public class SakashoNPFSDKCallbackHandler implements SoundListener, NPFSDK.EventHandler {

  private static final SakashoNPFSDKCallbackHandler instance = new SakashoNPFSDKCallbackHandler();

  public static SakashoNPFSDKCallbackHandler getInstance() {
    return instance;
  }

  private SakashoNPFSDKCallbackHandler() {
  }

  @Override
  public void onBaaSAuthStart() {
    nativeBaaSAuthStart();
  }

  @Override
  public void onBaaSAuthUpdate(BaaSUser baaSUser, NintendoAccount nintendoAccount) {
    // Only the BaaS user reaches native code; the NintendoAccount argument is not forwarded.
    nativeBaaSAuthUpdate(baaSUser);
  }

  @Override
  public void onBaaSAuthError(NPFError npfError) {
    // This uses the same mapping as AuthorizationCallbackAdapter: an NPF_ERROR with code 400
    // becomes INVALID_DEVICE_TIME.
    ApiError error = ApiError.fromNpfError(npfError, new ErrorResolver() {
      @Override
      public ApiError findError(int code, NPFError.ErrorType type) {
        if (type == NPFError.ErrorType.NPF_ERROR && code == 400) {
          return ApiErrors.INVALID_DEVICE_TIME;
        } else {
          return null;
        }
      }
    });
    nativeBaaSAuthError(error.getStatus(), error.toJsonString());
  }

  @Override
  public void onNintendoAccountAuthError(NPFError npfError) {
    // Every Nintendo Account error, whatever its content, is reported as LOGIN_CANCELLED with
    // empty details; npfError is never read.
    ApiError error = new ApiError(ApiErrors.LOGIN_CANCELLED, new ErrorDetails(null, null, null));
    nativeBaaSAuthError(error.getStatus(), error.toJsonString());
  }

  @Override
  public void onSoundRequest(String name) {
    nativeSoundRequest(name);
  }

  /**
   * These methods are bound from native code. The only loadLibrary call shown is in
   * SakashoSystem's static initializer, so that class must be loaded before events arrive, which
   * SakashoSystem.initialize ensures by registering this handler.
   */
  private static native void nativeBaaSAuthStart();

  public static native void nativeBaaSAuthUpdate(BaaSUser baaSUser);

  public static native void nativeBaaSAuthError(int status, String reason);

  private static native void nativeSoundRequest(String name);

}
