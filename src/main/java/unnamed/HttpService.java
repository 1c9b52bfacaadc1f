/*
 * Contract for the HTTP layer. It has configuration setters, one method per HTTP verb that reports
 * through a ResponseCallback, a RequestBody for post and put only, and session accessors.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public interface HttpService {
	void init(Context context);
	void setUserAgent(String userAgent);
	void addHeader(String code, String value);
	void setReadTimeout(int timeoutMillis);
	void get(String url, Map<String, String> headers, ResponseCallback callback);
	void post(String url, Map<String, String> headers, RequestBody body, ResponseCallback callback);
	void put(String url, Map<String, String> headers, RequestBody body, ResponseCallback callback);
	void delete(String url, Map<String, String> headers, ResponseCallback callback);
	String getSessionId();
	void clearSession();
	Object getCookieStore();
}
