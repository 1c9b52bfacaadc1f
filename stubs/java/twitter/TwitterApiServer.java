// Stand-in for the Twitter API (OAuth 1.0a and the REST 1.1 calls twitter4j 4.0.7 makes for this
// project), written for this project: a plain HTTP server on 127.0.0.1 and a free port, pointed at
// through twitter4j's own configuration properties (configure). Accounts and who follows whom come
// from signUp/follow (the start or a test); tokens, tweets and answers come from what is sent.
// Requests are told apart by their oauth_token; signatures are not checked.
package twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import npf.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps accounts, follow links, pending request tokens and access tokens in static maps, used
 * under the class lock because start, signUp, follow, tweets and handle are synchronized. handle
 * builds one parameter map from the query, then the form or multipart body, then the Authorization
 * header's quoted pairs, with later sources overwriting earlier ones. route then dispatches. The
 * OAuth steps run from request_token through authorize, which sets the user and verifier, to
 * access_token, and that token then identifies the caller on /1.1/ calls. lastId numbers both
 * accounts and tweets.
 */
public final class TwitterApiServer {

    static final String REST_BASE_URL = "twitter4j.restBaseURL";

    private static final class Account {
        final long id;
        final String screenName;
        final String name;
        final Set<Long> following = new LinkedHashSet<Long>();
        final List<String> tweets = new ArrayList<String>();

        Account(long id, String screenName, String name) {
            this.id = id;
            this.screenName = screenName;
            this.name = name;
        }
    }

    private static final class RequestToken {
        final String secret = UUID.randomUUID().toString();
        final String callback;
        Account user;
        String verifier;

        RequestToken(String callback) {
            this.callback = callback;
        }
    }

    private static HttpServer server;
    private static final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    private static final Map<String, RequestToken> requestTokens = new HashMap<String, RequestToken>();
    private static final Map<String, Account> accessTokens = new HashMap<String, Account>();
    private static long lastId = 1000;

    private TwitterApiServer() {
    }

