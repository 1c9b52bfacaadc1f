// Shared part of the local stand-ins for the NPF servers (BaaSServer, AccountServer): an HTTPS
// server on 127.0.0.1 and a free port, with the key that the build makes (keytool, in aapt.sh),
// and this host's trust in that key, as a device trusts its servers' certificates. Each server
// points the SDK at itself with the system property "npf.<host key>" (read by ApiUrls in place
// of the npf.json asset's value). Tokens are the JSON they carry, signed with a key made at start.
package npf;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public abstract class StandInServer {
    interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    private static final int B64 = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private static final byte[] tokenKey = new byte[32];
    static {
        new SecureRandom().nextBytes(tokenKey);
    }
    private static SSLContext sslContext;

    HttpsServer server;

    static synchronized SSLContext sslContext() throws Exception {
        if (sslContext == null) {
            char[] password = "standin".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = StandInServer.class.getResourceAsStream("/npf-standin.p12")) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        }
        return sslContext;
    }

    /** Serves handler at path and sets npf.<hostKey> to this server's host:port. */
    void start(String hostKey, String path, Handler handler) throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, e.toString());
            }
        });
        server.start();
        System.setProperty("npf." + hostKey, "127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The request's Bearer token, or null. */
    static String bearer(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization == null || !authorization.startsWith("Bearer ") ? null : authorization.substring(7);
    }

    /** The fields of a query string or form body ("a=1&b=2"); none for null. */
    public static Map<String, String> fields(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/html");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String sign(JSONObject claims) {
        String payload = Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), B64);
        return payload + "." + Base64.encodeToString(mac(payload), B64);
    }

    /** The claims of a token this stand-in signed, or null. */
    static JSONObject verify(String token) {
        try {
            int dot = token.indexOf('.');
            String payload = token.substring(0, dot);
            if (!MessageDigest.isEqual(mac(payload), Base64.decode(token.substring(dot + 1), B64))) {
                return null;
            }
            return new JSONObject(new String(Base64.decode(payload, B64), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    static String s256(String verifier) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(digest, B64);
    }

    private static byte[] mac(String payload) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenKey, "HmacSHA256"));
            return mac.doFinal(payload.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
