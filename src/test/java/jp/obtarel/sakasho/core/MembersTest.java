/*
 * Exercises the members jobs: mission rewards and progress sent as requests to the game server,
 * the completed mission list with its dialog, and the mission screen with the events it reports to
 * the engine. Before each test, addMission registers mission m1 with a coin reward. The dialog and
 * screen steps finish asynchronously, so the tests poll with await until the native log or a view
 * reaches the expected state before acting on it.
 */
package jp.obtarel.sakasho.core;

import static com.norvomex.sdk.Npf.await;
import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.norvomex.sdk.Npf;

import engine.NativeLog;
import engine.ShadowGetCompletedMissionsDelegate;
import engine.ShadowSakashoMembersEventHandler;

import java.util.Arrays;
import java.util.List;

import jp.obtarel.sakasho.core.arch.SakashoMembersService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The members jobs: mission rewards and progress on the game server, completed missions and the mission screen. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest extends SakashoJobTest {
    @Before
    public void addMission() throws Exception {
        // Every test starts with m1 registered; the completed-mission test later marks it done for
        // a signed-in account.
        system.members.addMission("m1", "Clear stage 1", "Clear the first stage", new JSONObject().put("coin", 10));
    }

    @Test
    public void rewardsAndProgressGoToTheGameServer() throws Exception {
        int before = system.server.requests().size();
        PlatformBridge.sakashoMembersGetMissionRewards(2, null);
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        // Both progress calls echo their JSON unchanged and post to the same v2 path.
        PlatformBridge.sakashoMembersPostMissionProgressByFixStep(3, "{\"mission_tag_name\":\"stage\",\"fixed_step_num\":3,\"asynchronous\":false}");
        assertEquals("sendToPlatform(3, {\"mission_tag_name\":\"stage\",\"fixed_step_num\":3,\"asynchronous\":false}, false)", result(3));
        PlatformBridge.sakashoMembersPostMissionProgressByRelativeStep(4, "{\"mission_tag_name\":\"stage\",\"relative_step_num\":1,\"asynchronous\":true}");
        assertEquals("sendToPlatform(4, {\"mission_tag_name\":\"stage\",\"relative_step_num\":1,\"asynchronous\":true}, false)", result(4));
        assertEquals(Arrays.asList("GET /v1/mission_rewards", "POST /v2/players/@me/missions/progress",
                "POST /v2/players/@me/missions/progress"), requestsSince(before));
    }

    @Test
    public void completedMissionsNeedANintendoAccount() throws Exception {
        // No account has signed in yet, so the job answers 600 with a message instead of a list.
        PlatformBridge.sakashoMembersGetCompletedMissionList(2);
        assertEquals("sendToPlatform(2, 600, {\"status_cade\":600,\"error_code\":\"INTERNAL_CLIENT_ERROR\",\"handling_type\":4,"
                + "\"error_details\":{\"type\":null,\"parameters\":null,\"message\":\"Nintendo Account is not logged in\"}})", result(2));

        // Signs in an account and completes m1 for it, so the next call answers with a list
        // instead of an error.
        String account = Npf.signInNintendoAccount(system.game, "hana").getNintendoAccountId();
        system.members.complete(account, "m1");
        PlatformBridge.sakashoMembersGetCompletedMissionList(3);
        assertEquals("sendToPlatform(3, [c1], false)", result(3));
        // the engine shows the mission's dialog, which receives the gift, and the player goes back
        ShadowGetCompletedMissionsDelegate.kept()[0].showDialog(1, 4);
        // The back button is found in the newest dialog and clicked only once it is visible.
        Button back = Npf.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class);
        await(() -> back.getVisibility() == View.VISIBLE);
        back.performClick();
        assertEquals("sendToPlatform(4, {}, false)", result(4));
    }

    @Test
    public void theMissionScreenReportsItsEventsToTheEngine() throws Exception {
        // Every native event checked below carries 77.
        PlatformBridge.sakashoMembersShowMissions(0, 2, 77);
        await(() -> NativeLog.calls().contains("nativeOnLoadingStarted(77)"));
        WebView view = Npf.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        // The page start and finish events are fired on the view's WebViewClient directly with the
        // last loaded url; nativeOnAppeared is awaited only after they fire.
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        String url = Shadows.shadowOf(view).getLastLoadedUrl();
        client.onPageStarted(view, url, null);
        client.onPageFinished(view, url);
        await(() -> NativeLog.calls().contains("nativeOnAppeared(77)"));
        // the engine hides the screen, brings it back and dismisses it
        SakashoMembersService screen = ShadowSakashoMembersEventHandler.lastService;
        // Hiding the screen must report nativeOnHide and clear isShowing.
        assertTrue(screen.isShowing());
        screen.hide();
        await(() -> NativeLog.calls().contains("nativeOnHide(77)"));
        assertFalse(screen.isShowing());
        screen.resume(false);
        // Resuming reports nativeOnAppeared a second time, so a count of 2 marks the resumed
        // screen.
        await(() -> NativeLog.calls().stream().filter("nativeOnAppeared(77)"::equals).count() == 2);
        screen.dismiss();
        await(() -> NativeLog.calls().stream().anyMatch(call -> call.startsWith("nativeOnDismiss(77, ")));
        List<String> calls = NativeLog.calls();
        // The four events starting at the first loading start must come in exactly this order.
        int start = calls.indexOf("nativeOnLoadingStarted(77)");
        assertEquals("[nativeOnLoadingStarted(77), nativeOnLoadingFinished(77), nativeOnAppeared(77), nativeOnHide(77)]",
                calls.subList(start, start + 4).toString());
        // the resumed screen may load its page again; the dismiss comes last
        assertEquals("nativeOnDismiss(77, 609, {\"status_cade\":609,\"error_code\":\"LOGIN_CANCELLED\",\"handling_type\":7,"
                + "\"error_details\":{\"type\":null,\"parameters\":null,\"message\":null}})", calls.get(calls.size() - 1));
    }
}
