/*
 * Starts fake BaaS, account, members and game servers and the SDK inside a Robolectric activity.
 * It then calls the system jobs of PlatformBridge as the engine does and reads their effects from
 * NativeLog, the game server's request list and SakashoRequest's session id. start() must run
 * before any job: it points the base URL property at the game server, clears the current user, the
 * mission UI and the native log, initializes, and waits for a BaaS user. result and createPlayer
 * are static so the other job tests can reuse them, and SakashoJobTest holds an instance whose
 * start and stop it calls itself. The tests cover sign-in, sessions and their renewal after a 401,
 * cancel and timeout, re-auth, player switching, withdrawal, language and malformed JSON.
 */
package jp.obtarel.sakasho.core;

import static com.norvomex.sdk.Npf.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.impl.CurrentUser;
import com.norvomex.sdk.Npf;
import com.norvomex.sdk.config.ConfigManager;

import engine.NativeLog;

import host.SakashoServer;

import java.util.Arrays;
import java.util.List;

import jp.obtarel.sakasho.core.network.SakashoRequest;

import npf.AccountServer;
import npf.BaaSServer;
import npf.MembersServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The system jobs, called as the engine calls them after the start; results read from its log. The other Sakasho tests reuse its set-up. */
@RunWith(RobolectricTestRunner.class)
public class SakashoSystemTest {
    /**
     * Package-visible, so that job tests reach the fakes and the activity through their
     * SakashoSystemTest instance.
     */
    BaaSServer baas;
    AccountServer accounts;
    MembersServer members;
    SakashoServer server;
    Activity game;

    @Before
    public void start() throws Exception {
        baas = BaaSServer.start();
        accounts = AccountServer.start();
        members = MembersServer.start();
        server = SakashoServer.start(baas);
        // Set before initialize so the requests go to the local game server. The debug build
        // setting is what makes environment 1 refused in the first test.
        System.setProperty("sakasho.baseUrl", server.baseUrl());
        System.setProperty("sakasho.debugBuild", "true");
        // These singletons persist across tests, so each one is cleared here to keep a previous
        // test's user, mission UI or log entries from leaking in.
        CurrentUser.getInstance().reset();
        Npf.forgetMissionUi();
        NativeLog.clear();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Environment 0 is accepted, and initialize returns true.
        assertTrue(PlatformBridge.sakashoSystemInitialize(game, "1.0", "2.0", 0, "app", "key"));
        // Sign-in finishes asynchronously. await polls until a BaaS user is set, so every test
        // starts signed in.
        await(() -> NPFSDK.getCurrentBaaSUser() != null);
    }

    @After
    public void stop() {
        // Only the four fakes are stopped here. The singletons are cleared by the next start().
        baas.stop();
        accounts.stop();
        members.stop();
        server.stop();
    }

    /** The engine's log entry for the result of the call made with this callback id. */
    static String result(int callbackId) throws Exception {
        // The comma and space stop id 1 from also matching entries for 10 or 11.
        String prefix = "sendToPlatform(" + callbackId + ", ";
        // Blocks until the entry appears, so calling result also orders the test after that job
        // has finished.
        await(() -> NativeLog.calls().stream().anyMatch(call -> call.startsWith(prefix)));
        // The first matching entry is returned, so an id reused within one test would give back
        // the earlier result.
        return NativeLog.calls().stream().filter(call -> call.startsWith(prefix)).findFirst().get();
    }

    /** The game's player is made for the BaaS user and a session opened, as the engine does at first start. */
    static void createPlayer(int callbackId) throws Exception {
        // Creation is given the id token of the signed-in BaaS user.
        PlatformBridge.sakashoInternalCreatePlayer(callbackId, PlatformBridge.sakashoSystemGetIdToken());
        // Waited for, so later jobs run with the player created and a session open.
        result(callbackId);
    }

