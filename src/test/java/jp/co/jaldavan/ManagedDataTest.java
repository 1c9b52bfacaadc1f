/*
 * Opens NAManagedDataActivity and presses its clear button before each test, so a confirmation
 * dialog is waiting at the start of every test. Confirming shows the progress view, and the
 * removal and the process kill finish after the click returns, so that test polls for the kill.
 * Declining leaves the progress view hidden and makes no native call.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.jaldavan.zaaa.R;

import engine.NativeLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The manage-space screen that Android opens from the app's storage settings. */
@RunWith(RobolectricTestRunner.class)
public class ManagedDataTest {

    private NAManagedDataActivity activity;

    @Before
    public void open() {
        NativeLog.clear();
        activity = Robolectric.buildActivity(NAManagedDataActivity.class).setup().get();
        // The click is made in Before so that both tests start from the dialog it opens.
        activity.findViewById(R.id.ClearDataButton).performClick();
    }

    @Test
    public void clearsTheDownloadsAfterConfirmation() throws Exception {
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confirm_dialog_message),
                Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the positive button posted, which makes the progress wrapper
        // visible.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar_wrapper).getVisibility());
        // The kill comes after the click returns, so the loop waits up to 200 rounds of 10 ms,
        // about two seconds, before the checks.
        for (int i = 0; i < 200 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(10);
        }
        // Exactly one native call is made, to remove the download directory.
        assertEquals("[nativeRemoveDownloadDirectory()]", NativeLog.calls().toString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void keepsTheDataWhenDeclined() {
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_wrapper).getVisibility());
        assertEquals("[]", NativeLog.calls().toString());
    }
}
