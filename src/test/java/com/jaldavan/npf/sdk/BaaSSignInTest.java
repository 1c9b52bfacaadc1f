/*
 * Tests BaaS sign-in against a local fake server. The shared event list and handler record every
 * SDK auth callback as a string, so whole sequences can be compared. The await and startSdk
 * helpers are also used by the other test classes. startSdk resets the current user and
 * re-initialises the SDK, which acts like a fresh process while the server keeps its users.
 */
package com.jaldavan.npf.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.jaldavan.npf.sdk.internal.impl.CurrentUser;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import npf.BaaSServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BaaSSignInTest {
    /**
     * Static and shared with other test classes, which read and clear it. startSdk empties it.
     */
    static final List<String> events = new ArrayList<>();

    /**
     * Each callback appends a short line, such as "update <userId> null" when no account is
     * linked.
     */
    static final NPFSDK.EventHandler HANDLER = new NPFSDK.EventHandler() {
        public void onBaaSAuthStart() {
            events.add("start");
        }

        public void onBaaSAuthUpdate(BaaSUser user, NintendoAccount account) {
            events.add("update " + user.getUserId() + " " + (account == null ? null : account.getNickname()));
        }

        public void onBaaSAuthError(NPFError error) {
            events.add("error " + error.getErrorType() + " " + error.getErrorCode());
        }

        public void onNintendoAccountAuthError(NPFError error) {
            events.add("account error " + error.getErrorType());
        }
    };

    private BaaSServer baas;

    /** Runs the main looper until the condition holds, as the app's main thread would. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1000 times, idling the main looper and then sleeping 10 ms, which is about
        // ten seconds in all. The final assertion fails the test if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, condition.getAsBoolean());
    }

    /** A new process: the SDK starts with nothing in memory. */
    public static void startSdk() {
        CurrentUser.getInstance().reset();
        events.clear();
        NPFSDK.init(RuntimeEnvironment.getApplication(), HANDLER);
    }

    @Before
    public void startServer() throws Exception {
        baas = BaaSServer.start();
        startSdk();
    }

    @After
    public void stopServer() {
        baas.stop();
    }

    @Test
    public void signsInWithANewDeviceAccountThenWithTheStoredOne() throws Exception {
        // With a null callback, the outcome can be seen only through the recorded events.
        NPFSDK.retryBaaSAuth(null);
        // Exactly two events are expected: "start", then an "update" with a null account because
        // none is linked.
        await(() -> events.size() == 2);
        BaaSUser user = NPFSDK.getCurrentBaaSUser();
        assertEquals("[start, update " + user.getUserId() + " null]", events.toString());
        assertNotNull(user.getIdToken());
        assertNotNull(user.getDevicePassword()); // sandbox
        String userId = user.getUserId();
        String deviceAccount = user.getDeviceAccount();

        // A second start with a reset user must reuse the stored device account. The server must
        // therefore still count one user.
        startSdk();
        final BaaSUser[] signedIn = new BaaSUser[1];
        NPFSDK.retryBaaSAuth((baaSUser, account, error) -> signedIn[0] = baaSUser);
        await(() -> signedIn[0] != null);
        assertEquals(userId, signedIn[0].getUserId());
        assertEquals(deviceAccount, signedIn[0].getDeviceAccount());
        assertEquals(1, baas.userCount());
    }

    @Test
    public void reportsTheServersRefusal() throws Exception {
        final NPFError[] result = new NPFError[1];
        // Credentials the server does not know give "start" and then a 401 error. No current user
        // is left behind.
        NPFSDK.retryBaaSAuth("no-such-device", "password", (baaSUser, account, error) -> result[0] = error);
        await(() -> result[0] != null);
        assertEquals("[start, error NPF_ERROR 401]", events.toString());
        assertEquals(401, result[0].getErrorCode());
        assertNull(NPFSDK.getCurrentBaaSUser());
    }
}
