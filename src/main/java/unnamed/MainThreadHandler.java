/*
 * Receives the result of the session refresh that AuthRetryHandler starts for a 401 failure. On
 * success it resends the owner's request with a RetryHandler, and on failure it reports to the
 * owner's next handler.
 */
package unnamed;

final class MainThreadHandler extends ResponseHandler {
    final AuthRetryHandler owner;
    
    MainThreadHandler(final AuthRetryHandler authRetryHandler) {
        owner = authRetryHandler;
    }
    
    @Override
    public final void onSuccess(byte[] body) {
        this.owner.request.sendRaw(new RetryHandler(this.owner));
    }
    
    @Override
    public final void onFailure(ApiError error, byte[] body) {
        String code = error.getErrorCode();
        boolean passedOn = ApiErrors.SERVICE_UNAVAILABLE.getErrorCode().equals(code)
                || ApiErrors.FORBIDDEN.getErrorCode().equals(code);
        // 503 and 403 are passed on unchanged, anything else is reported as 401
        if (passedOn) {
            this.owner.next.onFailure(error, body);
        } else {
            // For example, a refresh that fails with code NETWORK_ERROR reaches next as status 401
            // and code UNAUTHORIZED, with the message NETWORK_ERROR and no body.
            this.owner.next.onFailure(ApiError.withMessage(ApiErrors.UNAUTHORIZED, code), null);
        }
    }
    
    @Override
    public final int getStatus() {
		return this.owner.next.getStatus();
    	
    }
    
    @Override
    public final void onFinish() {
    }
   
}
