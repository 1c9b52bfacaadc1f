// Stand-in for the NPF BaaS server (sign-in with a device account, federation with a Nintendo
// Account id token, account link; image upload, profanity check, report and violation types,
// analytics events; virtual currency bundles, store receipts credited to wallets, the refund page;
// the face-to-face friend search, FriendCandidates), local on 127.0.0.1 and a free port (see
// StandInServer). It keeps the users, device accounts and links it made from the requests it was
// sent, the images, events and credited receipts it was sent, and the report types, violation
// types, profane words and bundles its owner adds. The game's server spends from the wallets.
package npf;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes each request through the synchronized handle: refund pages first, then paths under
 * /core/v1, where the gateway sign-in calls and the account link read a JSON body and every other
 * path goes to services, which serves stored images without a token and otherwise needs a signed
 * access token for a known user. A login without a device account creates a user, and any sign-in
 * whose user differs from the device account's user, such as each new user or a federation sent
 * without a device account, gets a new device account in the response. Link records the Nintendo
 * Account id token's sub in userByNintendoAccount, one account per user and one user per account,
 * and federation signs in the user found there. A purchase receipt is credited once per orderId
 * into paid, keyed by user id and currency name, then by price code; wallets sums it for each
 * currency that has a bundle, and spend, synchronized on the same object, draws it down across
 * price codes in map order.
 */
public class BaaSServer extends StandInServer {
    private static final String BASE = "/core/v1";

    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String[]> deviceAccounts = new HashMap<>(); // id -> {password, userId}
    private final Map<String, String> userByNintendoAccount = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JSONObject> reportTypes = new ArrayList<>();
    private final List<JSONObject> violationTypes = new ArrayList<>();
    private final List<String[]> profaneWords = new ArrayList<>(); // {language, dictionaryType, word}
    private final List<JSONObject> events = new ArrayList<>();
    private final Map<String, JSONObject> bundles = new HashMap<>(); // sku -> bundle
    private final Map<String, Map<String, Integer>> paid = new HashMap<>(); // userId + " " + currency name -> code -> total
    private final Map<String, JSONObject> credited = new HashMap<>(); // orderId -> receipt, with the user

    public static BaaSServer start() throws Exception {
        BaaSServer server = new BaaSServer();
        server.start("baasHost", "/", server::handle);
        FriendCandidates.serve(server);
        return server;
    }

    public synchronized int userCount() {
        return users.size();
    }

    public synchronized void addReportType(String id, String name, String language) throws Exception {
        reportTypes.add(new JSONObject().put("id", id).put("name", name).put("language", language));
    }

    public synchronized void addViolationType(String id, String name, String description, String language) throws Exception {
        violationTypes.add(new JSONObject().put("id", id).put("name", name).put("description", description).put("language", language));
    }

    /** A word that texts of this language checked against this dictionary ("nickname", "common") must not contain. */
    public synchronized void addProfaneWord(String language, String dictionaryType, String word) {
        profaneWords.add(new String[] {language, dictionaryType, word});
    }

    /** A bundle on sale: the store's product sku gives quantity of the currency, paid in priceCode. */
    public synchronized void addBundle(String sku, String virtualCurrencyName, int quantity, String title,
                                       String displayPrice, String usdPrice, String priceCode) throws Exception {
        bundles.put(sku, new JSONObject().put("sku", sku).put("virtualCurrencyName", virtualCurrencyName)
                .put("quantity", quantity).put("title", title).put("displayPrice", displayPrice)
                .put("usdPrice", usdPrice).put("priceCode", priceCode));
    }

    /** The analytics events received, each with the user who sent it. */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    /** The user of an id token this server signed, or null, as the game's server checks the tokens it is sent. */
    public static String userOf(String idToken) {
        JSONObject claims = verify(idToken);
        return claims == null || !"id".equals(claims.optString("typ")) ? null : claims.optString("sub");
    }

    /** Takes amount of the currency from the user's wallet, as the game's server spends it; false if the balance is short. */
    public synchronized boolean spend(String userId, String virtualCurrencyName, int amount) {
        Map<String, Integer> balance = paid.getOrDefault(userId + " " + virtualCurrencyName, new HashMap<>());
        if (balance.values().stream().mapToInt(Integer::intValue).sum() < amount) {
            return false;
        }
        for (Map.Entry<String, Integer> entry : balance.entrySet()) {
            int taken = Math.min(amount, entry.getValue());
            entry.setValue(entry.getValue() - taken);
            amount -= taken;
        }
        return true;
    }

