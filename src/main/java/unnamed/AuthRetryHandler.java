package unnamed;

import java.net.HttpURLConnection;

import jp.obtarel.sakasho.core.SakashoSystem;
import jp.obtarel.sakasho.core.network.SakashoRequest;

/**
 * Wraps a response handler. A 401 failure is handed to SakashoSystem.refreshSession with a
 * MainThreadHandler instead of reaching next. Every other outcome goes straight to next.
 */
public class AuthRetryHandler extends ResponseHandler {
    ResponseHandler next;
    SakashoRequest request;
    static final String TAG = AuthRetryHandler.class.getSimpleName();
    
    public AuthRetryHandler(ResponseHandler next, SakashoRequest request) {
        this.next = next;
        this.request = request;
    }
    
    @Override public final void onSuccess(byte[] body) {
        this.next.onSuccess(body);
    }
    
    @Override public final void onFailure(ApiError apiError, byte[] body) {
        if (isUnauthorized(apiError.getStatus())) {
            SakashoSystem.refreshSession(new MainThreadHandler(this));
        } else {
            this.next.onFailure(apiError, body);
        }
    }
    
    @Override public final int getStatus() {
    	return this.next.getStatus();
    }
    
    /**
     * Only 401 counts here. A 403 or any other status passes through to next unchanged.
     */
    static boolean isUnauthorized(int status) {
        return status == HttpURLConnection.HTTP_UNAUTHORIZED;
    }
    
    @Override public final void onFinish() {
    }
}
