package unnamed;

/**
 * Receives request results; the wrappers in this package forward failure, status and finish to
 * their parent.
 */
public abstract class ResponseHandler {
    public abstract void onSuccess(byte[] response);

    public abstract void onFailure(ApiError error, byte[] errorResponse);

    // reports the error together with its own serialized form
    public final void fail(ApiError error) {
        onFailure(error, error.toBytes());
    }

    public abstract void onFinish();

    public abstract int getStatus();
}