    @Test
    public void initializeStartsTheSdksTheRequestsAndSignsIn() throws Exception {
        String userId = PlatformBridge.sakashoSystemGetPlayerId();
        // The auth update carries the player id and arrives after initialize returns, so it is
        // awaited before the log is compared.
        await(() -> NativeLog.calls().contains("nativeBaaSAuthUpdate(" + userId + ")"));
        // The exact list also proves that nothing else was logged, and in what order.
        assertEquals(Arrays.asList("nativeBaaSAuthStart()", "setCommonKey(key)", "getApiBaseURL(0)",
                "nativeBaaSAuthUpdate(" + userId + ")"), NativeLog.calls());
        assertEquals(SakashoNPFSDKCallbackHandler.getInstance(), ConfigManager.getInstance().getSoundListener());
        // The members config arrives in the background. This title becomes non-empty once it has.
        await(() -> !ConfigManager.getInstance().getResponseString("membersWebViewTitle").isEmpty());
        assertNotNull(PlatformBridge.getRequestHandle());
        assertEquals(NPFSDK.getCurrentBaaSUser().getIdToken(), PlatformBridge.sakashoSystemGetIdToken());
        assertTrue(PlatformBridge.sakashoSystemIsPersonalAnalyticsEnabled());
        assertTrue(PlatformBridge.sakashoSystemIsPersonalNotificationEnabled());
        // a debug build is never pointed at environment 1
        assertFalse(PlatformBridge.sakashoSystemInitialize(game, "1.0", "2.0", 1, "app", "key"));
    }

    @Test
    public void opensASessionForANewPlayerOnlyOnceItIsCreated() throws Exception {
        PlatformBridge.sakashoInternalOpenSession(1, null);
        // Before creation, opening a session only reports is_created 0.
        assertEquals("sendToPlatform(1, {\"is_created\":0}, false)", result(1));
        createPlayer(2);
        String player = PlatformBridge.sakashoSystemGetPlayerId();
        assertEquals("sendToPlatform(2, {\"player_id\":\"" + player + "\",\"player_account_status\":0,\"restricted\":false}, false)", result(2));
        PlatformBridge.sakashoInternalOpenSession(3, "artifact");
        // Once the player exists, the session reply adds is_created 1 to the player fields.
        assertEquals("sendToPlatform(3, {\"player_id\":\"" + player + "\",\"player_account_status\":0,\"restricted\":false,\"is_created\":1}, false)", result(3));
        assertNotNull(SakashoRequest.getSessionId());
    }

    @Test
    public void serverVersionAfterA401ACancelAndATimeout() throws Exception {
        createPlayer(1);
        // The server drops its sessions, so the next request is answered with 401.
        server.endSessions();
        int before = server.requests().size();
        PlatformBridge.sakashoSystemGetServerVersion(2);
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        List<String> requests = server.requests();
        // The 401 is answered by opening a new session and sending the version request once more.
        assertEquals(Arrays.asList("GET /v1/version", "POST /v1/session", "GET /v1/version"), requests.subList(before, requests.size()));

        // The cancel takes the handle that GetServerVersion returns.
        PlatformBridge.sakashoSystemCancelAPICall(PlatformBridge.sakashoSystemGetServerVersion(3));
        PlatformBridge.sakashoSystemGetServerVersion(4);
        result(4);
        // Waiting until two more requests are recorded gives call 3 time to log a result. Its
        // absence then shows the cancel suppressed it.
        await(() -> server.requests().size() == requests.size() + 2);
        assertFalse(NativeLog.calls().stream().anyMatch(call -> call.startsWith("sendToPlatform(3, ")));

        PlatformBridge.sakashoSystemSetReadTimeout(1);
        server.delay(1500);
        PlatformBridge.sakashoSystemGetServerVersion(5);
        // A read timeout of 1 is shorter than the 1500 delay, so the job ends with 603
        // NETWORK_ERROR.
        assertEquals("sendToPlatform(5, 603, {\"error_code\":\"NETWORK_ERROR\"})", result(5));
        server.delay(0);
        PlatformBridge.sakashoSystemSetReadTimeout(30);
    }

    @Test
    public void theSessionOutlivesTheProcess() throws Exception {
        createPlayer(1);
        // Counted after creation, so only the restart's requests are compared.
        int before = server.requests().size();
        // the game starts again: the session kept on the device is sent, no new one is opened
        assertTrue(PlatformBridge.sakashoSystemInitialize(game, "1.0", "2.0", 0, "app", "key"));
        PlatformBridge.sakashoSystemGetServerVersion(2);
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        List<String> requests = server.requests();
        // Only the version request appears and no POST /v1/session, because the kept session is
        // reused.
        assertEquals(Arrays.asList("GET /v1/version"), requests.subList(before, requests.size()));
    }

