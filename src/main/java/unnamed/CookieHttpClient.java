/*
 * An HTTP client built on HttpURLConnection. Each get, post, put or delete wraps its arguments in
 * an HttpRequest, and openConnection configures a connection for that request's URL scheme.
 * HttpRequestTask then runs the connection on AsyncTask's thread pool. init must run before any
 * cookie method: it creates the static PersistentCookieStore and installs a CookieManager as the
 * process-wide default CookieHandler, and HttpURLConnection uses that handler to attach and store
 * cookies. Client-wide headers such as User-Agent, and the read timeout, are instance state
 * applied to every later connection.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import jp.obtarel.sakasho.core.aoitsuru.SakashoLogin;
import jp.obtarel.sakasho.core.network.SakashoRequest;

public class CookieHttpClient implements HttpService {
    private static final String TAG = CookieHttpClient.class.getSimpleName();
    /**
     * Keyed by URL protocol, such as "https" or "http"; a protocol absent from the map makes
     * openConnection refuse the request.
     */
    private Map<String, SchemeConfig> schemeConfigs;
    /**
     * Filled by addHeader; these headers are added to every connection before the per-request
     * headers.
     */
    private List<HttpHeader> requestHeaders = new ArrayList<HttpHeader>();
    /**
     * Read timeout in milliseconds, 240000 being four minutes, until setReadTimeout changes it;
     * the connect timeout is set separately and fixed.
     */
    private int timeoutMillis = 240000;

    /**
     * Static, so the latest init call replaces the store for all instances; clearSession and
     * getSessionId throw NullPointerException if called before any init.
     */
    private static CookieStore cookieStore;
    private static CookieManager cookieManager;

    public CookieHttpClient(Map<String, SchemeConfig> schemeConfigs) {
        this.schemeConfigs = schemeConfigs;
    }

    /**
     * Copies each map entry to an HttpHeader; an empty map gives an empty array, and a null map
     * throws NullPointerException.
     */
    private static HttpHeader[] toHeaderArray(Map<String, String> headers) {
        List<HttpHeader> objHeaders = new ArrayList<HttpHeader>();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            objHeaders.add(new HttpHeader(entry.getKey(), entry.getValue()));
        }
        return objHeaders.toArray(new HttpHeader[0]);
    }

    @Override
    public final void addHeader(String name, String value) {
        requestHeaders.add(new HttpHeader(name, value));
    }

    @Override
    public final void get(String url, Map<String, String> headers, ResponseCallback callback) {
        execute(new HttpRequest(url, toHeaderArray(headers), "GET", callback), url, null);
    }

    @Override
    public final void post(String url, Map<String, String> headers, RequestBody requestBody, ResponseCallback callback) {
        // The content type travels beside the request because HttpRequest has no field for it;
        // openConnection turns it into the Content-Type header.
        execute(new HttpRequest(url, toHeaderArray(headers), requestBody.getBody(), "POST", callback), url, requestBody.getContentType());
    }

    @Override
    public final void put(String url, Map<String, String> headers, RequestBody requestBody, ResponseCallback callback) {
        execute(new HttpRequest(url, toHeaderArray(headers), requestBody.getBody(), "PUT", callback), url, requestBody.getContentType());
    }

    @Override
    public final void delete(String url, Map<String, String> headers, ResponseCallback callback) {
        execute(new HttpRequest(url, toHeaderArray(headers), "DELETE", callback), url, null);
    }

    /**
     * If no connection can be opened, the callback gets onFailure with status 0 at once on the
     * caller's thread; ApiResponseHandler reports status 0 as a network error.
     */
    private void execute(HttpRequest request, String url, String contentType) {
        HttpURLConnection conn = openConnection(request, contentType);
        if (conn != null) {
            // THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queueing on
            // AsyncTask's serial default executor.
            new HttpRequestTask(conn, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            request.getCallback().onFailure(0, request.getHeaders(), null, null);
        }
    }

    /**
     * Configures the connection but does not connect it. It returns null for a scheme with no
     * configuration, or when anything thrown while configuring is caught, such as an unknown
     * method name rejected by setRequestMethod.
     */
    private HttpURLConnection openConnection(HttpRequest request, String contentType) {
        HttpURLConnection conn = null;
        try {
            String method = request.getMethod();
            URL url = request.getUrl();
            // A scheme with no configuration (http outside debug builds) returns null without
            // opening a connection. https presents the client certificate.
            SchemeConfig scheme = schemeConfigs.get(url.getProtocol());
            if (scheme == null) {
                return null;
            }
            // The http entry has a null socket factory, but only an HttpsURLConnection is given a
            // factory, so that null is never installed.
            conn = (HttpURLConnection) url.openConnection();
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(scheme.getSocketFactory());
            }
            // Connect timeout is 10 seconds whatever setReadTimeout was given.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(this.timeoutMillis);
            conn.setRequestMethod(request.getMethod());
            conn.setInstanceFollowRedirects(true);
            if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            // Client-wide headers use addRequestProperty and per-request headers use
            // setRequestProperty. A per-request header therefore replaces every client-wide value
            // of the same name; for example, a request's own User-Agent overrides setUserAgent.
            for (HttpHeader header : this.requestHeaders) {
                conn.addRequestProperty(header.name, header.value);
            }
            HttpHeader[] requestHeaders = request.getHeaders();
            if (requestHeaders != null) {
                for (HttpHeader header : requestHeaders) {
                    conn.setRequestProperty(header.name, header.value);
                }
            }
            if (method == "POST" || method == "PUT") {
                byte[] reqBody = request.getBody();
                if (reqBody != null && reqBody.length != 0) {
                    // Output is enabled only for a non-empty body. Chunk length 0 selects the
                    // default chunk size, so the body is streamed without a Content-Length header.
                    conn.setDoOutput(true);
                    conn.setChunkedStreamingMode(0);
                }
            }
        } catch (Throwable t) {
            conn = null;
        }
        return conn;
    }

    @Override
    public final void init(Context context) {
        cookieStore = new PersistentCookieStore(context);
        // ACCEPT_ORIGINAL_SERVER accepts only cookies whose domain matches the host that sent
        // them.
        cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(cookieManager);
    }

    @Override
    public final void setUserAgent(String userAgent) {
        addHeader("User-Agent", userAgent);
    }

    @Override
    public final void setReadTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void clearSession() {
        // getCookies already leaves out expired cookies, and only the first player_session_id
        // found is replaced.
        List<HttpCookie> cookies = cookieStore.getCookies();
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie cookie = cookies.get(i);
            if ("player_session_id".equals(cookie.getName())) {
                // Overwrite the session cookie with an expired, empty one
                HttpCookie emptyCookie = new HttpCookie("player_session_id", "");
                emptyCookie.setDomain(cookie.getDomain());
                emptyCookie.setPath(cookie.getPath());
                emptyCookie.setMaxAge(0);
                try {
                    String scheme = emptyCookie.getSecure() ? "https://" : "http://";
                    String uri = scheme + emptyCookie.getDomain() + emptyCookie.getPath();
                    cookieStore.add(new URI(uri), emptyCookie);
                } catch (URISyntaxException e) {
                }
                break;
            }
        }
        // Session state outside the cookie store is cleared even when no session cookie was found.
        SakashoLogin.updateSessionId("");
        SakashoRequest.onSessionCleared(0);
    }

    @Override
    public final String getSessionId() {
        List<HttpCookie> cookies = cookieStore.getCookies();
        int size = cookies.size();
        for (int i = 0; i < size; i++) {
            HttpCookie cookie = cookies.get(i);
            if ("player_session_id".equals(cookie.getName())) {
                try {
                    // The value is URL-decoded, so "a%2Bb" gives "a+b" while a bare "+" becomes a
                    // space.
                    return URLDecoder.decode(cookie.getValue(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported by the platform, so this branch cannot be reached.
                    throw new RuntimeException("Can't happen!", e);
                }
            }
        }
        // Also returned after clearSession, because the expired replacement cookie is dropped by
        // getCookies.
        return null;
    }

    @Override
    public final Object getCookieStore() {
        return cookieStore;
    }
}
