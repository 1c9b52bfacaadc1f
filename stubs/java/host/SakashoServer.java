// Stand-in for the game's server (the Sakasho backend) on 127.0.0.1 and a free port. It answers
// from what it is sent: POST /v1/player makes a new player for the BaaS id_token in the body, whose
// id is the token's BaaS user (401 UNAUTHORIZED for a token the BaaS stand-in did not sign); POST
// /v1/session opens a session for that id_token's player (a new player_session_id cookie), or
// answers 404 NOT_FOUND when the token has no player. Every other request needs a live session
// cookie (else 401 UNAUTHORIZED) and works on that player's own data: /v1/player/<names> reads
// (GET), replaces (PUT), merges (POST with X-HTTP-Method-Override: PATCH) and deletes (DELETE)
// named player data (a save may add /inventories/<ids> after the names: accepted, not kept); POST
// /v1/player/get_player_data reads named data of the players listed, as {"players":[{"player_id",
// "player_data"}]}; the player_data text that messages_and_player_data and
// read_and_save_player_data carry replaces the named data it holds. Any
// other path keeps the last body written to it (POST, PUT, PATCH) and answers it back, "{}" when
// there is none; DELETE forgets it. The log settings (verbosity, verbosity_map) are what the
// test sets. During maintenance no new session opens: POST /v1/session
// answers 503 SERVICE_UNAVAILABLE (sessions already open go on). A player's poster frames
// (/v2/poster/players/@me/poster_frames...) are bought by purchase_num (POST) up to a cap, each
// at the price the test sets, taken from the player's wallet on the BaaS stand-in (400 BAD_REQUEST
// when it is short), listed (GET) and recovered (PUT .../poster_frame_recovery: none is ever left
// half bought here); the rest purchasable number is read alone or with the player's purchase
// limit status, which the test sets.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import npf.BaaSServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SakashoServer {

    private final HttpServer server;
    private final BaaSServer baas;
    private final Set<String> players = new HashSet<String>();
    private final Map<String, String> playerBySession = new HashMap<String, String>();
    private final Map<String, JSONObject> dataByPlayer = new HashMap<String, JSONObject>();
    private final Map<String, String> bodyByPath = new HashMap<String, String>();
    private final List<String> requests = new ArrayList<String>();
    private volatile int delayMillis;
    private volatile boolean maintenance;
    private static final String FRAMES = "/v2/poster/players/@me/poster_frame";
    private static final int MAX_POSTER_FRAMES = 10;
    private final Map<String, JSONArray> framesByPlayer = new HashMap<String, JSONArray>();
    private JSONObject purchaseLimitStatus = new JSONObject(Map.of("purchased", "0", "limit", "0"));
    private JSONObject logSettings = new JSONObject(Map.of("verbosity", 0, "verbosity_map", new JSONObject()));
    private String frameCurrency;
    private int framePrice;

    private SakashoServer(BaaSServer baas) throws IOException {
        this.baas = baas;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                Thread.sleep(delayMillis);
                handle(exchange);
            } catch (JSONException e) {
                reply(exchange, 400, error("BAD_REQUEST"));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    /** Starts the game server; the players' wallets are those of the BaaS stand-in. */
    public static SakashoServer start(BaaSServer baas) throws IOException {
        SakashoServer stub = new SakashoServer(baas);
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received so far, as "METHOD /path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    /** Each later answer comes this much later, as from a slow server. */
    public void delay(int millis) {
        delayMillis = millis;
    }

    /** While on, no new session opens, as during the server's maintenance. */
    public void maintenance(boolean on) {
        maintenance = on;
    }

    /** What the player bought this month and the cap, in USD ("0": no cap), as the game's servers count them. */
    public synchronized void purchaseLimit(String purchased, String limit) throws JSONException {
        purchaseLimitStatus = new JSONObject().put("purchased", purchased).put("limit", limit);
    }

    /** What one poster frame costs, in this virtual currency. */
    public synchronized void framePrice(String currency, int price) {
        frameCurrency = currency;
        framePrice = price;
    }

    /** The player's log verbosity, and the verbosity each log label needs to be sent. */
    public synchronized void logSettings(int verbosity, JSONObject verbosityMap) throws JSONException {
        logSettings = new JSONObject().put("verbosity", verbosity).put("verbosity_map", verbosityMap);
    }

    /** Every open session ends, as when they expire on the server. */
    public synchronized void endSessions() {
        playerBySession.clear();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException, JSONException {
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) {
            method = override;
        }
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(method + " " + exchange.getRequestURI());

        if (path.equals("/v1/player") && method.equals("POST")) {
            String player = BaaSServer.userOf(new JSONObject(body).getString("id_token"));
            if (player == null) {
                reply(exchange, 401, error("UNAUTHORIZED"));
                return;
            }
            players.add(player);
            reply(exchange, 200, new JSONObject().put("player_id", player).toString());
            return;
        }
        if (path.equals("/v1/session") && method.equals("POST") && maintenance) {
            reply(exchange, 503, error("SERVICE_UNAVAILABLE"));
            return;
        }
        if (path.equals("/v1/session") && method.equals("POST")) {
            String player = BaaSServer.userOf(new JSONObject(body).getString("id_token"));
            if (!players.contains(player)) {
                reply(exchange, 404, error("NOT_FOUND"));
                return;
            }
            String session = UUID.randomUUID().toString();
            playerBySession.put(session, player);
            exchange.getResponseHeaders().add("Set-Cookie", "player_session_id=" + session + "; Path=/");
            reply(exchange, 200, new JSONObject().put("player_id", player)
                    .put("player_account_status", 0).put("restricted", false).toString());
            return;
        }
        String player = sessionPlayer(exchange);
        if (player == null) {
            reply(exchange, 401, error("UNAUTHORIZED"));
            return;
        }
        if (path.equals("/v1/player/get_player_data")) {
            JSONObject request = new JSONObject(body);
            JSONArray ids = request.getJSONArray("target_player_ids");
            JSONArray result = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                result.put(new JSONObject().put("player_id", ids.getString(i))
                        .put("player_data", named(ids.getString(i), request.getJSONArray("namespaces"))));
            }
            reply(exchange, 200, new JSONObject().put("players", result).toString());
        } else if (path.equals("/v2/virtual_currency/purchase_limit_status")) {
            reply(exchange, 200, new JSONObject().put("purchase_limit_status", purchaseLimitStatus).toString());
        } else if (path.equals("/v1/log/settings")) {
            reply(exchange, 200, logSettings.toString());
        } else if (path.equals(FRAMES + "s") || path.equals(FRAMES + "_recovery") || path.equals(FRAMES + "_rest_purchasable_num")
                || path.equals(FRAMES + "_rest_purchasable_num_with_virtual_currency_purchase_limit_status")) {
            JSONObject frames = posterFrames(player, path, method, body);
            reply(exchange, frames == null ? 400 : 200, frames == null ? error("BAD_REQUEST") : frames.toString());
        } else if (path.startsWith("/v1/player/")) {
            JSONArray names = new JSONArray(path.substring("/v1/player/".length()).split("/")[0].split(","));
            JSONObject data = dataOf(player);
            JSONObject sent = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            for (int i = 0; i < names.length(); i++) {
                String name = names.getString(i);
                if (method.equals("DELETE") || (method.equals("PUT") && !sent.has(name))) {
                    data.remove(name);
                } else if (sent.has(name)) {
                    data.put(name, merged(method.equals("PATCH") ? data.opt(name) : null, sent.get(name)));
                }
            }
            reply(exchange, 200, named(player, names).toString());
        } else {
            if (path.endsWith("/messages_and_player_data") || path.endsWith("/read_and_save_player_data")) {
                JSONObject sent = new JSONObject(new JSONObject(body).getString("player_data"));
                for (Iterator<String> names = sent.keys(); names.hasNext(); ) {
                    String name = names.next();
                    dataOf(player).put(name, sent.get(name));
                }
            }
            String key = player + " " + exchange.getRequestURI();
            if (method.equals("DELETE")) {
                bodyByPath.remove(key);
            } else if (!method.equals("GET")) {
                bodyByPath.put(key, body.isEmpty() ? "{}" : body);
            }
            String stored = bodyByPath.get(key);
            reply(exchange, 200, stored == null ? "{}" : stored);
        }
    }

    private JSONObject posterFrames(String player, String path, String method, String body) throws JSONException {
        JSONArray frames = framesByPlayer.computeIfAbsent(player, key -> new JSONArray());
        JSONObject rest = new JSONObject().put("rest_purchasable_num", MAX_POSTER_FRAMES - frames.length());
        if (path.endsWith("_num")) {
            return rest;
        }
        if (path.endsWith("_status")) {
            return new JSONObject().put("virtual_currency_purchase_limit_status", purchaseLimitStatus)
                    .put("poster_frame_rest_purchasable_num", rest);
        }
        JSONArray result = method.equals("GET") ? frames : new JSONArray();
        int bought = method.equals("POST") ? Math.min(new JSONObject(body).getInt("purchase_num"), MAX_POSTER_FRAMES - frames.length()) : 0;
        if (bought > 0 && (frameCurrency == null || !baas.spend(player, frameCurrency, bought * framePrice))) {
            return null;
        }
        for (int i = bought; i > 0; i--) {
            JSONObject frame = new JSONObject().put("frame_id", frames.length() + 1);
            frames.put(frame);
            result.put(frame);
        }
        return new JSONObject().put("poster_frames", result);
    }

    private String sessionPlayer(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String pair : header.split(";")) {
                    List<HttpCookie> parsed = HttpCookie.parse(pair.trim());
                    if (parsed.get(0).getName().equals("player_session_id")) {
                        return playerBySession.get(parsed.get(0).getValue());
                    }
                }
            }
        }
        return null;
    }

    private JSONObject dataOf(String player) {
        JSONObject data = dataByPlayer.get(player);
        if (data == null) {
            data = new JSONObject();
            dataByPlayer.put(player, data);
        }
        return data;
    }

    private JSONObject named(String player, JSONArray names) throws JSONException {
        JSONObject data = dataOf(player);
        JSONObject result = new JSONObject();
        for (int i = 0; i < names.length(); i++) {
            String name = names.getString(i);
            if (data.has(name)) {
                result.put(name, data.get(name));
            }
        }
        return result;
    }

    /** A partial update keeps the stored object's other keys. */
    private static Object merged(Object stored, Object sent) throws JSONException {
        if (!(stored instanceof JSONObject) || !(sent instanceof JSONObject)) {
            return sent;
        }
        JSONObject result = new JSONObject(stored.toString());
        for (Iterator<String> keys = ((JSONObject) sent).keys(); keys.hasNext(); ) {
            String key = keys.next();
            result.put(key, ((JSONObject) sent).get(key));
        }
        return result;
    }

    private static String error(String code) {
        return "{\"error_code\":\"" + code + "\"}";
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
