// Stand-in for the NPF BaaS server's face-to-face friend search (/1.0.0/friend_candidates), served
// on every running BaaSServer's port. A BaaS user, known by the access token the request carries,
// posts a "faced" candidate with an index, a place and an expiry; the candidates of other users
// with the same index, posted within about 100 m and not expired, are its matches. The matches of
// one's own candidate are read at /{id}/matched; 404 while there are none.
package npf;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendCandidates {
    private static final String PATH = "/1.0.0/friend_candidates";

    private final List<JSONObject> candidates = new ArrayList<>(); // {id, user, index, latitude, longitude, expiresAt}

    public static FriendCandidates serve(BaaSServer baas) {
        FriendCandidates friends = new FriendCandidates();
        baas.server.createContext(PATH, exchange -> {
            try {
                friends.handle(exchange);
            } catch (Exception e) {
                StandInServer.send(exchange, 500, e.toString());
            }
        });
        return friends;
    }

    private synchronized void handle(HttpExchange exchange) throws Exception {
        JSONObject token = StandInServer.verify(StandInServer.bearer(exchange));
        if (token == null || !"access".equals(token.optString("typ"))) {
            StandInServer.send(exchange, 401, "invalid access token");
            return;
        }
        String user = token.getString("sub");
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        long now = System.currentTimeMillis();
        if (path.isEmpty() && exchange.getRequestMethod().equals("POST")) {
            JSONObject request = new JSONObject(StandInServer.body(exchange));
            JSONObject condition = request.getJSONObject("condition");
            if (!request.getString("type").equals("faced")) {
                StandInServer.send(exchange, 400, "unknown type");
                return;
            }
            JSONObject candidate = new JSONObject().put("id", "fc" + (candidates.size() + 1)).put("user", user)
                    .put("index", condition.getInt("index")).put("latitude", condition.getDouble("latitude"))
                    .put("longitude", condition.getDouble("longitude"))
                    .put("expiresAt", now + condition.getInt("expiresIn") * 1000L);
            candidates.add(candidate);
            StandInServer.send(exchange, 201, new JSONObject().put("id", candidate.getString("id")).toString());
        } else if (path.matches("/[^/]+/matched")) {
            JSONObject own = null;
            for (JSONObject candidate : candidates) {
                if (candidate.getString("id").equals(path.split("/")[1]) && candidate.getString("user").equals(user)) {
                    own = candidate;
                }
            }
            if (own == null) {
                StandInServer.send(exchange, 404, "no such candidate");
                return;
            }
            JSONArray items = new JSONArray();
            for (JSONObject other : candidates) {
                if (!other.getString("user").equals(user) && other.getInt("index") == own.getInt("index")
                        && other.getLong("expiresAt") > now
                        && Math.abs(other.getDouble("latitude") - own.getDouble("latitude")) < 0.001
                        && Math.abs(other.getDouble("longitude") - own.getDouble("longitude")) < 0.001) {
                    items.put(new JSONObject().put("user", new JSONObject().put("id", other.getString("user"))));
                }
            }
            if (items.length() == 0) {
                StandInServer.send(exchange, 404, "no matches yet");
            } else {
                StandInServer.send(exchange, 200, new JSONObject().put("items", items).toString());
            }
        } else {
            StandInServer.send(exchange, 404, "not found");
        }
    }
}
