/*
 * Exercises the virtual-currency bundle and wallet calls against local test servers. Each test
 * starts an account server, a game activity and a BaaS server that offers one "gem" bundle to a
 * newly signed-in user. It then buys, recovers or opens the refund page through callbacks whose
 * values land in the shared result array. The helpers bundle and purchase each fill one slot of
 * that array and wait on the main looper until it is non-null, so a test reads a slot only after
 * its await. A purchase succeeds here only after Store.payNext; without it the purchase ends as a
 * user cancel.
 */
package com.jaldavan.npf.sdk;

import static com.jaldavan.npf.sdk.BaaSSignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyWallet;
import com.norvomex.sdk.Npf;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import npf.AccountServer;
import npf.BaaSServer;
import npf.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Bundles, purchase through the store stand-in, recovery, wallets, refund page, parent mail. */
@RunWith(RobolectricTestRunner.class)
public class VirtualCurrencyTest {
    private BaaSServer baas;
    private AccountServer accounts;
    private Activity game;
    /**
     * Slot 0 holds a purchase's wallets or error, slot 1 the wallets, account or errors a test
     * reads, and slot 2 the bundle map and later the refund-launch text.
     */
    private final Object[] result = new Object[3];

    @Before
    public void start() throws Exception {
        // The account server keeps running while BaaS is stopped and restarted, so only BaaS is
        // torn down in the recovery test.
        accounts = AccountServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        startBaaS();
    }

    /** A BaaS server selling one bundle of "gem", and a new user signed in to it. */
    private void startBaaS() throws Exception {
        baas = BaaSServer.start();
        // The values come back through the assertions: currency name "gem", amount 100, title,
        // display price, USD price and "JPY", which later keys the paid balance.
        baas.addBundle("gem100", "gem", 100, "100 gems", "¥120", "0.99", "JPY");
        // Each call signs in afresh, so after a restart the test runs with a new signed-in BaaS
        // user.
        Npf.signIn();
        // Clears stale values; otherwise an await on a non-null slot would pass at once after a
        // restart.
        Arrays.fill(result, null);
    }

    @After
    public void stop() {
        baas.stop();
        accounts.stop();
    }

    private VirtualCurrencyBundle bundle() throws Exception {
        // The error is ignored, so a failed fetch shows up only as an await timeout.
        VirtualCurrencyBundle.getAll((bundles, error) -> result[2] = bundles);
        await(() -> result[2] != null);
        return ((Map<String, List<VirtualCurrencyBundle>>) result[2]).get("gem").get(0);
    }

    private Map<String, VirtualCurrencyWallet> purchase(VirtualCurrencyBundle bundle) throws Exception {
        // Stores the wallets on success and the error otherwise, so the slot is non-null either
        // way and the await ends.
        bundle.purchase(game, (wallets, error) -> result[0] = error == null ? wallets : error);
        await(() -> result[0] != null);
        // Returns null on failure and leaves the NPFError in result[0] for the test to inspect.
        return result[0] instanceof Map ? (Map<String, VirtualCurrencyWallet>) result[0] : null;
    }

    @Test
    public void unpaidPurchaseIsCancelledAndTheWalletStaysEmpty() throws Exception {
        VirtualCurrencyBundle bundle = bundle();
        assertEquals("100 gems ¥120 0.99 gem", bundle.getTitle() + " " + bundle.getDisplayPrice() + " "
                + bundle.getUsdPrice() + " " + bundle.getVirtualCurrencyName());
        purchase(bundle);
        assertEquals(NPFError.ErrorType.USER_CANCEL, ((NPFError) result[0]).getErrorType());
        VirtualCurrencyWallet.getAll((wallets, error) -> result[1] = wallets.get("gem"));
        await(() -> result[1] != null);
        assertEquals(0, ((VirtualCurrencyWallet) result[1]).getTotalBalance());
        // result[1] is asserted right after the call, so the callback has already run by the time
        // recoverPurchased returns; with nothing to recover, the call is cancelled.
        VirtualCurrencyBundle.recoverPurchased((wallets, error) -> result[1] = error);
        assertEquals(NPFError.ErrorType.PROCESS_CANCEL, ((NPFError) result[1]).getErrorType());
    }

    @Test
    public void paidPurchaseCreditsTheWalletMailsAChildsParentAndShowsOnTheRefundPage() throws Exception {
        NPFSDK.authorizeByNintendoAccount(game, null, null, (account, error) -> result[1] = account);
        // The extra "&isChild=true" query makes the signed-in account a child, which is what
        // triggers the parent mail below.
        NintendoAccountSignInTest.openSignInPage(game, "dana", "&isChild=true");
        await(() -> result[1] != null);
        Store.payNext();
        VirtualCurrencyWallet gems = purchase(bundle()).get("gem");
        // Total 100 is all paid: the free balance is 0 and the paid balance is keyed by currency.
        assertEquals("100 0 {JPY=100}", gems.getTotalBalance() + " " + gems.getFreeBalance() + " " + gems.getPaidBalance());
        // The parent mail goes out asynchronously, so the test waits until exactly one has
        // arrived.
        await(() -> accounts.parentMails().size() == 1);
        JSONObject mail = accounts.parentMails().get(0);
        assertEquals("100 gems ¥120 GOOGLE", mail.getString("title") + " " + mail.getString("displayPrice") + " " + mail.getString("market"));

        VirtualCurrencyWallet.launchRefundService(game, error -> result[2] = "launched " + error);
        // The callback has run, with a null error, by the time launchRefundService returns.
        assertEquals("launched null", result[2]);
        Intent browser = Shadows.shadowOf(game).getNextStartedActivity();
        // The refund page is opened as a browser intent, so its URL is fetched directly to check
        // that it lists the purchase.
        String page = new String(new URL(browser.getDataString()).openStream().readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("100 gems"));
    }

    @Test
    public void aPaidPurchaseTheServerDidNotCreditIsRecoveredLater() throws Exception {
        VirtualCurrencyBundle bundle = bundle();
        // BaaS stops after the bundle is fetched, so the store charge succeeds but crediting fails
        // with a network error.
        baas.stop();
        Store.payNext();
        purchase(bundle);
        assertEquals(NPFError.ErrorType.NETWORK_ERROR, ((NPFError) result[0]).getErrorType());

        startBaaS();
        // Against the new server the paid but uncredited purchase is recovered and credits 100
        // gems.
        VirtualCurrencyBundle.recoverPurchased((wallets, error) -> result[0] = wallets);
        await(() -> result[0] != null);
        assertEquals(100, ((Map<String, VirtualCurrencyWallet>) result[0]).get("gem").getTotalBalance());
        // A second recovery finds nothing left and is cancelled; the error is read straight away,
        // with no await.
        VirtualCurrencyBundle.recoverPurchased((wallets, error) -> result[1] = error.getErrorType());
        assertEquals(NPFError.ErrorType.PROCESS_CANCEL, result[1]);
    }
}
