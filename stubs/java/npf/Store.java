// Stand-in for the platform's store (Google Play billing) on this device: the purchase screen
// answers unpaid (the user backs out) unless a test's own call to payNext() has made the next
// purchase answer paid. A paid purchase gives a receipt signed like the stand-ins' tokens (see
// StandInServer), which the BaaS stand-in verifies; the store keeps it as owned until the app
// consumes it, so an app that did not get it credited can find it again.
package npf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Store {
    public interface PurchaseListener {
        /** receipt is null when nothing was paid. */
        void onResult(String receipt);
    }

    private static final Map<String, String> owned = new LinkedHashMap<>(); // purchase token -> receipt
    private static boolean payNext;

    /** The user will pay for the next purchase. */
    public static synchronized void payNext() {
        payNext = true;
    }

    /** Shows the purchase of the product; the answer comes on the main thread. */
    public static void purchase(Activity activity, final String productId, final PurchaseListener listener) {
        final String receipt;
        synchronized (Store.class) {
            if (payNext) {
                payNext = false;
                String purchaseToken = UUID.randomUUID().toString();
                try {
                    receipt = StandInServer.sign(new JSONObject().put("typ", "purchase").put("orderId", "GPA." + UUID.randomUUID())
                            .put("productId", productId).put("purchaseToken", purchaseToken)
                            .put("purchaseTime", System.currentTimeMillis()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                owned.put(purchaseToken, receipt);
            } else {
                receipt = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(receipt));
    }

    /** The receipts of the purchases not consumed yet. */
    public static synchronized List<String> getOwned() {
        return new ArrayList<>(owned.values());
    }

    public static synchronized void consume(String receipt) {
        owned.values().remove(receipt);
    }
}
