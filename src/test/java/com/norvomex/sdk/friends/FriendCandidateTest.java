/*
 * Checks the face-to-face friend-candidate search against a local BaaS server. Set-up signs in one
 * user and posts that user's candidate at index 3 with a location through the REST endpoint. It
 * then signs in a second user, whose searches run the tests. Each search callback records either
 * the matched user ids with the finished flag, or the error code, in results. It also keeps the
 * latest candidate so that a test can cancel the search.
 */
package com.norvomex.sdk.friends;

import static com.norvomex.sdk.Npf.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Looper;

import com.norvomex.sdk.Npf;
import com.jaldavan.npf.sdk.user.BaaSUser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import npf.BaaSServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FriendCandidateTest {
    private BaaSServer baas;
    private final List<String> results = new ArrayList<>();
    private FriendCandidate search;
    /**
     * The poster's user id, which a matching search must return.
     */
    private String bob;

    @Before
    public void start() throws Exception {
        baas = BaaSServer.start();
        // bob's phone, beside alice's, posts its candidate; then alice's game searches
        BaaSUser bobUser = Npf.signIn();
        bob = bobUser.getUserId();
        post(bobUser.getAccessToken());
        // Signing in again switches the SDK to another user, so the searches below are not the
        // poster's own.
        Npf.signIn();
    }

    @After
    public void stop() {
        baas.stop();
    }

    public static void post(String token) throws Exception {
        // Posts a "faced" candidate at index 3, latitude 35.0, longitude 139.0, expiresIn 30, to
        // the host named by the npf.baasHost property; status 201 is asserted.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://" + System.getProperty("npf.baasHost")
                + "/1.0.0/friend_candidates").openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("type", "faced").put("condition", new JSONObject().put("index", 3)
                    .put("latitude", 35.0).put("longitude", 139.0).put("expiresIn", 30)).toString().getBytes());
        }
        assertEquals(201, connection.getResponseCode());
    }

    private void search(int index, int timeout, int maxCount) {
        // Searches from 35.0001, 139.0001, beside the posted point, with the index, timeout and
        // maxCount passed straight through.
        FriendCandidate.search(index, 35.0001, 139.0001, false, timeout, maxCount, (candidate, finished, error) -> {
            search = candidate;
            results.add(error != null ? "error " + error.getErrorCode() : candidate.getMatchedUserIds() + " " + finished);
        });
    }

    @Test
    public void findsTheUserMetFaceToFaceUntilCancelled() throws Exception {
        search(3, 10, 10);
        await(() -> results.size() == 1);
        assertEquals("[" + bob + "] false", results.get(0));
        search.cancel();
        // After cancelling, the looper runs one simulated second and real time passes; the count
        // must stay at 1, so no callback arrives after cancellation.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }

    @Test
    public void endsAtTheLimitOrWhenTheTimeIsUp() throws Exception {
        // With maxCount 1 the first match ends the search, so finished is true.
        search(3, 10, 1);
        await(() -> results.size() == 1);
        assertEquals("[" + bob + "] true", results.get(0));
        // A timeout of 1 ends this search with an empty list and finished true.
        search(4, 1, 10); // nobody at this index
        await(() -> results.size() == 2);
        assertEquals("[] true", results.get(1));
        // maxCount 101 is refused synchronously, before any request.
        assertThrows(IllegalArgumentException.class, () -> search(3, 10, 101));
    }
}
