package jp.obtarel.sakasho.core.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiResponseHandler;
import unnamed.AuthRetryHandler;
import unnamed.CacheControlInterceptor;
import unnamed.EmptyBody;
import unnamed.HttpCache;
import unnamed.HttpHeader;
import unnamed.HttpService;
import unnamed.KeyStoreFactory;
import unnamed.RequestBody;
import unnamed.ResponseCallback;
import unnamed.ResponseHandler;

/**
 * One request to the game server: a path under the base URL, a method code, an optional body, and
 * optionally a cache group. send retries once after a 401 through a session refresh; sendRaw sends
 * without that retry. The transport and the base URL are set once by init.
 *
 * Method codes: 0 GET (the default), 1 POST, 2 PUT, 3 DELETE, 4 a partial update, sent as POST
 * with the header X-HTTP-Method-Override: PATCH (HttpURLConnection does not send PATCH).
 */
public class SakashoRequest {
    private static final String TAG = SakashoRequest.class.getSimpleName();

    private static HttpService service;
    private static String baseUrl;

    private String path;
    private int method = 0;
    private RequestBody body;
    private boolean cacheEnabled;
    private String cacheGroup;

    /**
     * Builds the transport from the keystore bytes and points every later request at baseUrl.
     */
    public static void init(Context context, String appId, String userAgent, String baseUrl, byte[] keyData) {
        try {
            service = KeyStoreFactory.getInstance().loadKeyStore(context, keyData);
        } catch (Exception e) {
            throw new RuntimeException("Can't load the key store", e);
        }
        service.init(context);
        service.setUserAgent(userAgent);
        SakashoRequest.baseUrl = baseUrl;
    }

    public static void resetSession() {
        service.clearSession();
    }

    public static String getSessionId() {
        return service.getSessionId();
    }

    public static void setReadTimeout(int seconds) {
        service.setReadTimeout(seconds * 1000);
    }

    public static Object getRequestHandle() {
        return service.getCookieStore();
    }

    /**
     * Called with 0 once the session cookie is cleared: responses cached under the old session are
     * dropped too.
     */
    public static void onSessionCleared(int state) {
        HttpCache.instance.clear();
    }

    public SakashoRequest setPath(String path) {
        this.path = path;
        return this;
    }

    public SakashoRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public SakashoRequest setBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public SakashoRequest setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public SakashoRequest setCacheGroup(String cacheGroup) {
        this.cacheGroup = cacheGroup;
        return this;
    }

    /**
     * A 401 refreshes the session and sends this request once more.
     */
    public void send(ResponseHandler handler) {
        sendRaw(new AuthRetryHandler(handler, this));
    }

    public void sendRaw(ResponseHandler handler) {
        String url = baseUrl + path;
        ResponseCallback callback = new ApiResponseHandler(handler);
        if (cacheEnabled) {
            byte[] cached = HttpCache.instance.getCached(cacheGroup, url);
            if (cached != null) {
                callback.onSuccess(200, new HttpHeader[0], cached);
                return;
            }
            callback = new CacheControlInterceptor(cacheGroup, url, callback);
        }
        Map<String, String> headers = new HashMap<String, String>();
        RequestBody requestBody = body != null ? body : new EmptyBody();
        switch (method) {
            case 1:
                service.post(url, headers, requestBody, callback);
                break;
            case 2:
                service.put(url, headers, requestBody, callback);
                break;
            case 3:
                service.delete(url, headers, callback);
                break;
            case 4:
                headers.put("X-HTTP-Method-Override", "PATCH");
                service.post(url, headers, requestBody, callback);
                break;
            default:
                service.get(url, headers, callback);
                break;
        }
    }
}
