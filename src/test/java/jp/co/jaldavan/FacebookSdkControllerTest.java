/*
 * Runs the engine's Facebook flow end to end. Each test sets a sign-in state through StandIn and
 * starts a login whose screen answerLoginScreen plays, then drives FacebookSdkController and reads
 * its status flags. Every request is followed by idle before its result flags are read. Before
 * resets the sign-in, the installed-app flag, the active Session and NativeLog so that tests share
 * no state, and After takes the activity through pause, stop and destroy.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.StandIn;

import engine.NativeLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Facebook calls the engine makes (FacebookSdkController's static methods) against the Facebook
 * SDK stand-in; requests answer on the main looper. The hidden strings (permission, preference name
 * and keys, Graph fields) are "" at run time.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookSdkControllerTest {

    private ActivityController<AULActivity> controller;
    private AULActivity activity;

    @Before
    public void startActivity() {
        StandIn.signOut();
        StandIn.setFacebookAppInstalled(false);
        Session.setActiveSession(null);
        NativeLog.clear();
        controller = Robolectric.buildActivity(AULActivity.class).create().start().resume();
        activity = controller.get();
    }

    @After
    public void finishActivity() {
        controller.pause().stop().destroy();
    }

    @Test
    public void loginFetchesMeAndLogoutInvalidatesTheLogin() {
        // signIn takes an id, a name, a token and a friend map; the empty map means the user has
        // no friends.
        StandIn.signIn("100", "Alice", "token-a", new LinkedHashMap<String, String>());
        // login starts the login screen for a result; the login flags change only once
        // answerLoginScreen hands that result back.
        FacebookSdkController.login();
        answerLoginScreen();
        assertTrue(FacebookSdkController.isLogined());
        assertEquals("100", FacebookSdkController.getMyFacebookId());
        assertEquals("token-a", FacebookSdkController.getAccessToken());

        // Logout clears the login and also marks the token invalid, as the two checks below show.
        FacebookSdkController.logout();
        assertFalse(FacebookSdkController.isLogined());
        assertTrue(FacebookSdkController.isInvalidToken());
    }

    @Test
    public void aLoginScreenClosedWithoutSigningInCancelsTheLogin() {
        // With no one signed in, isLoggingIn holds until the screen answers, and the answer counts
        // as a cancel.
        FacebookSdkController.login();
        assertTrue(FacebookSdkController.isLoggingIn());
        answerLoginScreen();
        assertTrue(FacebookSdkController.isLoginCanceled());
    }

    @Test
    public void friendsAreListedUntilTheTokenIsNoLongerValid() {
        // LinkedHashMap keeps insertion order, which the array check relies on: the ids come back
        // as 200, then 300.
        Map<String, String> friends = new LinkedHashMap<String, String>();
        friends.put("200", "Bob");
        friends.put("300", "Carol");
        StandIn.signIn("100", "Alice", "token-a", friends);
        FacebookSdkController.login();
        answerLoginScreen();
        FacebookSdkController.sendGetFriendsRequest();
        idle();
        assertTrue(FacebookSdkController.isFinishedGetFriendsRequest());
        assertTrue(FacebookSdkController.isGetFriendsRequestSucceeded());
        assertArrayEquals(new String[] {"200", "300"}, FacebookSdkController.getFriendList());

        // After sign-out the same request still finishes, but it fails and flags the token as
        // invalid.
        StandIn.signOut();
        FacebookSdkController.sendGetFriendsRequest();
        idle();
        assertTrue(FacebookSdkController.isFinishedGetFriendsRequest());
        assertFalse(FacebookSdkController.isGetFriendsRequestSucceeded());
        assertTrue(FacebookSdkController.isInvalidToken());
    }

    @Test
    public void userInfoNeedsAnOpenSessionAndEndsForAnyId() {
        // Before any login the request is refused at once with false, so no idle is needed.
        assertFalse(FacebookSdkController.sendGetUserInfo("999"));
        StandIn.signIn("100", "Alice", "token-a", new LinkedHashMap<String, String>());
        FacebookSdkController.login();
        answerLoginScreen();
        assertTrue(FacebookSdkController.sendGetUserInfo("999"));
        idle();
        assertTrue(FacebookSdkController.isFinishedGetSnsUserInfo());
        // Id 999 is unknown to StandIn; the request still finishes, with an empty name array.
        assertEquals(0, FacebookSdkController.getTargetUserName().length);

        // a known user whose answer lacks the name property still ends the request
        assertTrue(FacebookSdkController.sendGetUserInfo("100"));
        idle();
        assertTrue(FacebookSdkController.isFinishedGetSnsUserInfo());
    }

    @Test
    public void photoPostAfterLoginForPost() throws IOException {
        StandIn.signIn("100", "Alice", "token-a", new LinkedHashMap<String, String>());
        // loginForPost goes through the same login screen, after which both the plain login and
        // the posting id and token are available.
        FacebookSdkController.loginForPost();
        answerLoginScreen();
        assertTrue(FacebookSdkController.isLogined());
        assertEquals("100", FacebookSdkController.getMyFacebookIdForPost());
        assertTrue(FacebookSdkController.hasAccessTokenForPost());

        // Writes a real 4x4 PNG into the app's files directory so that post has an image to read;
        // its size shows up in the photo record below.
        File photo = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FacebookSdkController.post("Look at this", photo.getPath());
        idle();
        assertTrue(FacebookSdkController.isPosted());
        // Each recorded photo prints as width x height and its parameters; the message sits under
        // an empty key.
        assertEquals("[4x4 {=Look at this}]", StandIn.photos().toString());

        // A missing file fails on the spot, before any request: the error flag is set without an
        // idle, and it is not fatal.
        FacebookSdkController.post("No photo", new File(activity.getFilesDir(), "gone.png").getPath());
        assertTrue(FacebookSdkController.hasPostError());
        assertFalse(FacebookSdkController.hasPostFatalError());

        // a token the service no longer takes: fatal, and the token for posting is dropped
        StandIn.signOut();
        FacebookSdkController.post("Look at this", photo.getPath());
        idle();
        assertTrue(FacebookSdkController.hasPostFatalError());
        assertFalse(FacebookSdkController.hasAccessTokenForPost());
    }

    @Test
    public void shareLinkGoesToTheFacebookAppWhenThereIsOne() {
        // Without the Facebook app the share call starts no activity.
        assertFalse(FacebookSdkController.canPresentShareDialog());
        AULActivity.launchFacebookShareDialog(null, null, "https://example.org/p/1");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertNull(shadow.getNextStartedActivity());

        StandIn.setFacebookAppInstalled(true);
        assertTrue(FacebookSdkController.canPresentShareDialog());
        AULActivity.launchFacebookShareDialog(null, null, "https://example.org/p/1");
        Intent share = shadow.getNextStartedActivity();
        assertEquals("https://example.org/p/1", share.getStringExtra(Intent.EXTRA_TEXT));
        // Returning RESULT_OK for the share intent makes the activity report nativeOnShared(0) to
        // the engine.
        shadow.receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(NativeLog.calls().contains("nativeOnShared(0)"));
    }

    /** Plays the login screen the session started and hands its answer back to the activity. */
    private void answerLoginScreen() {
        // This must follow a login call; otherwise there is no started-for-result intent to
        // answer.
        ShadowActivity.IntentForResult login = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // Sets up LoginActivity with the login intent; whatever result it sets is handed back
        // unchanged as the answer.
        ShadowActivity screen = Shadows.shadowOf(
                Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get());
        Shadows.shadowOf(activity).receiveResult(login.intent, screen.getResultCode(), screen.getResultIntent());
        // Idles so that any request the login triggers, such as fetching the user's own data,
        // completes before the caller checks flags.
        idle();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