    private synchronized void handle(HttpExchange exchange) throws Exception {
        String fullPath = exchange.getRequestURI().getPath();
        if (fullPath.startsWith("/refund/v1/web/")) {
            refundPage(exchange, fullPath.substring("/refund/v1/web/".length()));
            return;
        }
        if (!fullPath.startsWith(BASE + "/")) {
            send(exchange, 404, "not found");
            return;
        }
        String path = fullPath.substring(BASE.length());
        String text = body(exchange);
        if (!path.startsWith("/gateway/") && !path.matches("/users/[^/]+/link")) {
            services(exchange, path, text);
            return;
        }
        JSONObject request = new JSONObject(text);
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
            JSONObject token = verify(bearer(exchange));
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

    /** The calls made with the user's access token, past sign-in. */
    private void services(HttpExchange exchange, String path, String text) throws Exception {
        if (path.startsWith("/images/") && images.containsKey(path.substring(8))) {
            byte[] image = images.get(path.substring(8));
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
            return;
        }
        JSONObject token = verify(bearer(exchange));
        if (token == null || !"access".equals(token.optString("typ")) || !users.containsKey(token.getString("sub"))) {
            send(exchange, 401, "invalid token");
            return;
        }
        String userId = token.getString("sub");
        Map<String, String> query = fields(exchange.getRequestURI().getRawQuery());
        if (path.equals("/image_upload")) {
            byte[] image = android.util.Base64.decode(new JSONObject(text).getString("rawContent"), android.util.Base64.DEFAULT);
            try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(image))) {
                java.util.Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                if (!readers.hasNext()) {
                    send(exchange, 400, "not an image");
                    return;
                }
                ImageReader reader = readers.next();
                reader.setInput(in);
                String id = UUID.randomUUID().toString();
                images.put(id, image);
                String host = exchange.getRequestHeaders().getFirst("Host");
                send(exchange, 201, new JSONObject().put("id", id).put("createdAt", System.currentTimeMillis() / 1000)
                        .put("content", new JSONObject().put("width", reader.getWidth(0)).put("height", reader.getHeight(0))
                                .put("format", reader.getFormatName().toLowerCase()).put("url", "https://" + host + BASE + "/images/" + id)).toString());
            }
        } else if (path.equals("/profanity_inspect")) {
            JSONArray words = new JSONArray(text);
            for (int i = 0; i < words.length(); i++) {
                JSONObject word = words.getJSONObject(i);
                boolean valid = true;
                for (String[] profane : profaneWords) {
                    if (profane[0].equals(word.getString("language")) && profane[1].equals(word.optString("dictionaryType", "common"))
                            && word.getString("text").toLowerCase().contains(profane[2].toLowerCase())) {
                        valid = false;
                    }
                }
                word.put("valid", valid);
            }
            send(exchange, 200, words.toString());
        } else if (path.equals("/report_types") || path.equals("/violation_types")) {
            JSONArray items = new JSONArray();
            for (JSONObject type : path.equals("/report_types") ? reportTypes : violationTypes) {
                if (!query.containsKey("language") || query.get("language").equals(type.getString("language"))) {
                    items.put(type);
                }
            }
            send(exchange, 200, new JSONObject().put("items", items).toString());
        } else if (path.equals("/analytics/events")) {
            events.add(new JSONObject(text).put("userId", userId));
            send(exchange, 200, "{}");
        } else if (path.equals("/markets/GOOGLE/virtual_currency_bundles")) {
            send(exchange, 200, new JSONArray(bundles.values()).toString());
        } else if (path.equals("/users/" + userId + "/markets/GOOGLE/wallets")) {
            send(exchange, 200, wallets(userId).toString());
        } else if (path.equals("/users/" + userId + "/markets/GOOGLE/purchases")) {
            JSONObject receipt = verify(new JSONObject(text).getString("receipt"));
            if (receipt == null || !"purchase".equals(receipt.optString("typ")) || !bundles.containsKey(receipt.getString("productId"))) {
                send(exchange, 400, "invalid receipt");
                return;
            }
            // a receipt is credited once, to the first user who sends it
            if (!credited.containsKey(receipt.getString("orderId"))) {
                JSONObject bundle = bundles.get(receipt.getString("productId"));
                credited.put(receipt.getString("orderId"), receipt.put("userId", userId).put("title", bundle.getString("title")));
                paid.computeIfAbsent(userId + " " + bundle.getString("virtualCurrencyName"), k -> new HashMap<>())
                        .merge(bundle.getString("priceCode"), bundle.getInt("quantity"), Integer::sum);
            }
            send(exchange, 200, wallets(userId).toString());
        } else {
            send(exchange, 404, "not found");
        }
    }

    /** A wallet for each currency on sale: what the user bought of it, by price currency. */
    private JSONArray wallets(String userId) throws Exception {
        Map<String, JSONObject> wallets = new HashMap<>();
        for (JSONObject bundle : bundles.values()) {
            String name = bundle.getString("virtualCurrencyName");
            if (wallets.containsKey(name)) {
                continue;
            }
            JSONArray paidBalance = new JSONArray();
            int total = 0;
            for (Map.Entry<String, Integer> entry : paid.getOrDefault(userId + " " + name, new HashMap<>()).entrySet()) {
                paidBalance.put(new JSONObject().put("code", entry.getKey()).put("total", entry.getValue()));
                total += entry.getValue();
            }
            wallets.put(name, new JSONObject().put("virtualCurrencyName", name)
                    .put("balance", new JSONObject().put("total", total).put("free", 0).put("paid", paidBalance)));
        }
        return new JSONArray(wallets.values());
    }

    /** The refund page: the purchases credited to the user whose access token is in the address. */
    private void refundPage(HttpExchange exchange, String accessToken) throws Exception {
        JSONObject token = verify(accessToken);
        if (token == null || !"access".equals(token.optString("typ"))) {
            send(exchange, 401, "invalid token");
            return;
        }
        StringBuilder page = new StringBuilder("<html><body><h1>Refund</h1><ul>");
        for (JSONObject receipt : credited.values()) {
            if (receipt.getString("userId").equals(token.getString("sub"))) {
                page.append("<li>").append(receipt.getString("orderId")).append(" ").append(receipt.getString("title")).append("</li>");
            }
        }
        send(exchange, 200, page.append("</ul></body></html>").toString());
    }
}
