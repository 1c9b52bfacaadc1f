// Stand-in for the NPF members servers, local on 127.0.0.1 and free ports (see StandInServer):
// the members web ("membersHost": the UI strings at /api/message/sdk behind Basic auth, and the
// mission page at /) and the members API ("apiHost": missions, a user's mission completions and
// the receipt of their gifts; the point wallet, rewards, reward statuses and reward exchanges).
// Missions, completions, rewards and points are what the test adds (as the game's servers would);
// a user is the Nintendo Account whose access token the request carries. An exchange takes the
// reward's points from the wallet, and is refused when the points do not reach or the reward's
// limit is used up. The page lists the user's completions and asks the app for things with
// "members://" links: close, a sound, and the Nintendo Account login when it was opened without a
// valid token. The web part keeps one port for the whole run, as the app reads the members host
// once (ConfigManager); it serves the members API server started last.
package npf;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the missions, completions, rewards, point totals and exchange counts that a test adds in
 * memory, and answers the members web and API paths from them. Every handler and mutator is
 * synchronized on the instance, so test calls and requests see one state. Each start() makes a new
 * API server, but only the first makes the web server. Its handler reads the static current at
 * request time, so pages come from the last started instance. Access tokens count only when
 * StandInServer.verify accepts them and their typ is "access"; the user is their sub claim.
 */