    @Test
    public void retryAuthAndSwitchPlayer() throws Exception {
        // The first device user's account and password, kept to switch back to later.
        String first = PlatformBridge.sakashoSystemGetPlayerId();
        String account = PlatformBridge.sakashoSystemGetDeviceAccount();
        String password = PlatformBridge.sakashoSystemGetDevicePassword();
        createPlayer(1);
        PlatformBridge.sakashoSystemRetryAuth(true, 2);
        // Retry with true drops the session id at once. Its result carries the same user and the
        // current id token.
        assertNull(SakashoRequest.getSessionId());
        assertEquals("sendToPlatform(2, {\"user_id\":\"" + first + "\",\"id_token\":\"" + PlatformBridge.sakashoSystemGetIdToken() + "\"}, false)", result(2));

        PlatformBridge.sakashoSystemResetDeviceAccount();
        // After the device account is reset there is no player id. A retry without a callback
        // signs in a new user with a different id.
        assertNull(PlatformBridge.sakashoSystemGetPlayerId());
        PlatformBridge.sakashoSystemRetryAuth(false);
        await(() -> PlatformBridge.sakashoSystemGetPlayerId() != null);
        assertNotEquals(first, PlatformBridge.sakashoSystemGetPlayerId());

        PlatformBridge.sakashoSystemSwitchPlayer(account, password, 3);
        // Switching with the saved credentials brings back the first user.
        assertTrue(result(3).startsWith("sendToPlatform(3, {\"user_id\":\"" + first + "\""));
        // the BaaS server's 401 reaches the engine as a client error with the server's message
        PlatformBridge.sakashoSystemSwitchPlayer(account, "wrong", 4);
        String error = "600, {\"status_cade\":600,\"error_code\":\"INTERNAL_CLIENT_ERROR\",\"handling_type\":4,"
                + "\"error_details\":{\"type\":null,\"parameters\":null,\"message\":\"unknown device account or wrong password\"}}";
        assertEquals("sendToPlatform(4, " + error + ")", result(4));
        // The same error also goes out through nativeBaaSAuthError.
        assertTrue(NativeLog.calls().contains("nativeBaaSAuthError(" + error + ")"));
    }

    @Test
    public void withdrawAndResetSession() throws Exception {
        createPlayer(1);
        PlatformBridge.sakashoSystemWithdraw(2);
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        // Withdrawal deletes the player on the server and clears both the player id and the
        // session id.
        assertTrue(server.requests().contains("DELETE /v1/players/@me"));
        assertNull(PlatformBridge.sakashoSystemGetPlayerId());
        assertNull(SakashoRequest.getSessionId());

        PlatformBridge.sakashoSystemRetryAuth(false);
        // A new user is signed in and created, so the reset has a session to drop.
        await(() -> PlatformBridge.sakashoSystemGetPlayerId() != null);
        createPlayer(3);
        PlatformBridge.sakashoSystemResetSession();
        assertNull(SakashoRequest.getSessionId());
        // Resetting the session also clears the device account.
        assertNull(PlatformBridge.sakashoSystemGetDeviceAccount());
    }

    @Test
    public void languageAndBadJson() throws Exception {
        String language = PlatformBridge.sakashoSystemGetLanguage();
        PlatformBridge.sakashoSystemSetLanguage("ja");
        assertEquals("ja", PlatformBridge.sakashoSystemGetLanguage());
        PlatformBridge.sakashoSystemSetLanguage(language);

        PlatformBridge.sakashoPlayerDataLoadPlayerData(1, "{names");
        // Malformed JSON ends as 600 INTERNAL_CLIENT_ERROR with handling type 4, and the raw text
        // is quoted in the message.
        assertEquals("sendToPlatform(1, 600, {\"status_cade\":600,\"error_code\":\"INTERNAL_CLIENT_ERROR\",\"handling_type\":4,"
                + "\"error_details\":{\"type\":null,\"parameters\":null,\"message\":\"System error: Invalid JSON:{names\"}})", result(1));
    }
}
