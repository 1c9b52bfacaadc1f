// Stand-in for the NPF members API (point wallet, rewards, reward statuses, reward exchanges),
// local on 127.0.0.1 and a free port (see StandInServer), host key "apiHost". Calls for a user
// carry that Nintendo Account's access token from the gateway stand-in. It keeps the rewards and
// points its owner adds and the exchanges it is sent: an exchange takes the reward's points from
// the wallet, and is refused when the points do not reach or the reward's limit is used up.
package npf;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MembersApiServer extends StandInServer {
    private final List<JSONObject> rewards = new ArrayList<>();
    private final Map<String, Integer> points = new HashMap<>(); // Nintendo Account id -> points
    private final Map<String, Integer> exchanges = new HashMap<>(); // account id + " " + reward id -> count

    public static MembersApiServer start() throws Exception {
        MembersApiServer server = new MembersApiServer();
        server.start("apiHost", "/1.0.0", server::handle);
        return server;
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

    private synchronized void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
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
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JSONObject token = authorization == null ? null : verify(authorization.substring("Bearer ".length()));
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
                if (offered(reward, query.get("filter.reward.clientId.$eq"), query.get("filter.mission.countries.$contains"))) {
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