public class MembersServer extends StandInServer {
    private static final Map<String, JSONObject> MESSAGES = new HashMap<>();
    static {
        try {
            MESSAGES.put("en", new JSONObject().put("membersWebViewTitle", "Missions")
                    .put("membersGiftConnecting", "Connecting...").put("membersGiftBack", "Back"));
            MESSAGES.put("ja", new JSONObject().put("membersWebViewTitle", "ミッション")
                    .put("membersGiftConnecting", "通信中...").put("membersGiftBack", "戻る"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private final Map<String, JSONObject> missions = new HashMap<>();
    private final List<JSONObject> completions = new ArrayList<>(); // {id, user, mission, completedAt, gift, received}
    private final List<JSONObject> rewards = new ArrayList<>();
    private final Map<String, Integer> points = new HashMap<>(); // Nintendo Account id -> points
    private final Map<String, Integer> exchanges = new HashMap<>(); // account id + " " + reward id -> count
    private static StandInServer web;
    private static MembersServer current;

    public static synchronized MembersServer start() throws Exception {
        MembersServer server = new MembersServer();
        server.start("apiHost", "/1.0.0", server::api);
        current = server;
        if (web == null) {
            web = new StandInServer() { };
            web.start("membersHost", "/", exchange -> current.web(exchange));
        }
        return server;
    }

    public synchronized void addMission(String id, String title, String description, JSONObject points) throws Exception {
        missions.put(id, new JSONObject().put("id", id).put("title", title).put("description", description).put("points", points));
    }

    /** The Nintendo Account completed the mission; its gift waits to be received. Returns the gift id. */
    public synchronized String complete(String naId, String missionId) throws Exception {
        String id = String.valueOf(completions.size() + 1);
        completions.add(new JSONObject().put("id", "c" + id).put("user", naId).put("mission", missionId)
                .put("completedAt", System.currentTimeMillis() / 1000).put("gift", "g" + id).put("received", false));
        return "g" + id;
    }

    private synchronized void web(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/message/sdk")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String[] user = auth == null || !auth.startsWith("Basic ") ? new String[0]
                    : new String(Base64.decode(auth.substring(6), Base64.DEFAULT), StandardCharsets.UTF_8).split(":");
            if (user.length != 2 || user[0].isEmpty() || user[1].isEmpty()) {
                send(exchange, 401, "Basic auth required");
                return;
            }
            String language = String.valueOf(exchange.getRequestHeaders().getFirst("Accept-Language"));
            JSONObject messages = MESSAGES.get(language.length() < 2 ? "" : language.substring(0, 2));
            send(exchange, 200, (messages != null ? messages : MESSAGES.get("en")).toString());
        } else if (path.equals("/")) {
            String naId = user(fields(exchange.getRequestURI().getRawQuery()).get("access_token"));
            StringBuilder page = new StringBuilder("<html><head><script>function onOrientationScreen(o) {}</script></head><body><ul>");
            if (naId == null) {
                page.append("<a href=\"members://login\">Log in</a>");
            } else {
                for (JSONObject completion : completions) {
                    if (completion.getString("user").equals(naId)) {
                        page.append("<li>").append(missions.get(completion.getString("mission")).getString("title")).append("</li>");
                    }
                }
            }
            page.append("</ul><a href=\"members://sound?name=decide_webview_fbtn01\">OK</a> <a href=\"members://close\">Close</a></body></html>");
            send(exchange, 200, page.toString());
        } else {
            send(exchange, 404, "not found");
        }
    }

    private synchronized void api(HttpExchange exchange) throws Exception {
        String[] path = exchange.getRequestURI().getPath().split("/"); // "", "1.0.0", ...
        if (path.length == 3 && path[2].equals("rewards") || path.length == 5 && path[4].matches("point_wallet|reward_statuses|reward_exchanges")) {
            rewards(exchange);
            return;
        }
        String naId = user(bearer(exchange));
        if (naId == null) {
            send(exchange, 401, "invalid access token");
            return;
        }
        Map<String, String> query = fields(exchange.getRequestURI().getRawQuery());
        JSONArray items = new JSONArray();
        if (path.length == 3 && path[2].equals("missions")) {
            List<String> ids = Arrays.asList(query.getOrDefault("filter.id.in", "").split(","));
            for (JSONObject mission : missions.values()) {
                if (ids.contains(mission.getString("id"))) {
                    items.put(mission);
                }
            }
        } else if (path.length == 5 && path[2].equals("users") && path[4].equals("mission_completions") && path[3].equals(naId)) {
            String received = query.get("filter.userGift.received.$eq");
            for (JSONObject completion : completions) {
                if (completion.getString("user").equals(naId)
                        && (received == null || received.equals(completion.getBoolean("received") ? "1" : "0"))) {
                    items.put(new JSONObject().put("id", completion.getString("id"))
                            .put("completedAt", completion.getLong("completedAt"))
                            .put("mission", new JSONObject().put("id", completion.getString("mission")))
                            .put("userGift", new JSONObject().put("id", completion.getString("gift"))));
                }
            }
        } else if (path.length == 7 && path[2].equals("users") && path[3].equals(naId) && path[4].equals("gifts")
                && path[6].equals("receive") && exchange.getRequestMethod().equals("POST")) {
            for (JSONObject completion : completions) {
                if (completion.getString("user").equals(naId) && completion.getString("gift").equals(path[5])) {
                    if (completion.getBoolean("received")) {
                        send(exchange, 409, "already received");
                    } else {
                        completion.put("received", true);
                        send(exchange, 200, new JSONObject().put("id", path[5]).put("received", true).toString());
                    }
                    return;
                }
            }
            send(exchange, 404, "no such gift");
            return;
        } else {
            send(exchange, 404, "not found");
            return;
        }
        send(exchange, 200, new JSONObject().put("items", items).toString());
    }

    /** The Nintendo Account id of an access token the accounts stand-in signed, or null. */
    private static String user(String accessToken) {
        JSONObject claims = accessToken == null ? null : verify(accessToken);
        return claims != null && "access".equals(claims.optString("typ")) ? claims.optString("sub", null) : null;
    }

    /**
     * A reward: id, clientId, countries, title, description, points [{amount}], optional
     * variations [{key, name}], and limits [{count}] (at most count exchanges per user).
     */
    public synchronized void addReward(JSONObject reward) {
        rewards.add(reward);
    }

    public synchronized void addPoints(String nintendoAccountId, int amount) {
        points.merge(nintendoAccountId, amount, Integer::sum);
    }

    private synchronized void rewards(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = fields(exchange.getRequestURI().getRawQuery());
        if (path.equals("/1.0.0/rewards")) {
            JSONArray items = new JSONArray();
            for (JSONObject reward : rewards) {
                if (offered(reward, query.get("filter.clientId.$eq"), query.get("filter.countries.$contains"))) {
                    items.put(reward);
                }
            }
            send(exchange, 200, new JSONObject().put("items", items).toString());
            return;
        }
        String[] parts = path.split("/"); // "", "1.0.0", "users", id, what
        JSONObject token = verify(bearer(exchange));
        if (parts.length != 5 || !parts[2].equals("users")) {
            send(exchange, 404, "not found");
            return;
        }
        String accountId = parts[3];
        if (token == null || !"access".equals(token.optString("typ")) || !accountId.equals(token.getString("sub"))) {
            send(exchange, 401, "invalid token");
            return;
        }
        if (parts[4].equals("point_wallet")) {
            send(exchange, 200, new JSONObject().put("points", new JSONObject()
                    .put(query.get("pointFlags"), new JSONObject().put("total", points.getOrDefault(accountId, 0)))).toString());
        } else if (parts[4].equals("reward_statuses")) {
            JSONArray items = new JSONArray();
            for (JSONObject reward : rewards) {
                if (offered(reward, query.get("filter.reward.clientId.$eq"), query.get("filter.reward.countries.$contains"))) {
                    int count = exchanges.getOrDefault(accountId + " " + reward.getString("id"), 0);
                    JSONObject status = new JSONObject(reward.toString());
                    JSONArray limits = status.optJSONArray("limits");
                    status.put("limits", limits == null ? new JSONArray() : limits);
                    for (int i = 0; limits != null && i < limits.length(); i++) {
                        limits.getJSONObject(i).put("currentCount", count);
                    }
                    items.put(new JSONObject().put("reward", status).put("numberOfExchanges", count).put("limited", limitReached(reward, count)));
                }
            }
            send(exchange, 200, new JSONObject().put("items", items).toString());
        } else if (parts[4].equals("reward_exchanges") && exchange.getRequestMethod().equals("POST")) {
            JSONObject request = new JSONObject(body(exchange));
            JSONObject reward = null;
            for (JSONObject candidate : rewards) {
                if (candidate.getString("id").equals(request.getJSONObject("reward").getString("id"))) {
                    reward = candidate;
                }
            }
            if (reward == null) {
                send(exchange, 404, "no such reward");
                return;
            }
            String key = accountId + " " + reward.getString("id");
            int amount = reward.getJSONArray("points").getJSONObject(0).getInt("amount");
            if (limitReached(reward, exchanges.getOrDefault(key, 0))) {
                send(exchange, 409, "{\"error\":\"limit reached\"}");
            } else if (points.getOrDefault(accountId, 0) < amount) {
                send(exchange, 409, "{\"error\":\"not enough points\"}");
            } else {
                points.merge(accountId, -amount, Integer::sum);
                exchanges.merge(key, 1, Integer::sum);
                send(exchange, 201, new JSONObject().put("reward", new JSONObject().put("id", reward.getString("id")))
                        .put("variationKey", request.optString("variationKey", null)).toString());
            }
        } else {
            send(exchange, 404, "not found");
        }
    }

    private static boolean offered(JSONObject reward, String clientId, String country) throws Exception {
        if (!reward.getString("clientId").equals(clientId)) {
            return false;
        }
        JSONArray countries = reward.getJSONArray("countries");
        for (int i = 0; i < countries.length(); i++) {
            if (countries.getString(i).equals(country)) {
                return true;
            }
        }
        return false;
    }

    private static boolean limitReached(JSONObject reward, int count) throws Exception {
        JSONArray limits = reward.optJSONArray("limits");
        for (int i = 0; limits != null && i < limits.length(); i++) {
            if (count >= limits.getJSONObject(i).getInt("count")) {
                return true;
            }
        }
        return false;
    }
}
