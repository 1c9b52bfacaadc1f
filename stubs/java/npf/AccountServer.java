// Stand-in for the Nintendo Account servers: the accounts server (sign-in page, redirect with a
// session token code, session token endpoint, the mail to a child's parent about a purchase) and
// the gateway (token endpoint: tokens and the user), local on 127.0.0.1 and free ports (see
// StandInServer). The mails are kept, not sent. The user is made from the sign-in
// form: the login name is the nickname and gives the id; the form's other fields and the page's
// lang become the profile. A login name keeps the first password it was used with.
package npf;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs two local HTTP servers from one object: accounts serves the authorize page and form post,
 * the session token exchange and the parent mail, while the gateway's token handler turns a
 * session token into access and id tokens. A sign-in post redirects with a signed code holding the
 * user, client_id and PKCE challenge, which the session token endpoint accepts only for the same
 * client_id and a verifier whose s256 matches. The parent mail needs an access token whose sub
 * names a user stored in usersById at sign-in and marked isChild, and stop shuts down both
 * servers.
 */
public class AccountServer extends StandInServer {
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, JSONObject> usersById = new HashMap<>();
    private final List<JSONObject> parentMails = new ArrayList<>();
    private final StandInServer gateway = new StandInServer() { };

    public static AccountServer start() throws Exception {
        AccountServer server = new AccountServer();
        server.start("accountsHost", "/", server::accounts);
        server.gateway.start("gatewayHost", "/1.0.0/gateway/sdk/token", server::token);
        return server;
    }

    @Override
    public void stop() {
        super.stop();
        gateway.stop();
    }

    /** The mails to parents, each with the child's user id. */
    public synchronized List<JSONObject> parentMails() {
        return new ArrayList<>(parentMails);
    }

    private synchronized void accounts(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (path.equals("/connect/1.0.0/authorize") && exchange.getRequestMethod().equals("GET")) {
            send(exchange, 200, page(query, ""));
        } else if (path.equals("/connect/1.0.0/authorize")) {
            Map<String, String> authorize = fields(query);
            Map<String, String> form = fields(body(exchange));
            String login = form.get("login");
            String known = passwords.putIfAbsent(login, form.get("password"));
            if (known != null && !known.equals(form.get("password"))) {
                send(exchange, 200, page(query, "Wrong password."));
                return;
            }
            JSONObject user = new JSONObject().put("id", hex(login).substring(0, 16)).put("nickname", login)
                    .put("language", authorize.get("lang")).put("isChild", "true".equals(form.get("isChild")))
                    .put("emailVerified", true);
            for (String field : new String[] {"country", "birthday", "gender"}) {
                if (form.containsKey(field)) {
                    user.put(field, form.get(field));
                }
            }
            user.put("timezone", new JSONObject().put("id", form.get("timezone")));
            usersById.put(user.getString("id"), user);
            String code = sign(new JSONObject().put("typ", "code").put("user", user)
                    .put("client_id", authorize.get("client_id"))
                    .put("challenge", authorize.get("session_token_code_challenge")));
            exchange.getResponseHeaders().set("Location", authorize.get("redirect_uri")
                    + "#session_token_code=" + URLEncoder.encode(code, "UTF-8")
                    + "&state=" + URLEncoder.encode(authorize.get("state"), "UTF-8"));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        } else if (path.equals("/connect/1.0.0/api/session_token")) {
            Map<String, String> form = fields(body(exchange));
            JSONObject code = verify(form.get("session_token_code"));
            if (code == null || !code.getString("typ").equals("code")
                    || !code.getString("client_id").equals(form.get("client_id"))
                    || !code.getString("challenge").equals(s256(form.get("session_token_code_verifier")))) {
                send(exchange, 400, "{\"error\":\"invalid_grant\"}");
                return;
            }
            send(exchange, 200, new JSONObject().put("session_token", sign(new JSONObject().put("typ", "session")
                    .put("user", code.getJSONObject("user")).put("client_id", form.get("client_id")))).toString());
        } else if (path.equals("/api/1.0.0/email/send_purchased_to_parent")) {
            JSONObject token = verify(bearer(exchange));
            JSONObject user = token == null ? null : usersById.get(token.getString("sub"));
            if (user == null || !"access".equals(token.getString("typ"))) {
                send(exchange, 401, "{\"error\":\"invalid_token\"}");
            } else if (!user.getBoolean("isChild")) {
                send(exchange, 400, "{\"error\":\"not a child account\"}");
            } else {
                parentMails.add(new JSONObject(body(exchange)).put("child", user.getString("id")));
                send(exchange, 200, "{}");
            }
        } else {
            send(exchange, 404, "not found");
        }
    }

    private void token(HttpExchange exchange) throws Exception {
        JSONObject request = new JSONObject(body(exchange));
        JSONObject session = verify(request.getString("session_token"));
        if (session == null || !session.getString("typ").equals("session")
                || !session.getString("client_id").equals(request.getString("client_id"))) {
            send(exchange, 200, new JSONObject().put("error", new JSONObject().put("errorCode", 401)
                    .put("errorMessage", new JSONObject().put("message", "invalid session token"))).toString());
            return;
        }
        JSONObject user = session.getJSONObject("user");
        send(exchange, 200, new JSONObject().put("user", user)
                .put("accessToken", sign(new JSONObject().put("typ", "access").put("sub", user.getString("id"))))
                .put("idToken", sign(new JSONObject().put("typ", "id").put("sub", user.getString("id")))).toString());
    }

    private static String page(String query, String message) {
        return "<html><body><p>" + message + "</p><form method=\"post\" action=\"/connect/1.0.0/authorize?" + query
                + "\"><input name=\"login\"><input name=\"password\" type=\"password\"><input name=\"country\">"
                + "<input name=\"timezone\"><input name=\"birthday\"><input type=\"submit\"></form></body></html>";
    }

    private static String hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
