/*
 * Drives the mission web-UI dialog: it opens the mission and reward pages, then hides, resumes and
 * dismisses them through the activity hooks. It also covers login requests from the page, load
 * failures, the retry of the strings fetch, and the UI language. The listener records each
 * callback as a string in events and captures the MissionUi when loading starts, and tests assert
 * on the order of those strings. Page reads the latest dialog's WebView, replays page-load
 * callbacks into its client, and fetches the loaded HTML so its links can be tapped through
 * shouldOverrideUrlLoading.
 */
package com.norvomex.sdk.missions;

import static com.norvomex.sdk.Npf.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norvomex.sdk.Npf;
import com.norvomex.sdk.config.ConfigManager;
import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import npf.AccountServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MissionUiTest extends MissionJobTest {
    private MissionUi ui;
    private final List<String> events = new ArrayList<>();

    private final MissionUiListener listener = new MissionUiListener() {
        public void onDismiss(NPFError error) {
            // Records the error type and code, or "null" when the UI closed without an error.
            events.add("dismiss " + (error == null ? null : error.getErrorType() + " " + error.getErrorCode()));
        }

        public void onLoadingStarted(MissionUi missionUi) {
            // The listener is the only place the tests obtain the MissionUi instance.
            ui = missionUi;
            events.add("started");
        }

        public void onLoadingFinished(MissionUi missionUi) {
            events.add("finished");
        }

        public void onHide(MissionUi missionUi) {
            events.add("hide");
        }

        public void onAppeared(MissionUi missionUi) {
            events.add("appeared");
        }

        public void onNintendoAccountLogin(MissionUi missionUi) {
            events.add("login");
        }
    };

    @After
    public void resetReadTimeout() {
        // One test lowers the read timeout to 1; this restores 30 so later tests are not affected.
        NPFSDK.setReadTimeout(30);
    }

    /** The web view of the dialog that opened, and the page it loads. */
    private static class Page {
        final WebView view;
        final WebViewClient client;
        final String url;
        final String html;

        Page() throws Exception {
            view = Npf.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
            client = Shadows.shadowOf(view).getWebViewClient();
            url = Shadows.shadowOf(view).getLastLoadedUrl();
            // Robolectric's web view does not fetch pages, so the HTML is read here straight from
            // the last loaded URL.
            html = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
        }

        /** The page loads, as the web view reports it. */
        Page load() {
            // Robolectric does not call the client on its own, so start and finish are reported by
            // hand; the "finished" and "appeared" events follow from these calls.
            client.onPageStarted(view, url, null);
            client.onPageFinished(view, url);
            return this;
        }

        /** The user taps the page's link that contains text. */
        void tap(String text) {
            // Finds the first href that contains the text; the text is quoted so that any regex
            // characters in it match literally.
            Matcher link = Pattern.compile("href=\"([^\"]*" + Pattern.quote(text) + "[^\"]*)\"").matcher(html);
            assertTrue(text, link.find());
            // The client must claim the URL, handling it in the SDK instead of letting the web
            // view navigate.
            assertTrue(client.shouldOverrideUrlLoading(view, link.group(1)));
        }
    }

    @Test
    public void showsTheMissionPageAndIsHiddenResumedAndDismissed() throws Exception {
        NintendoAccount account = Npf.signInNintendoAccount(game, "erin");
        members.complete(account.getNintendoAccountId(), "m1");
        MissionUi.showMission(game, 2, listener);
        await(() -> events.contains("started"));
        Page page = new Page().load();
        // A signed-in user's page carries the access token in the URL and opens at the #mission
        // fragment.
        assertTrue(page.url, page.url.contains("access_token=" + account.getAccessToken()) && page.url.endsWith("#mission"));
        assertTrue(page.html.contains("<li>Clear stage 1</li>"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first TextView in the dialog is its title, taken from the fetched UI strings.
        assertEquals("Missions", Npf.find(dialog.getWindow().getDecorView(), TextView.class).getText().toString());
        await(() -> events.contains("appeared"));
        assertTrue(ui.isShowing());
        Npf.sounds.clear();
        // The "sound" link plays the decide sound through the callback given to MissionUi.init.
        page.tap("sound");
        assertEquals("[decide_webview_fbtn01]", Npf.sounds.toString());

        ui.onResume(game); // hide
        await(() -> events.contains("hide"));
        assertFalse(ui.isShowing());
        ui.onFocusChanged(game, false); // resume, same account: the same page comes back
        // Five events: with the same account, the dialog and page are reused, so only "appeared"
        // is added.
        await(() -> events.size() == 5);
        assertTrue(ui.isShowing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        ui.onPause(game); // dismiss
        await(() -> events.size() == 6);
        assertEquals("[started, finished, appeared, hide, appeared, dismiss null]", events.toString());
        assertFalse(dialog.isShowing() && ui.isShowing());
    }

    @Test
    public void asksForTheLoginAndReloadsWithTheNewAccount() throws Exception {
        MissionUi.showReward(game, 2, listener);
        await(() -> events.contains("started"));
        Page page = new Page().load();
        // With no linked account the reward page opens without a token.
        assertFalse(page.url, page.url.contains("access_token"));
        await(() -> events.contains("appeared"));
        page.tap("login");
        // The login link reports the login callback and hides the UI, so the game can sign the
        // user in.
        await(() -> events.contains("login"));
        assertFalse(ui.isShowing());

        // the game signs the user in, then resumes the screen
        NintendoAccount account = Npf.signInNintendoAccount(game, "frank");
        ui.onFocusChanged(game, true);
        // The account has changed, so resuming reloads the page and "started" is the fifth event.
        await(() -> events.size() == 5);
        Page reloaded = new Page().load();
        assertTrue(reloaded.url, reloaded.url.contains("&access_token=" + account.getAccessToken()));
        // Seven events once the reloaded page reports "finished" and "appeared"; the "close" link
        // then dismisses with no error.
        await(() -> events.size() == 7);
        reloaded.tap("close");
        await(() -> events.size() == 8);
        assertEquals("[started, finished, appeared, login, started, finished, appeared, dismiss null]", events.toString());
    }

    @Test
    public void reopensWithoutTheOldTokenOnceTheUserHasNoAccount() throws Exception {
        String token = Npf.signInNintendoAccount(game, "hana").getAccessToken();
        MissionUi.showMission(game, 2, listener);
        await(() -> events.contains("started"));
        new Page().load();
        await(() -> events.contains("appeared"));
        ui.onResume(game); // hide
        await(() -> events.contains("hide"));

        Npf.signIn(); // a new user, with no Nintendo Account
        ui.onFocusChanged(game, true);
        await(() -> events.size() == 5);
        assertEquals("started", events.get(4));
        Page reloaded = new Page();
        // The token of the previous account must not appear in the reloaded URL.
        assertFalse(reloaded.url, reloaded.url.contains(token));
    }

    @Test
    public void aLoginErrorShowsNothingAndAPageThatNeverLoadsTimesOut() throws Exception {
        Npf.signInNintendoAccount(game, "gina");
        accounts.stop(); // the account can't be fetched
        MissionUi.showMission(game, 2, listener);
        await(() -> events.size() == 1);
        // With the account fetch failing, showMission dismisses at once with NETWORK_ERROR code 0
        // and never reports "started".
        assertEquals("[dismiss NETWORK_ERROR 0]", events.toString());
        accounts = AccountServer.start();
        events.clear();

        // With a read timeout of 1 and a page that starts but never finishes, the UI dismisses
        // with NETWORK_ERROR and closes its dialog.
        NPFSDK.setReadTimeout(1);
        MissionUi.showMission(game, 2, listener);
        await(() -> events.contains("started"));
        Page page = new Page();
        page.client.onPageStarted(page.view, page.url, null);
        await(() -> events.contains("dismiss NETWORK_ERROR 0"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnreachableMessageServerIsAskedOnceMore() throws Exception {
        String membersHost = System.getProperty("npf.membersHost");
        AtomicInteger connections = new AtomicInteger();
        // A local server that accepts each connection, closes it at once and counts it, so every
        // strings fetch fails.
        try (ServerSocket closing = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try {
                    while (true) {
                        closing.accept().close();
                        connections.incrementAndGet();
                    }
                } catch (IOException e) {
                    // closed
                }
            }).start();
            System.setProperty("npf.membersHost", "127.0.0.1:" + closing.getLocalPort());
            // A fresh ConfigManager and init make the mission UI fetch its strings from the
            // closing server.
            Npf.forgetMissionUi();
            MissionUi.init(RuntimeEnvironment.getApplication(), Npf.sounds::add);
            await(() -> connections.get() == 2);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(500);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Exactly two connections: the failed fetch is retried once, and no third arrives
            // after another simulated second plus real waiting.
            assertEquals(2, connections.get());
        } finally {
            // Restores the host even when an assertion fails, so later tests reach the members
            // server.
            System.setProperty("npf.membersHost", membersHost);
        }
    }

    @Test
    public void setLanguageFetchesTheUiStringsInThatLanguage() throws Exception {
        // Each setLanguage fetches the UI strings again, which changes the title string to that
        // language.
        MissionUi.setLanguage("ja");
        await(() -> ConfigManager.getInstance().getResponseString("membersWebViewTitle").equals("ミッション"));
        MissionUi.setLanguage("en-US");
        await(() -> ConfigManager.getInstance().getResponseString("membersWebViewTitle").equals("Missions"));
    }
}
