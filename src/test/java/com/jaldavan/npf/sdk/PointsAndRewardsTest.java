/*
 * Tests the point wallet and rewards against local fake BaaS, account and members servers. Each
 * test starts all three servers, signs in a user, and adds two rewards: one for JP with an
 * exchange limit of one and a single variation, and one for US. take waits for slot 0 on the main
 * looper, returns it and clears it, so each call's answer can be awaited in turn. Without a linked
 * account, rewards are public and point calls are refused.
 */
package com.jaldavan.npf.sdk;

import static com.jaldavan.npf.sdk.BaaSSignInTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jaldavan.npf.sdk.members.PointWallet;
import com.jaldavan.npf.sdk.members.Reward;
import com.jaldavan.npf.sdk.user.NintendoAccount;
import com.norvomex.sdk.Npf;

import java.util.Arrays;
import java.util.List;

import npf.AccountServer;
import npf.BaaSServer;
import npf.MembersServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The point wallet and rewards of the Nintendo Account linked to the BaaS user. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndRewardsTest {
    private BaaSServer baas;
    private AccountServer accounts;
    private MembersServer members;
    /**
     * Slot 0 is read through take. Slot 1 keeps a second answer that must not be cleared.
     */
    private final Object[] result = new Object[2];

    @Before
    public void start() throws Exception {
        baas = BaaSServer.start();
        accounts = AccountServer.start();
        members = MembersServer.start();
        Npf.signIn();
        String clientId = "cdc1acc4c25b709a";
        // This reward costs 50 points, may be exchanged once, and has only the variation key
        // "red".
        members.addReward(reward("cap", "JP", 50).put("clientId", clientId).put("limits", new JSONArray("[{\"count\":1}]"))
                .put("variations", new JSONArray("[{\"key\":\"red\",\"name\":\"Red\"}]")));
        // Costs 10 points and is offered only in US, so it is listed only when the account's
        // country does not filter it out.
        members.addReward(reward("pin", "US", 10).put("clientId", clientId));
        // Clears the slots so answers from setup cannot leak into a test.
        Arrays.fill(result, null);
    }

    private static JSONObject reward(String id, String country, int points) throws Exception {
        // Builds the reward JSON the members server expects. The title is the id, and the points
        // are a one-entry array.
        return new JSONObject().put("id", id).put("title", id).put("description", "A " + id)
                .put("countries", new JSONArray().put(country)).put("points", new JSONArray().put(new JSONObject().put("amount", points)));
    }

    @After
    public void stop() {
        baas.stop();
        accounts.stop();
        members.stop();
    }

    /**
     * Takes the slot array, waits until slot 0 is set, then returns its value and clears it, so
     * the next take waits for a new answer.
     */
    private Object take(Object[] slot) throws Exception {
        await(() -> slot[0] != null);
        Object value = slot[0];
        slot[0] = null;
        return value;
    }

    @Test
    public void exchangesPointsForARewardWithinItsLimit() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        NPFSDK.authorizeByNintendoAccount(game, null, null, (account, error) -> result[0] = account);
        NintendoAccountSignInTest.openSignInPage(game, "erin", "");
        NintendoAccount erin = (NintendoAccount) take(result);
        NPFSDK.getCurrentBaaSUser().linkNintendoAccount(erin.getIdToken(), error -> result[0] = "linked " + error);
        assertEquals("linked null", take(result));
        // Gives the linked account 120 points.
        members.addPoints(erin.getNintendoAccountId(), 120);

        Reward.getAll("US", (rewards, error) -> result[0] = rewards); // the account's country, JP, applies
        List<Reward> rewards = (List<Reward>) take(result);
        Reward cap = rewards.get(0);
        // Only the JP reward is listed, at 50 points, never exchanged yet, with a limit of 1 and
        // not yet reached.
        assertEquals("1 cap 50 0 1 false", rewards.size() + " " + cap.getRewardId() + " " + cap.getPointAmount() + " "
                + cap.getTotalTimesExchanged() + " " + cap.getCurrentPeriodMaxExchanged() + " " + cap.isLimited());

        // An unknown variation is refused with 400. It is asserted without waiting, so this
        // callback is expected to run at once.
        cap.exchangePoint("blue", (wallet, error) -> result[0] = error.getErrorCode());
        assertEquals(400, result[0]);
        result[0] = null;
        cap.exchangePoint("red", (wallet, error) -> result[0] = wallet.getPointKey() + " " + wallet.getTotalAmount());
        // The wallet total after one exchange is 120 minus 50, so 70.
        assertEquals("google 70", take(result));
        cap.exchangePoint("red", (wallet, error) -> result[0] = error.getErrorCode());
        // A second exchange goes over the limit of one and is refused with 409.
        assertEquals(409, take(result));

        Reward.getAll(null, (list, error) -> result[0] = list.get(0));
        cap = (Reward) take(result);
        // The reward read again shows one exchange in total and in the current period, and it is
        // now limited.
        assertEquals("1 1 true", cap.getTotalTimesExchanged() + " " + cap.getCurrentPeriodTimesExchanged() + " " + cap.isLimited());
        PointWallet.getUserPointWallet((wallet, error) -> result[0] = wallet.getTotalAmount());
        // The refused exchanges did not change the balance, so it stays at 70.
        assertEquals(70, take(result));
    }

    @Test
    public void withoutALinkedAccountRewardsArePublicAndPointsAreRefused() throws Exception {
        Reward.getAll("US", (rewards, error) -> result[0] = rewards);
        List<Reward> rewards = (List<Reward>) take(result);
        // With no link, only the US reward is listed, and its exchange count is null rather than
        // 0.
        assertEquals("1 pin null", rewards.size() + " " + rewards.get(0).getRewardId() + " " + rewards.get(0).getTotalTimesExchanged());
        // With no linked account, the wallet call fails at once as PROCESS_CANCEL with code -1, so
        // no await is needed.
        PointWallet.getUserPointWallet((wallet, error) -> result[0] = error.getErrorType() + " " + error.getErrorCode());
        assertEquals("PROCESS_CANCEL -1", result[0]);
        rewards.get(0).exchangePoint(null, (wallet, error) -> result[1] = error.getErrorType());
        assertEquals(NPFError.ErrorType.PROCESS_CANCEL, result[1]);
    }
}
