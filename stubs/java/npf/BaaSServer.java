// Stand-in for the NPF BaaS server (sign-in with a device account, federation with a Nintendo
// Account id token, account link), local on 127.0.0.1 and a free port (see StandInServer). It keeps
// the users, device accounts and links it made from the requests it was sent.
package npf;

import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class BaaSServer extends StandInServer {
    private static final String BASE = "/core/v1";

    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String[]> deviceAccounts = new HashMap<>(); // id -> {password, userId}
    private final Map<String, String> userByNintendoAccount = new HashMap<>();

    public static BaaSServer start() throws Exception {
        BaaSServer server = new BaaSServer();
        server.start("baasHost", BASE, server::handle);
        return server;
    }

    public synchronized int userCount() {
        return users.size();
    }

    private synchronized void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        JSONObject request = new JSONObject(body(exchange));
        if (path.equals("/gateway/sdk/login") || path.equals("/gateway/sdk/federation")) {
            if (request.optString("assertion").isEmpty()) {
                send(exchange, 400, "assertion missing");
                return;
            }
            String deviceUser = null;
            JSONObject device = request.optJSONObject("deviceAccount");
            if (device != null) {
                String[] known = deviceAccounts.get(device.getString("id"));
                if (known == null || !known[0].equals(device.getString("password"))) {
                    send(exchange, 401, "unknown device account or wrong password");
                    return;
                }
                deviceUser = known[1];
            }
            String userId = deviceUser;
            if (path.endsWith("/federation")) {
                JSONObject claims = verify(request.getJSONObject("idpAccount").getString("idToken"));
                if (claims == null) {
                    send(exchange, 401, "invalid id token");
                    return;
                }
                userId = userByNintendoAccount.get(claims.getString("sub"));
                if (userId == null) {
                    send(exchange, 200, new JSONObject().put("error", new JSONObject().put("errorCode", -1)
                            .put("errorMessage", new JSONObject().put("message", "no user linked to this Nintendo Account"))).toString());
                    return;
                }
            } else if (userId == null) {
                userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                users.put(userId, new JSONObject().put("id", userId).put("createdAt", System.currentTimeMillis() / 1000)
                        .put("permissions", new JSONObject().put("personalAnalytics", true).put("personalNotification", true))
                        .put("links", new JSONObject()));
            }
            JSONObject response = signedIn(userId);
            if (!userId.equals(deviceUser)) {
                String id = UUID.randomUUID().toString();
                String password = UUID.randomUUID().toString();
                deviceAccounts.put(id, new String[] {password, userId});
                response.put("createdDeviceAccount", new JSONObject().put("id", id).put("password", password));
            }
            send(exchange, 200, response.toString());
        } else if (path.matches("/users/[^/]+/link")) {
            String userId = path.split("/")[2];
            JSONObject token = verify(exchange.getRequestHeaders().getFirst("Authorization").substring("Bearer ".length()));
            JSONObject claims = verify(request.getString("idToken"));
            if (token == null || !userId.equals(token.getString("sub")) || claims == null) {
                send(exchange, 401, "invalid token");
                return;
            }
            String naId = claims.getString("sub");
            JSONObject links = users.get(userId).getJSONObject("links");
            if (links.has("nintendoAccount") || userByNintendoAccount.containsKey(naId)) {
                send(exchange, 409, "already linked");
                return;
            }
            links.put("nintendoAccount", new JSONObject().put("id", naId));
            userByNintendoAccount.put(naId, userId);
            send(exchange, 200, new JSONObject().put("user", users.get(userId)).toString());
        } else {
            send(exchange, 404, "not found");
        }
    }

    private JSONObject signedIn(String userId) throws Exception {
        JSONObject claims = new JSONObject().put("sub", userId).put("iat", System.currentTimeMillis());
        return new JSONObject().put("user", users.get(userId))
                .put("accessToken", sign(claims.put("typ", "access")))
                .put("idToken", sign(new JSONObject().put("sub", userId).put("typ", "id")))
                .put("sessionId", UUID.randomUUID().toString());
    }
}
