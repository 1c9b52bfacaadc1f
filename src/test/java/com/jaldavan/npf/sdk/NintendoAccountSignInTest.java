/*
 * Drives the account sign-in flow against local fake BaaS and account servers. openSignInPage acts
 * out the browser: it takes the intent the SDK started, builds the login activity, fetches the
 * login page over HTTP, posts the form, and delivers the redirect back to the activity. The tests
 * then cover fetching, linking, relinking and retrieving an account, and switching users through
 * it. They also cover an account with no user behind it and a return to the app without signing
 * in. Callback results go into a four-slot array and are awaited on the main looper.
 */
package com.jaldavan.npf.sdk;

import static com.jaldavan.npf.sdk.BaaSSignInTest.await;
import static com.jaldavan.npf.sdk.BaaSSignInTest.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jaldavan.npf.sdk.internal.app.NintendoAccountActivity;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;
import com.norvomex.sdk.Npf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import npf.AccountServer;
import npf.BaaSServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NintendoAccountSignInTest {
    private BaaSServer baas;
    private AccountServer accounts;
    private Activity game;
    /**
     * Slots 1 to 3 hold callback results. Slot 0 is not written in this class.
     */
    private final Object[] result = new Object[4];

    @Before
    public void start() throws Exception {
        baas = BaaSServer.start();
        accounts = AccountServer.start();
        // A plain activity stands in for the game. The SDK starts the login activity from it.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        baas.stop();
        accounts.stop();
    }

    private ActivityController<NintendoAccountActivity> openSignInPage(String login) throws Exception {
        return openSignInPage(game, login, "");
    }

    /** Android opens the login activity, which opens the browser; the user signs in there. */
    public static ActivityController<NintendoAccountActivity> openSignInPage(Activity game, String login, String moreFields) throws Exception {
        // Takes the intent the SDK call just started from the game. It must be called after that
        // SDK call, or there is no intent to take.
        Intent started = Shadows.shadowOf(game).getNextStartedActivity();
        ActivityController<NintendoAccountActivity> activity = Robolectric.buildActivity(NintendoAccountActivity.class, started).setup();
        // The login activity opens the browser with the page URL as the intent data, and that URL
        // is fetched here directly.
        String pageUrl = Shadows.shadowOf(activity.get()).getNextStartedActivity().getData().toString();
        HttpURLConnection page = (HttpURLConnection) new URL(pageUrl).openConnection();
        // Pulls the form's action attribute out of the page HTML.
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(new String(page.getInputStream().readAllBytes(), "UTF-8"));
        assertTrue(action.find());
        // The action is resolved against the page URL, so a relative action works.
        HttpURLConnection form = (HttpURLConnection) new URL(new URL(pageUrl), action.group(1)).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            // moreFields is appended unchanged, so a non-empty value must begin with "&". The
            // birthday field supplies the year checked later.
            out.write(("login=" + login + "&password=pw&country=JP&timezone=Asia%2FTokyo&birthday=2001-04-09" + moreFields).getBytes());
        }
        assertEquals(302, form.getResponseCode());
        // the browser hands the redirect (npf<clientId>://auth#...) to the login activity
        activity.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(form.getHeaderField("Location"))));
        return activity;
    }

    @Test
    public void signsInLinksFetchesAndSwitches() throws Exception {
        BaaSUser first = Npf.signIn();
        String firstId = first.getUserId();
        // Before linking, retrieving the account gives 403. The assertion runs without await, so
        // this callback is expected to run at once.
        first.retrieveNintendoAccount((account, error) -> result[1] = error);
        assertEquals(403, ((NPFError) result[1]).getErrorCode());

        // The birthday scope is requested, which is why the birthday year shows up in the returned
        // account.
        NPFSDK.authorizeByNintendoAccount(game, Arrays.asList("userinfo.birthday"), null, (account, error) -> result[2] = account);
        openSignInPage("alice");
        await(() -> result[2] != null);
        NintendoAccount alice = (NintendoAccount) result[2];
        assertEquals("alice JP Asia/Tokyo 2001", alice.getNickname() + " " + alice.getCountry() + " "
                + alice.getTimezone() + " " + alice.getBirthdayYear());

        first.linkNintendoAccount(alice.getIdToken(), error -> result[3] = error == null ? "linked" : error);
        await(() -> result[3] != null);
        assertEquals("linked", result[3]);
        assertEquals(alice.getNintendoAccountId(), first.getNintendoAccountId());
        result[3] = null;
        // Linking the same account to the same user a second time is refused with 409.
        first.linkNintendoAccount(alice.getIdToken(), error -> result[3] = error);
        await(() -> result[3] != null);
        assertEquals(409, ((NPFError) result[3]).getErrorCode());

        result[2] = null;
        first.retrieveNintendoAccount((account, error) -> result[2] = account);
        await(() -> result[2] != null);
        assertEquals(alice.getNintendoAccountId(), ((NintendoAccount) result[2]).getNintendoAccountId());

        // Clears every slot before the switch part, so stale results cannot satisfy the next
        // await.
        Arrays.fill(result, null);
        // A second sign-in gives a different user, and that user becomes current.
        BaaSUser second = Npf.signIn();
        String secondId = second.getUserId();
        assertNotEquals(firstId, secondId);
        events.clear();
        second.switchByNintendoAccount(game, null, null, (before, after, account, error) -> result[1] = before + " " + after);
        openSignInPage("alice");
        await(() -> result[1] != null);
        // The switch goes from the second user to the first, because the account is linked to the
        // first user.
        assertEquals(secondId + " " + firstId, result[1]);
        // Exactly one update event is recorded, for the first user with the account's nickname.
        assertEquals("[update " + firstId + " alice]", events.toString());
    }

    @Test
    public void switchToAnAccountWithNoUserKeepsTheUserAndGivesTheAccount() throws Exception {
        // This login is never linked to a user, so the switch has no user to move to.
        String userId = Npf.signIn().getUserId();
        NPFSDK.getCurrentBaaSUser().switchByNintendoAccount(game, null, null, (before, after, account, error) -> {
            result[1] = error.getErrorType();
            result[2] = account.getNickname();
        });
        openSignInPage("bob");
        await(() -> result[1] != null);
        // The error is PROCESS_CANCEL, yet the signed-in account is still passed to the callback.
        assertEquals("PROCESS_CANCEL bob", result[1] + " " + result[2]);
        // The current user stays the same after the refused switch.
        assertEquals(userId, NPFSDK.getCurrentBaaSUser().getUserId());
    }

    @Test
    public void comingBackWithoutSigningInIsAUserCancel() throws Exception {
        Npf.signIn();
        events.clear();
        // Automatic auth updates are turned off, so no update events are expected during this
        // test.
        NPFSDK.disableAutoBaaSAuthUpdate(true);
        NPFSDK.authorizeByNintendoAccount(game, null, null, (account, error) -> result[1] = error.getErrorType());
        ActivityController<NintendoAccountActivity> activity =
                Robolectric.buildActivity(NintendoAccountActivity.class, Shadows.shadowOf(game).getNextStartedActivity()).setup();
        // Pausing and resuming without any redirect stands for coming back from the browser
        // without signing in.
        activity.pause().resume();
        // Idling the looper for a second lets the SDK's delayed check run, and that check reports
        // USER_CANCEL.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(NPFError.ErrorType.USER_CANCEL, result[1]);
        assertEquals("[]", events.toString());
        NPFSDK.disableAutoBaaSAuthUpdate(false);
        // After auto updates are turned back on, the user still has no linked account.
        assertNull(NPFSDK.getCurrentBaaSUser().getNintendoAccountId());
    }
}
