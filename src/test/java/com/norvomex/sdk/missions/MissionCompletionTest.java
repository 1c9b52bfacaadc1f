/*
 * Tests listing completed missions and receiving their gifts through a dialog, on top of
 * MissionJobTest's servers, mission m1, mission UI, signed-in user and activity. Set-up adds
 * mission m2. Each test signs a user in to an account, marks missions complete on the members
 * server, lists them with list() and shows one with show(). Both helpers report through the shared
 * result array. A completion whose gift has been received drops out of the next listing.
 */
package com.norvomex.sdk.missions;

import static com.norvomex.sdk.Npf.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.norvomex.sdk.Npf;
import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MissionCompletionTest extends MissionJobTest {
    /**
     * Slot 0 holds the latest list or its error; slot 1 holds the outcome of show, either "done"
     * or an NPFError.
     */
    private final Object[] result = new Object[2];

    @Before
    public void addMission() throws Exception {
        // m2 carries two point entries, coin 5 and ticket 1.
        members.addMission("m2", "Log in 3 days", "Play on three days", new JSONObject().put("coin", 5).put("ticket", 1));
    }

    private List<MissionCompletion> list() throws Exception {
        // Cleared first so the await waits for this call and not for an earlier value.
        result[0] = null;
        MissionCompletion.getAsList((list, error) -> result[0] = error != null ? error : list);
        await(() -> result[0] != null);
        // Returns null on error and leaves the NPFError in result[0].
        return result[0] instanceof NPFError ? null : (List<MissionCompletion>) result[0];
    }

    private void show(MissionCompletion completion) {
        result[1] = null;
        // Maps a null error to "done" so the slot is non-null either way.
        completion.show(game, 1, error -> result[1] = error != null ? error : "done");
    }

    @Test
    public void listsTheCompletionsAndReceivesAGiftInItsDialog() throws Exception {
        NintendoAccount account = Npf.signInNintendoAccount(game, "carol");
        members.complete(account.getNintendoAccountId(), "m1");
        members.complete(account.getNintendoAccountId(), "m2");
        List<MissionCompletion> completions = list();
        // Completions are listed in the order they were completed, so m1 comes first.
        assertEquals(2, completions.size());
        MissionCompletion first = completions.get(0);
        assertEquals("Clear stage 1 Clear the first stage {coin=10} m1", first.getTitle() + " " + first.getDetail() + " "
                + first.getPoints() + " " + first.getMissionId());
        // The TreeMap sorts the keys, so the string does not depend on the order of the returned
        // map.
        assertEquals("{coin=5, ticket=1}", String.valueOf(new java.util.TreeMap<>(completions.get(1).getPoints())));

        show(first);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button back = Npf.find(dialog.getWindow().getDecorView(), Button.class);
        await(() -> back.getVisibility() == View.VISIBLE); // the gift was received
        assertEquals("Back", back.getText().toString());
        // hideDialog sets the decor view to GONE and resumeDialog makes it VISIBLE again; the
        // dialog still counts as showing.
        first.hideDialog(game);
        assertEquals(View.GONE, dialog.getWindow().getDecorView().getVisibility());
        first.resumeDialog(game);
        assertEquals(View.VISIBLE, dialog.getWindow().getDecorView().getVisibility());
        assertTrue(first.isDialogShowing());
        Npf.sounds.clear();
        // Tapping Back plays the button sound once, closes the dialog and reports success.
        back.performClick();
        await(() -> result[1] != null);
        assertEquals("done", result[1]);
        assertEquals("[decide_webview_fbtn01]", Npf.sounds.toString());
        assertFalse(first.isDialogShowing());
        assertFalse(dialog.isShowing());

        // m1's gift was received, so only m2 remains.
        completions = list();
        assertEquals(1, completions.size());
        assertEquals("m2", completions.get(0).getMissionId());
    }

    @Test
    public void aGiftReceivedElsewhereFailsTheDialogAndASecondShowIsRefused() throws Exception {
        NintendoAccount account = Npf.signInNintendoAccount(game, "dave");
        // complete returns the id of the gift created for the mission.
        String gift = members.complete(account.getNintendoAccountId(), "m1");
        MissionCompletion completion = list().get(0);
        // Receives the gift directly at the API with the account's token, so the dialog later
        // finds it already taken.
        HttpURLConnection receive = (HttpURLConnection) new URL("https://" + System.getProperty("npf.apiHost") + "/1.0.0/users/"
                + account.getNintendoAccountId() + "/gifts/" + gift + "/receive").openConnection();
        receive.setRequestMethod("POST");
        receive.setRequestProperty("Authorization", "Bearer " + account.getAccessToken());
        assertEquals(200, receive.getResponseCode());

        show(completion);
        final NPFError[] second = new NPFError[1];
        // A second show while the first is pending is refused at once with PROCESS_CANCEL, since
        // second[0] is read with no await.
        completion.show(game, 1, error -> second[0] = error);
        assertEquals(NPFError.ErrorType.PROCESS_CANCEL, second[0].getErrorType());
        await(() -> result[1] != null);
        // The first show ends with HTTP 409 and its dialog is closed.
        assertEquals(409, ((NPFError) result[1]).getErrorCode());
        assertFalse(completion.isDialogShowing());
    }

    @Test
    public void aMissionWhoseIdIsInsideAnotherIsListedToo() throws Exception {
        // The id "m12" contains "m1"; both completions must still be listed, with m1 second
        // because it was completed second.
        members.addMission("m12", "Clear stage 12", "Clear the twelfth stage", new JSONObject().put("coin", 20));
        NintendoAccount account = Npf.signInNintendoAccount(game, "ivy");
        members.complete(account.getNintendoAccountId(), "m12");
        members.complete(account.getNintendoAccountId(), "m1");
        List<MissionCompletion> completions = list();
        assertEquals(2, completions.size());
        assertEquals("Clear stage 1", completions.get(1).getTitle());
    }

    @Test
    public void withoutANintendoAccountTheListFails() throws Exception {
        list();
        // Without a linked account the listing fails with 403.
        assertEquals(403, ((NPFError) result[0]).getErrorCode());
    }
}
