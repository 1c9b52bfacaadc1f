package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import host.SakashoServer;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HttpStackTest {

    private SakashoServer server;

    @Before
    public void startServer() throws Exception {
        server = SakashoServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sends one request through HttpRequestTask, as CookieHttpClient does, and waits for it. */
    private String[] send(String method, String path, RequestBody body) throws Exception {
        final String[] result = new String[2];
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(int code, HttpHeader[] headers, byte[] data) {
                result[0] = String.valueOf(code);
                result[1] = ArrayJoiner.toText(data);
            }

            @Override
            public void onFailure(int code, HttpHeader[] headers, byte[] data, Throwable t) {
                result[0] = String.valueOf(code);
                result[1] = data == null ? null : ArrayJoiner.toText(data);
            }
        };
        String url = server.baseUrl() + path;
        HttpRequest request = body == null ? new HttpRequest(url, new HttpHeader[0], method, callback)
                : new HttpRequest(url, new HttpHeader[0], body.getBody(), method, callback);
        HttpURLConnection conn = (HttpURLConnection) request.getUrl().openConnection();
        conn.setRequestMethod(method);
        if (body != null) {
            conn.setRequestProperty("Content-Type", body.getContentType());
            conn.setDoOutput(true);
            conn.setChunkedStreamingMode(0);
        }
        new HttpRequestTask(conn, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void sessionCookieIsStoredSentAndKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CookieHandler.setDefault(new CookieManager(new PersistentCookieStore(context),
                CookiePolicy.ACCEPT_ORIGINAL_SERVER));

        assertEquals("404", send("POST", "/v1/session", new JsonBody("{\"id_token\":\"t1\"}"))[0]);
        assertEquals("401", send("GET", "/v1/player/level", null)[0]);
        assertEquals("{\"player_id\":\"1\"}", send("POST", "/v1/player", new JsonBody("{\"id_token\":\"t1\"}"))[1]);
        assertEquals("200", send("POST", "/v1/session", new JsonBody("{\"id_token\":\"t1\"}"))[0]);

        String[] saved = send("PUT", "/v1/player/level,name", new JsonBody("{\"level\":{\"a\":1},\"name\":\"n\"}"));
        assertEquals("200", saved[0]);
        send("PUT", "/v1/player/level", new JsonBody("{\"level\":{\"b\":2}}"));
        assertEquals("{\"level\":{\"b\":2},\"name\":\"n\"}", send("GET", "/v1/player/level,name", null)[1]);

        // the session cookie outlives the store that took it
        List<HttpCookie> cookies = new PersistentCookieStore(context).getCookies();
        assertEquals(1, cookies.size());
        assertEquals("player_session_id", cookies.get(0).getName());

        server.endSessions();
        String[] expired = send("GET", "/v1/player/level", null);
        assertEquals("401", expired[0]);
        assertEquals("{\"error_code\":\"UNAUTHORIZED\"}", expired[1]);
    }

    @Test
    public void cacheKeepsBodiesForMaxAgeAndLruMapItsSize() {
        final byte[][] passed = new byte[1][];
        ResponseCallback delegate = new ResponseCallback() {
            @Override
            public void onSuccess(int code, HttpHeader[] headers, byte[] body) {
                passed[0] = body;
            }

            @Override
            public void onFailure(int code, HttpHeader[] headers, byte[] body, Throwable t) {
            }
        };
        byte[] body = ArrayJoiner.toBytes("{\"verbosity\":3}");
        new CacheControlInterceptor("log", "u1", delegate).onSuccess(200,
                new HttpHeader[] {new HttpHeader("Cache-Control", "public, max-age=60")}, body);
        new CacheControlInterceptor("log", "u2", delegate).onSuccess(200, new HttpHeader[0], body);
        assertArrayEquals(body, passed[0]);
        assertArrayEquals(body, HttpCache.instance.getCached("log", "u1"));
        assertNull(HttpCache.instance.getCached("log", "u2"));

        LruMap<String, Integer> map = new LruMap<String, Integer>(2);
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        assertEquals(2, map.size());
        assertTrue(map.containsKey("c") && !map.containsKey("a"));
    }
}
