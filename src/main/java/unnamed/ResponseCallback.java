/*
 * Receives an HTTP outcome: status, headers, body and, on failure, any throwable.
 */
package unnamed;

public interface ResponseCallback {
    void onSuccess(int code, HttpHeader[] headers, byte[] body);

    void onFailure(int code, HttpHeader[] headers, byte[] body, Throwable t);
}
