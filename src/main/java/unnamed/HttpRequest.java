/*
 * Holds one request's URL, method, headers, optional body and the callback to notify.
 * CookieHttpClient builds one per call, reads it while opening the connection and uses its
 * callback when the connection cannot be opened.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpRequest {
    private static final String TAG = HttpRequest.class.getSimpleName();

    private String method;
    private URL url;
    private byte[] body;
    private HttpHeader[] headers;
    private ResponseCallback callback;

    /**
     * Used for GET and DELETE, so body stays null. A malformed URL is rethrown unchecked, so the
     * calling client method throws instead of reaching the callback.
     */
    public HttpRequest(String url, HttpHeader[] headers, String method, ResponseCallback callback) {
        try {
            this.url = new URL(url);
            this.headers = headers;
            this.method = method;
            this.callback = callback;
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The form that carries a body, for POST and PUT; the body array is kept as given, without a
     * copy.
     */
    public HttpRequest(String url, HttpHeader[] headers, byte[] body, String method, ResponseCallback callback) {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        this.headers = headers;
        this.body = body;
        this.method = method;
        this.callback = callback;
    }

    public final String getMethod() {
        return method;
    }

    public final HttpHeader[] getHeaders() {
        return headers;
    }

    public final URL getUrl() {
        return url;
    }

    public final byte[] getBody() {
        return body;
    }

    public final ResponseCallback getCallback() {
        return callback;
    }
}
