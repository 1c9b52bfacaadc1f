package unnamed;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Listener for the stages of an HTTP request: start, progress counted in bytes against a total
 * size, retry number, raw response, headers, redirect, cancel, failure with status code, headers,
 * body and cause, and finish.
 */
public interface ResponseListener{
    public void onProgress(int bytesWritten, int totalSize);
    public void onStart();
    public void onRetry(int retryNo);
    public void onHttpResponse(HttpResponse response);
    public void onHeaders(Header[] headers);
    public void onFinish();
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
    public void onRedirect(URI uri);
    public void onCancel();
}