    /** Points twitter4j (its system properties, read when twitter4j first builds its configuration) at the port. */
    public static void configure(int port) {
        String base = "http://127.0.0.1:" + port + "/";
        System.setProperty(REST_BASE_URL, base + "1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
    }

    /** Starts the server once: on the port twitter4j is already pointed at, else on a free one it then points twitter4j at. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String configured = System.getProperty(REST_BASE_URL);
        int port = configured == null ? 0 : URI.create(configured).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", TwitterApiServer::handle);
        server.start();
        configure(server.getAddress().getPort());
    }

    /** Opens an account; returns its user id. */
    public static synchronized long signUp(String screenName, String name) {
        Account account = new Account(++lastId, screenName, name);
        accounts.put(account.id, account);
        return account.id;
    }

    public static synchronized void follow(long userId, long targetId) {
        accounts.get(userId).following.add(targetId);
    }

    /** The texts the user has tweeted, each followed by the number of bytes of its media. */
    public static synchronized List<String> tweets(long userId) {
        return new ArrayList<String>(accounts.get(userId).tweets);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.putAll(StandInServer.fields(exchange.getRequestURI().getRawQuery()));
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params);
            } else {
                params.putAll(StandInServer.fields(new String(body, StandardCharsets.UTF_8)));
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization != null) {
                Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(authorization);
                while (m.find()) {
                    params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
                }
            }
            route(exchange, exchange.getRequestURI().getPath(), params);
        } catch (RuntimeException | JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void route(HttpExchange exchange, String path, Map<String, String> params)
            throws IOException, JSONException {
        if (path.equals("/oauth/request_token")) {
            // Any non-empty consumer key gets a request token here, whereas Twitter answers 401
            // for a consumer key it does not know.
            if (params.get("oauth_consumer_key") == null || params.get("oauth_consumer_key").isEmpty()) {
                sendError(exchange, 401, 32, "Could not authenticate you.");
                return;
            }
            String token = UUID.randomUUID().toString();
            RequestToken requestToken = new RequestToken(params.get("oauth_callback"));
            requestTokens.put(token, requestToken);
            send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + requestToken.secret
                    + "&oauth_callback_confirmed=true");
        } else if (path.equals("/oauth/authorize")) {
            authorize(exchange, params);
        } else if (path.equals("/oauth/access_token")) {
            RequestToken requestToken = requestTokens.get(params.get("oauth_token"));
            if (requestToken == null || requestToken.verifier == null
                    || !requestToken.verifier.equals(params.get("oauth_verifier"))) {
                sendError(exchange, 401, 89, "Invalid request token or verifier.");
                return;
            }
            requestTokens.remove(params.get("oauth_token"));
            Account user = requestToken.user;
            String token = user.id + "-" + UUID.randomUUID();
            String secret = UUID.randomUUID().toString();
            accessTokens.put(token, user);
            send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret
                    + "&user_id=" + user.id + "&screen_name=" + URLEncoder.encode(user.screenName, "UTF-8"));
        } else if (path.startsWith("/1.1/")) {
            Account caller = accessTokens.get(params.get("oauth_token"));
            if (caller == null) {
                sendError(exchange, 401, 89, "Invalid or expired token.");
                return;
            }
            rest(exchange, path.substring(4), params, caller);
        } else {
            sendError(exchange, 404, 34, "Sorry, that page does not exist.");
        }
    }

    /** The page where the user signs in (screen_name) and allows the app, or cancels. */
    private static void authorize(HttpExchange exchange, Map<String, String> params) throws IOException {
        String token = params.get("oauth_token");
        RequestToken requestToken = requestTokens.get(token);
        if (requestToken == null) {
            send(exchange, 403, "text/html", "<p>This request token is not valid.</p>");
            return;
        }
        String callback = requestToken.callback == null ? "" : requestToken.callback;
        String separator = callback.contains("?") ? "&" : "?";
        if (params.containsKey("cancel")) {
            redirect(exchange, callback + separator + "denied=" + token);
            return;
        }
        Account user = null;
        for (Account account : accounts.values()) {
            if (account.screenName.equals(params.get("screen_name"))) {
                user = account;
            }
        }
        // Signing in takes only an existing screen name and no password, unlike Twitter's login.
        // An unknown or missing name just shows this form again.
        if (user == null) {
            send(exchange, 200, "text/html", "<form method=\"post\"><input name=\"oauth_token\" type=\"hidden\" value=\""
                    + token + "\"><input name=\"screen_name\"><input type=\"submit\" value=\"Authorize app\">"
                    + "<input name=\"cancel\" type=\"submit\" value=\"Cancel\"></form>");
            return;
        }
        requestToken.user = user;
        requestToken.verifier = UUID.randomUUID().toString().substring(0, 8);
        if (callback.equals("oob")) {
            send(exchange, 200, "text/html", "<p>PIN: <code>" + requestToken.verifier + "</code></p>");
        } else {
            redirect(exchange, callback + separator + "oauth_token=" + token + "&oauth_verifier=" + requestToken.verifier);
        }
    }

    private static void rest(HttpExchange exchange, String path, Map<String, String> params, Account caller)
            throws IOException, JSONException {
        if (path.equals("/statuses/update_with_media.json")) {
            String text = params.get("status");
            String media = params.get("media[]");
            if (text == null || media == null) {
                sendError(exchange, 400, 44, "status and media[] are required.");
                return;
            }
            caller.tweets.add(text + " (" + media.length() + " bytes)");
            // The tweet carries only id, id_str, text, created_at and user, far fewer fields than
            // the Tweet object Twitter returns, and it has no media entities.
            JSONObject status = new JSONObject();
            status.put("id", ++lastId);
            status.put("id_str", String.valueOf(lastId));
            status.put("text", text);
            status.put("created_at", twitterDate(new Date()));
            status.put("user", user(caller));
            send(exchange, 200, "application/json", status.toString());
            return;
        }
        // Only user_id picks the target here. Twitter also accepts screen_name for these calls,
        // but in this stub a request with only screen_name gets 404 code 50.
        Account target = params.get("user_id") == null ? null : accounts.get(Long.valueOf(params.get("user_id")));
        if (target == null) {
            sendError(exchange, 404, 50, "User not found.");
        } else if (path.equals("/users/show.json")) {
            send(exchange, 200, "application/json", user(target).toString());
        } else if (path.equals("/friends/ids.json") || path.equals("/followers/ids.json")) {
            JSONArray ids = new JSONArray();
            for (Account account : accounts.values()) {
                boolean friend = path.startsWith("/friends/") ? target.following.contains(account.id)
                        : account.following.contains(target.id);
                if (friend) {
                    ids.put(account.id);
                }
            }
            // one page holds them all
            send(exchange, 200, "application/json", new JSONObject().put("ids", ids).put("next_cursor", 0)
                    .put("previous_cursor", 0).toString());
        } else {
            sendError(exchange, 404, 34, "Sorry, that page does not exist.");
        }
    }

    private static JSONObject user(Account account) throws JSONException {
        // Nothing here serves /profile_images/, so these URLs fall to route's 404 branch, whereas
        // Twitter's profile image URLs load an image.
        String image = "http://127.0.0.1:" + server.getAddress().getPort() + "/profile_images/" + account.id
                + "_normal.png";
        return new JSONObject().put("id", account.id).put("id_str", String.valueOf(account.id))
                .put("screen_name", account.screenName).put("name", account.name)
                .put("profile_image_url", image).put("profile_image_url_https", image);
    }

    private static String twitterDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static void sendError(HttpExchange exchange, int status, int code, String message)
            throws IOException, JSONException {
        JSONObject error = new JSONObject().put("code", code).put("message", message);
        send(exchange, status, "application/json", new JSONObject().put("errors", new JSONArray().put(error)).toString());
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        send(exchange, 302, "text/html", "");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + ";charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Each part's value as ISO-8859-1 text, so that a file keeps one char per byte. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) {
                continue;
            }
            String value = part.substring(headersEnd + 4, part.length() - 2);
            boolean file = part.substring(0, headersEnd).contains("filename=");
            params.put(name.group(1), file ? value
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
