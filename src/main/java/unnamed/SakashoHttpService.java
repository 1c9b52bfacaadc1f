/*
 * Implements HttpService on AsyncHttpClient. Each verb method converts the header map to Apache
 * headers and adapts the ResponseCallback, and post and put also wrap the body bytes in an entity.
 * The session id lives in a player_session_id cookie inside a cookie store that init creates and
 * that all instances share statically. init must therefore run before getSessionId or
 * clearSession, which otherwise fail on the null store.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.obtarel.sakasho.core.aoitsuru.SakashoLogin;
import jp.obtarel.sakasho.core.network.SakashoRequest;
import jp.obtarel.sakasho.external.http.AsyncHttpClient;
import jp.obtarel.sakasho.external.http.PersistentCookieStore;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpProtocolParams;

public class SakashoHttpService
        implements HttpService {
    private static final String TAG = SakashoHttpService.class.getSimpleName();
    /**
     * Static, so the store set by the latest init call is the one every instance reads.
     */
    private static CookieStore cookieStore;
    private AsyncHttpClient client;

    public SakashoHttpService(final AsyncHttpClient client) {
        this.client = client;
    }

    /**
     * An empty map yields null rather than an empty array, and a null map throws
     * NullPointerException.
     */
    private static Header[] toHeaders(final Map<String, String> map) {
        Header[] array = null;
        if (map.size() > 0) {
            final List<Header> list = new ArrayList<Header>();
            for (final Map.Entry<String, String> entry : map.entrySet()) {
                list.add(new BasicHeader(entry.getKey(), entry.getValue()));
            }
            array = list.toArray(new Header[0]);
        }
        return array;
    }

    /**
     * 初始化参数
     */
    @Override
    public final void init(Context context) {
    	
        // Each call replaces the shared store. The same object is set under http.cookie-store, the
        // context key Apache HttpClient uses for its cookie store, so requests and the session
        // methods below use the same cookies.
        SakashoHttpService.cookieStore = new PersistentCookieStore(context);
        client.b.setAttribute("http.cookie-store", SakashoHttpService.cookieStore);
    }

    @Override
    public final void addHeader(String key, String value) {
    	
        this.client.c.put(key, value);
    }

    /**
     * get请求
     */
    @Override
    public final void get(String url, Map<String, String> headers, ResponseCallback callback) {
    	this.client.a(null, url, toHeaders(headers), null,
    			new ResponseCallbackAdapter(callback));
    }

    /**
     * post请求
     */
    @Override
    public final void post(String url, Map<String, String> headers, RequestBody body, ResponseCallback callback) {
    	// Only getBody is sent, and getRawBody is not used here.
    	this.client.a(null, url, toHeaders(headers), new ByteArrayEntity(body.getBody()),
    			body.getContentType(), new ResponseCallbackAdapter(callback));
    }

    /**
     * put请求
     */
    @Override
    public final void put(String url, Map<String, String> headers, RequestBody body, ResponseCallback callback) {
    	this.client.b(null, url, toHeaders(headers), new ByteArrayEntity(body.getBody()),
    			body.getContentType(), new ResponseCallbackAdapter(callback));
    }

    /**
     * delete请求
     */
    @Override
    public final void delete(String url, Map<String, String> headers, ResponseCallback callback) {
    	this.client.a(null, url, toHeaders(headers),
    			new ResponseCallbackAdapter(callback));
    }

    /**
     * 返回当前的sessionid
     */
    @Override
    public final String getSessionId() {
        // Scans in store order and returns the first player_session_id cookie, URL-decoded as
        // UTF-8, or null when there is none.
        final List<Cookie> cookies = cookieStore.getCookies();
        for (int i = 0, cookiesSize = cookies.size(); i < cookiesSize; ++i) {
            final Cookie cookie = cookies.get(i);
            if ("player_session_id".equals(cookie.getName())) {
                String sessionId;
                try {
                    sessionId = URLDecoder.decode(cookie.getValue(), "UTF-8");
                    return sessionId;
                }
                catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run.
                    throw new RuntimeException("Can't happen!", e);
                }
            }
        }
        return null;
    }

    /**
     * 将sessionid设置为空
     */
    @Override
    public final void clearSession() {
        // Only the first player_session_id cookie is overwritten. The new cookie is empty, has the
        // same domain and path, and expires at the epoch, so it matches the stored cookie as the
        // same cookie and is already expired.
        final List<Cookie> cookies = cookieStore.getCookies();
        for (int i = 0, cookiesSize = cookies.size(); i < cookiesSize; ++i) {
            final Cookie cookie = cookies.get(i);
            if ("player_session_id".equals(cookie.getName())) {
                final BasicClientCookie basicClientCookie = new BasicClientCookie("player_session_id", "");
                basicClientCookie.setDomain(cookie.getDomain());
                basicClientCookie.setPath(cookie.getPath());
                basicClientCookie.setExpiryDate(new Date(0L));
                cookieStore.addCookie(basicClientCookie);
                break;
            }
        }
        // These run even when no session cookie was found, so SakashoLogin always receives an
        // empty id.
        SakashoLogin.updateSessionId("");
        SakashoRequest.onSessionCleared(0);
    }

    @Override
    public final Object getCookieStore() {
        return SakashoHttpService.cookieStore;
    }

    /**
     * 设置userAgent
     */
	@Override
	public final void setUserAgent(String userAgent) {
		HttpProtocolParams.setUserAgent(this.client.a.getParams(), userAgent);
	}

	/**
	 * The read timeout is ignored.
	 */
	@Override
	public final void setReadTimeout(int timeoutMillis) {
	}
}
