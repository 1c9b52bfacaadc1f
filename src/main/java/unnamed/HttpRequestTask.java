/*
 * Runs one HTTP exchange on a prepared HttpURLConnection. sendRequest, on the background thread,
 * leaves its results in responseBody and error. onPostExecute reads those fields together with the
 * connection's status and headers, so those fields carry the state between the two threads.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends one prepared HttpURLConnection on a background thread. The outcome goes to the callback
 * from HttpRequest on the UI thread.
 */
public class HttpRequestTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG;
    private Throwable error;
    private HttpRequest requestParams;
    private HttpURLConnection connection;
    private byte[] responseBody;
    
    public HttpRequestTask(final HttpURLConnection connection, final HttpRequest requestParams) {
        super();
        if (connection != null && requestParams != null) {
            this.connection = connection;
            this.requestParams = requestParams;
        }
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        return this.sendRequest();
    }
    
    @Override
    protected void onPostExecute(Void result) {
        ResponseCallback callback = this.requestParams.getCallback();
        if (callback != null ) {
            // A non-null body means bytes were read from either the normal stream or the error
            // stream, so the status code decides. For example, a 404 whose error body was read
            // goes to onFailure with that body and a null throwable, and any status of 300 or more
            // counts as a failure.
            if (this.responseBody != null) {
                try {
                	
                    int responseCode = this.connection.getResponseCode();
                    Map<String, List<String>> headerFields = this.connection.getHeaderFields();
                    List<HttpHeader> headers = new ArrayList<HttpHeader>();
                    // Each value of a multi-valued header becomes its own HttpHeader. The status
                    // line, which HttpURLConnection lists under a null key, becomes a header with
                    // a null name.
                    for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                        String name = entry.getKey();
                        for (String value : entry.getValue()) {
                            headers.add(new HttpHeader(name, value));
                        }
                    }
                    HttpHeader[] headersArray = headers.toArray(new HttpHeader[0]);
                    if (300 <= responseCode) {
                        callback.onFailure(responseCode, headersArray, responseBody, null);
                    } else {
                        callback.onSuccess(responseCode, headersArray, responseBody);
                    }
                }
                catch (Exception e) {
                }
            } else {
                // No body was read, for instance when the connection was refused. The status stays
                // 0 if it cannot be read, and the request's own headers are passed in place of
                // response headers.
                int responseCode = 0;
                try {
                    responseCode = this.connection.getResponseCode();
                }
                catch (IOException e) {
                }
                callback.onFailure(responseCode, this.requestParams.getHeaders(), null, this.error);
            }
        }
    }
    
    private Void sendRequest() {
    	
        this.error = null;
        try {
            byte[] body = this.requestParams.getBody();
            // The body is written only when the connection is set for output and there is at least
            // one byte to send.
            if (this.connection.getDoOutput() && body != null && body.length != 0) {
                OutputStream outputStream = this.connection.getOutputStream();
                outputStream.write(body);
                outputStream.flush();
                outputStream.close();
            }
            this.responseBody = readAll(this.connection.getInputStream());
        }
        catch (Throwable th) {
            // getInputStream throws for error statuses as well as transport failures, so the error
            // stream is tried next to keep any server error body. A null error stream leaves
            // responseBody null.
            this.error = th;
            try {
            	
                this.responseBody = readAll(this.connection.getErrorStream());
                this.connection.getResponseCode();
            }
            catch (IOException e) {
            }
        }
        finally {
            this.connection.disconnect();
        }
        return null;
    }
    
    /**
     * Returns null for a null stream. Otherwise it copies everything in 1024-byte chunks until
     * read returns -1, and closing the buffered wrapper also closes the underlying stream.
     */
    private static byte[] readAll(InputStream is) throws IOException {
        if (is != null) {
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                final int length = is.read(buffer, 0, buffer.length);
                if (length == -1) {
                    break;
                }
                bos.write(buffer, 0, length);
            }
            bis.close();
            return bos.toByteArray();
        }
        return null;
    }
    
    static {
        TAG = HttpRequestTask.class.getSimpleName();
    }
}
