package jp.obtarel.sakasho.core.network;

/**
 * Thrown by native cookResponse when a response body is not a valid platform response.
 */
public class InvalidResponseException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidResponseException(String message) {
        super(message);
    }
}
