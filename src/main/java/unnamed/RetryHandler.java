/*
 * Handles the response to a request resent after a successful session refresh. It reports to the
 * owner's next handler and never starts another refresh.
 */
package unnamed;

final class RetryHandler extends ResponseHandler {
    final AuthRetryHandler owner;
    
    RetryHandler(final AuthRetryHandler authRetryHandler) {
        super();
        this.owner = authRetryHandler;
    }
    
    @Override
    public final void onSuccess(byte[] body)  {
        this.owner.next.onSuccess(body);
    }
    
    @Override
    public final void onFailure(ApiError error, byte[] body) {
        // Only a second 401 is rewritten. Failures with any other status reach next exactly as
        // received.
        if (AuthRetryHandler.isUnauthorized(error.getStatus())) {
            String code = error.getErrorCode();
            boolean passedOn = ApiErrors.SERVICE_UNAVAILABLE.getErrorCode().equals(code)
                    || ApiErrors.FORBIDDEN.getErrorCode().equals(code);
            
            // 503 and 403 are passed on unchanged, anything else is reported as 401
            if (passedOn) {
                this.owner.next.onFailure(error, body);
            } else {
                this.owner.next.onFailure(ApiError.withMessage(ApiErrors.UNAUTHORIZED, code), null);
            }
        } else {
            this.owner.next.onFailure(error, body);
        }
    }
    
    @Override
    public final int getStatus() {
    	return this.owner.next.getStatus();
        
    }
    
    @Override
    public final void onFinish() {
        // AuthRetryHandler and MainThreadHandler leave onFinish empty, so next's onFinish is
        // reached through these wrappers only on this retry path.
        this.owner.next.onFinish();
    }
}
