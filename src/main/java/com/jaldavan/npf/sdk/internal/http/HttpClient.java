/*
 * Runs each request as a task on a cached pool of daemon threads named npf-http, so requests can
 * run in parallel and do not keep the process alive. A task builds the URL with an encoded query,
 * sets the timeout, Accept-Language, caller headers and content type, writes the body, and reads
 * the answer. The callback is then posted to the main looper. The read timeout is one static
 * shared by all requests; each task reads it when it runs, not when it is queued.
 */
package com.jaldavan.npf.sdk.internal.http;

import android.os.Handler;
import android.os.Looper;

import com.jaldavan.npf.sdk.NPFSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a request off the main thread and delivers the answer to the callback on the main
 * thread. A request that gets no HTTP answer is delivered with status 0.
 */
public class HttpClient {

    public interface HttpCallback {
        void onResponse(int statusCode, Map<String, List<String>> headers, String body);
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "npf-http");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * In seconds; it is multiplied by 1000 for each connection, so 30 becomes 30000 ms.
     * HttpURLConnection takes 0 as no timeout.
     */
    private static int readTimeoutSeconds = 30;

    public static void setReadTimeout(int seconds) {
        readTimeoutSeconds = seconds;
    }

    public static int getReadTimeout() {
        return readTimeoutSeconds;
    }

    /**
     * The Accept-Language sent with every request: the SDK's language.
     */
    public static String getAcceptLanguage() {
        return NPFSDK.getLanguage();
    }

    /**
     * withBaaSToken is true for the calls that carry the BaaS user's access token; they are sent
     * like any other.
     */
    public static void request(final String method, final String scheme, final String host, final String path,
                               final Map<String, String> headers, final Map<String, String> query,
                               final String contentType, final byte[] body, final HttpCallback callback,
                               boolean withBaaSToken) {
        // The handler is created on the calling thread but bound to the main looper, so the
        // callback runs on the main thread whichever thread called request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            // This stays 0 unless a response code and body were read, which marks a request with
            // no HTTP answer. BaaSUser.linkNintendoAccount maps 0 to NETWORK_ERROR.
            int status = 0;
            Map<String, List<String>> responseHeaders = null;
            String responseBody;
            try {
                StringBuilder url = new StringBuilder(scheme + "://" + host + path);
                if (query != null && !query.isEmpty()) {
                    // The first pair follows '?' and each later one follows '&'. Keys and values
                    // are form-encoded, so {a: "x y", b: "1"} gives ?a=x+y&b=1.
                    char separator = '?';
                    for (Map.Entry<String, String> entry : query.entrySet()) {
                        url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                        separator = '&';
                    }
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                connection.setRequestMethod(method);
                connection.setReadTimeout(readTimeoutSeconds * 1000);
                // This is set before the caller's headers, and setRequestProperty replaces, so a
                // caller's own Accept-Language wins.
                connection.setRequestProperty("Accept-Language", getAcceptLanguage());
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType);
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int code = connection.getResponseCode();
                responseHeaders = connection.getHeaderFields();
                // For a status of 400 and up, the body is in the error stream and getInputStream
                // would throw. read turns a null error stream into "".
                responseBody = read(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
                status = code;
            } catch (IOException e) {
                // The exception text becomes the body, and status stays 0 even if a code had
                // already been read before the failure.
                responseBody = e.toString();
            }
            final int finalStatus = status;
            final Map<String, List<String>> finalHeaders = responseHeaders;
            final String finalBody = responseBody;
            // The final copies are what the lambda captures. Headers are null when no answer
            // arrived.
            mainHandler.post(() -> callback.onResponse(finalStatus, finalHeaders, finalBody));
        });
    }

    /**
     * The whole stream as UTF-8 text, "" for no stream. Reads 1024 bytes at a time until end of stream.
     */
    public static String read(InputStream input) throws IOException {
        // getErrorStream gives null when the server sent no error body.
        if (input == null) {
            return "";
        }
        // try-with-resources closes the stream whether reading ends normally or throws.
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        }
    }
}
