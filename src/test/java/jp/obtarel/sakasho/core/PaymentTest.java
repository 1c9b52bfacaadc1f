/*
 * Drives the payment entry points: product lists and virtual currency purchases through
 * PlatformBridge, and store purchases through SakashoPayment.purchase. Before each test the BaaS
 * fake sells one bundle. The fake Store answers unpaid unless Store.payNext was called first. The
 * game server fake can be given a month's spend and cap, so the limit check refuses before the
 * store is reached. The order of calls matters because each purchase changes the wallet the next
 * one sees.
 */
package jp.obtarel.sakasho.core;

import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import engine.ShadowGetVCBundleDelegate;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import jp.obtarel.sakasho.core.juyondai.SakashoPayment;

import npf.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The payment jobs, called as the engine calls them; results read from its log. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends SakashoJobTest {
    @Before
    public void addBundle() throws Exception {
        // The only bundle. Its 100 shows up later as the paid JPY balance, its 0.99 is the price
        // counted against the monthly cap, and its title "100 gems" is what the refund page must
        // show.
        system.baas.addBundle("gem100", "gem", 100, "100 gems", "¥120", "0.99", "JPY");
    }

    @Test
    public void productsAndExchangeForVirtualCurrency() throws Exception {
        int before = system.server.requests().size();
        PlatformBridge.sakashoPaymentGetProducts(2, "{\"currencyId\":1,\"productType\":2,\"page\":1,\"ipp\":10,\"ids\":[\"p1\"]}");
        // Camel-case keys come back snake-cased (currencyId as currency_id, productType as type,
        // moved last), and the other fields keep their order.
        assertEquals("sendToPlatform(2, {\"currency_id\":1,\"page\":1,\"ipp\":10,\"ids\":[\"p1\"],\"type\":2}, false)", result(2));
        PlatformBridge.sakashoPaymentGetProducts(3, "{\"currencyId\":1,\"productType\":1,\"page\":1,\"ipp\":10}");
        // Product type 1 is refused with an error naming it. The request list below holds only one
        // get_products, so nothing was sent for it.
        assertTrue(result(3).contains("\"message\":\"Unsupported productType: 1\""));
        PlatformBridge.sakashoPaymentPurchase(4, "{\"productIdQuantityMap\":{\"p1\":2},\"currencyId\":1}");
        assertEquals("sendToPlatform(4, {\"product_id_quantity_map\":{\"p1\":2},\"client_virtual_currency_id\":1}, false)", result(4));
        // Shared prefix for both purchase-and-save calls. playerData is JSON nested as text, and
        // replace is appended per call.
        String save = "{\"productIdQuantityMap\":{\"p1\":2},\"currencyId\":1,\"names\":[\"a\",\"b\"],\"playerData\":\"{\\\"a\\\":1}\",\"replace\":";
        PlatformBridge.sakashoPaymentPurchaseAndSave(5, (save + "true}").getBytes(StandardCharsets.UTF_8));
        // The nested playerData text comes back parsed, as the object player_saved_data.
        assertEquals("sendToPlatform(5, {\"product_id_quantity_map\":{\"p1\":2},\"client_virtual_currency_id\":1,"
                + "\"player_saved_data\":{\"a\":1}}, false)", result(5));
        PlatformBridge.sakashoPaymentPurchaseAndSave(6, (save + "false}").getBytes(StandardCharsets.UTF_8));
        // Only waited for, so that its request is recorded before the list is compared.
        result(6);
        // A plain purchase is POST /v2/virtual_currency. Purchase-and-save shows up as a single
        // PUT when replace is true, or a PATCH when it is false, on the names joined by commas.
        assertEquals(Arrays.asList("POST /v2/payment/get_products", "POST /v2/virtual_currency",
                "PUT /v2/virtual_currency/a,b", "PATCH /v2/virtual_currency/a,b"), requestsSince(before));
    }

    @Test
    public void storePurchaseWithinTheLimitWalletRecoveryAndRefundPage() throws Exception {
        PlatformBridge.sakashoPaymentGetWallet("gem", 2);
        // Before any purchase the wallet is empty: zero balances and an empty paid map.
        assertEquals("sendToPlatform(2, {\"free_balance\":0,\"paid_balance\":{},\"total_balance\":0,\"virtual_currency_name\":\"gem\"}, false)", result(2));
        PlatformBridge.sakashoPaymentGetVirtualCurrencyList("gem", 3);
        // The list result is logged as a count of bundles, here the one added in set-up.
        assertEquals("sendToPlatform(3, 1 bundles, false)", result(3));
        // the store answers unpaid unless the user pays
        SakashoPayment.purchase(ShadowGetVCBundleDelegate.kept()[0], "gem", 4);
        assertEquals("sendToPlatform(4, 1002, {\"status_cade\":1002,\"error_code\":\"PURCHASING_CANCELLED\",\"handling_type\":7,"
                + "\"error_details\":{\"type\":null,\"parameters\":null,\"message\":\"The purchase was cancelled\"}})", result(4));
        // Only the next store purchase is paid. Purchase 5 therefore succeeds and its 100 lands in
        // the JPY paid balance, with the total following it.
        Store.payNext();
        SakashoPayment.purchase(ShadowGetVCBundleDelegate.kept()[0], "gem", 5);
        String wallet = "{\"free_balance\":0,\"paid_balance\":{\"JPY\":100},\"total_balance\":100,\"virtual_currency_name\":\"gem\"}";
        assertEquals("sendToPlatform(5, " + wallet + ", false)", result(5));
        // 49.50 bought this month and 0.99 more is over the cap of 50: the store is not asked
        system.server.purchaseLimit("49.50", "50");
        SakashoPayment.purchase(ShadowGetVCBundleDelegate.kept()[0], "gem", 6);
        assertEquals("sendToPlatform(6, 1004, {\"status_cade\":1004,\"error_code\":\"PURCHASING_EXCEED_LIMIT\",\"handling_type\":3,\"error_details\":null})", result(6));
        // The limit status request shows the cap was checked on the game server before the store.
        assertTrue(system.server.requests().contains("GET /v2/virtual_currency/purchase_limit_status"));

        PlatformBridge.sakashoPaymentRecoverPurchased("gem", 7);
        // Nothing paid is left unclaimed, so recovery reports false with no wallet.
        assertEquals("sendToPlatform(7, {\"recovered\":false,\"wallet\":null}, false)", result(7));
        PlatformBridge.sakashoPaymentLaunchRefundService(8, null);
        // The refund service starts an activity with a browser intent. Its URL is fetched
        // directly, and the page must list the bundle's title.
        Intent browser = Shadows.shadowOf(system.game).getNextStartedActivity();
        String page = new String(new URL(browser.getDataString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("100 gems"));
    }
}
