package jp.co.jaldavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import twitter.TwitterApiServer;

/**
 * The Twitter calls the engine makes (TwitterSdkController's static methods) against the Twitter API
 * stand-in, through twitter4j. The hidden strings are "" at run time: the OAuth callback URL, the
 * preference name and keys, VerifyPinTask's denial pattern and the name charset.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterSdkControllerTest {

    private ActivityController<AULActivity> controller;
    private AULActivity activity;

    @Before
    public void startActivity() throws IOException {
        TwitterApiServer.start();
        controller = Robolectric.buildActivity(AULActivity.class).create().start().resume();
        activity = controller.get();
    }

    @After
    public void finishActivity() {
        controller.pause().stop().destroy();
    }

    @Test
    public void oauthLoginComesBackThroughTheCallbackIntent() throws Exception {
        long alice = TwitterApiServer.signUp("alice", "Alice");
        TwitterSdkController.sendGetAccessTokenRequest(false);
        Intent browser = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        String callback = signIn(browser.getDataString(), "alice");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
        // VerifyPinTask's denial pattern is "", which is found in every callback URL
        waitFor(TwitterSdkController::isLoginCanceled);
        assertFalse(TwitterSdkController.isLogined());

        // what VerifyPinTask does for a callback that is not a denial: the token is saved, the user logged in
        TwitterSdkController.asyncTwitter.getOAuthAccessTokenAsync(TwitterSdkController.requestToken,
                Uri.parse(callback).getQueryParameter("oauth_verifier"));
        waitFor(TwitterSdkController::isLogined);
        assertEquals(String.valueOf(alice), TwitterSdkController.getMyTwitterId());
        assertTrue(TwitterSdkController.hasAccessTokenForPost());
    }

    @Test
    public void tokensAreKeptUntilDeletedAndLogoutEndsTheLogin() throws Exception {
        logIn("bea");
        // the hidden token and secret keys are both "": the one slot keeps the secret
        String stored = TwitterSdkController.getAccessToken();
        assertFalse(stored.isEmpty());
        assertEquals(stored, TwitterSdkController.getAccessTokenSecret());

        TwitterSdkController.logout();
        assertFalse(TwitterSdkController.isLogined());
        TwitterSdkController.deleteAccessToken();
        assertFalse(TwitterSdkController.hasAccessTokenForPost());
        assertEquals("", TwitterSdkController.getAccessToken());
    }

    @Test
    public void postsATweetWithItsImage() throws Exception {
        long cleo = logIn("cleo");
        File image = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        TwitterSdkController.post(image.getPath(), "Look at this");
        waitFor(TwitterSdkController::isPosted);
        assertEquals(Arrays.asList("Look at this (7 bytes)"), TwitterApiServer.tweets(cleo));

        TwitterSdkController.post(new File(activity.getFilesDir(), "gone.png").getPath(), "No image");
        assertTrue(TwitterSdkController.hasPostError());
        assertFalse(TwitterSdkController.hasPostFatalError());
    }

    @Test
    public void aStoredTokenTheServerRejectsEndsInInvalidToken() throws Exception {
        logIn("dora");
        // logs in again with the stored token, which is the secret (see above): the server does not know it
        TwitterSdkController.sendGetAccessTokenRequest(true);
        assertTrue(TwitterSdkController.isLogined());
        File image = new File(activity.getFilesDir(), "shot.png");
        new FileOutputStream(image).close();
        TwitterSdkController.post(image.getPath(), "Hello");
        waitFor(TwitterSdkController::hasPostFatalError);
        assertTrue(TwitterSdkController.isInvalidToken());

        TwitterSdkController.sendGetFriendsRequest();
        waitFor(TwitterSdkController::isFinishedGetFriendsRequest);
        assertTrue(TwitterSdkController.hasFriendsRequestError());
    }

    @Test
    public void mutualFriendsAreThoseFollowedWhoFollowBack() throws Exception {
        long emma = logIn("emma");
        long fred = TwitterApiServer.signUp("fred", "Fred");
        long gus = TwitterApiServer.signUp("gus", "Gus");
        long hal = TwitterApiServer.signUp("hal", "Hal");
        TwitterApiServer.follow(emma, fred);
        TwitterApiServer.follow(emma, gus);
        TwitterApiServer.follow(fred, emma);
        TwitterApiServer.follow(hal, emma);

        TwitterSdkController.sendGetFriendsRequest();
        waitFor(TwitterSdkController::isFinishedGetFriendsRequest);
        assertFalse(TwitterSdkController.hasFriendsRequestError());
        assertArrayEquals(new String[] {String.valueOf(fred)}, TwitterSdkController.getFriendList());
        TwitterSdkController.clearFriendsList();
        assertNull(TwitterSdkController.getFriendList());
    }

    @Test
    public void userInfoOfAnAccountAndOfAnUnknownId() throws Exception {
        logIn("ida");
        long jon = TwitterApiServer.signUp("jon", "Jon");
        TwitterSdkController.sendGetUserInfo(String.valueOf(jon));
        waitFor(TwitterSdkController::isFinishedGetSnsUserInfo);
        assertTrue(TwitterSdkController.getTargetPictureUrl().endsWith("/" + jon + "_bigger.png"));
        assertEquals("Jon", TwitterSdkController.targetUserName);
        // the charset name is hidden (""), so the name reaches the engine as no bytes
        assertEquals(0, TwitterSdkController.getTargetUserName().length);

        TwitterSdkController.sendGetUserInfo("1");
        waitFor(TwitterSdkController::isFinishedGetSnsUserInfo);
        assertNull(TwitterSdkController.getTargetPictureUrl());
    }

    /** Logs the user in as far as the code can (see the first test); returns the user's id. */
    private long logIn(String screenName) throws Exception {
        long id = TwitterApiServer.signUp(screenName, screenName);
        TwitterSdkController.sendGetAccessTokenRequest(false);
        String callback = signIn(waitForStartedActivity().getDataString(), screenName);
        TwitterSdkController.asyncTwitter.getOAuthAccessTokenAsync(TwitterSdkController.requestToken,
                Uri.parse(callback).getQueryParameter("oauth_verifier"));
        waitFor(TwitterSdkController::isLogined);
        return id;
    }

    /** The user in the browser: signs in on the authorization page, which sends them to the callback URL. */
    private static String signIn(String authorizationUrl, String screenName) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(authorizationUrl).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        connection.getOutputStream().write(("screen_name=" + screenName).getBytes("UTF-8"));
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private Intent waitForStartedActivity() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** twitter4j answers on its own threads, VerifyPinTask on the AsyncTask pool: waits up to 20 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
