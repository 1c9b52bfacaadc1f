/*
 * Bridges the async client's handler callbacks to a ResponseCallback. It converts Apache Header
 * arrays into HttpHeader arrays and passes the status, body and error through unchanged.
 */
package unnamed;

import org.apache.http.Header;

public final class ResponseCallbackAdapter extends AsyncResponseHandler {
    private ResponseCallback callback;
    
    public ResponseCallbackAdapter(ResponseCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final byte[] body) {
        this.callback.onSuccess(statusCode, convertHeaders(headers), body);
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        this.callback.onFailure(statusCode, convertHeaders(headers), body, error);
    }
    
    private static HttpHeader[] convertHeaders(Header[] headers) {
        HttpHeader[] httpHeaders = null;
        // A null header array stays null rather than becoming an empty array, so callbacks must
        // allow for null headers.
        if (headers != null) {
            httpHeaders = new HttpHeader[headers.length];
            for (int i = 0; i < httpHeaders.length; ++i) {
                httpHeaders[i] = new HttpHeader(headers[i].getName(), headers[i].getValue());
            }
        }
        return httpHeaders;
    }
}
