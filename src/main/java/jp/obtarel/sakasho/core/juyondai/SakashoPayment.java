/*
 * Static entry points for products, wallets and virtual-currency purchases. Product listing posts
 * a JSON body wrapped in CookedRequestBody. Bundle and wallet queries go to the SDK, and
 * fetchWallets and purchaseProducts defer a VirtualCurrencyRequest to the main thread. A purchase
 * has two stages: purchase requests the limit status, SakashoPayment$4 hands it to
 * checkPurchaseLimit, and that method rejects or starts the SDK purchase reported by
 * SakashoPayment$7. Results reach handlers and delegates asynchronously instead of being returned.
 */
package jp.obtarel.sakasho.core.juyondai;

import android.app.Activity;

import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyWallet;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

import jp.obtarel.sakasho.core.SakashoSystem;
import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.delegate.GetVCBundleDelegate;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.JsonUtils;
import unnamed.ResponseHandler;
import unnamed.Validate;

public class SakashoPayment {
  private SakashoPayment() {}

  /**
   * appId is sent as "currency_id", and 0 is rejected before any request. For example, ids
   * {"a","b"}, type 2, page 1 and 20 per page give
   * {"currency_id":appId,"page":1,"ipp":20,"ids":["a","b"],"type":2}, posted to
   * "/v2/payment/get_products".
   */
  public static void getProducts(int appId, String[] productIds, int productType, int page, int itemsPerPage, ResponseHandler responseHandler) {
    if (appId == 0) responseHandler.fail(ApiError.withMessage(ApiErrors.ILLEGAL_ARGUMENT, "currencyId not specified"));
    else {
      String bodyStr = "get_products";
      StringBuilder urlBuilder = new StringBuilder();
      urlBuilder.append("/v2/payment/").append(bodyStr);

      JSONObject body = new JSONObject();
      try {
        body.put("currency_id", appId);
        body.put("page", page);
        body.put("ipp", itemsPerPage);

        // productIds must not be null; an empty array just leaves "ids" out of the body.
        if (productIds.length > 0) {
          JSONArray idsJson = new JSONArray();
          for (String productId : productIds) {
            idsJson.put(productId);
          }
          body.put("ids", idsJson);
        }

        // Only product types 0 and 2 are sent. Any other type fails the handler, and the return
        // keeps the request from being sent.
        switch (productType) {

          case 0:
          case 2:
            body.put("type", productType);
            break;

          default:
            responseHandler.fail(ApiError.withMessage(ApiErrors.ILLEGAL_ARGUMENT, "Unsupported productType: " + productType));
            return;
        }
      } catch (JSONException e) {
        responseHandler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
        return;
      }

      // The response is routed through CookedResponseDelegate before it reaches the handler.
      new SakashoRequest().setPath(urlBuilder.toString()).setMethod(1)
          .setBody(new CookedRequestBody(body.toString()))
          .send(new CookedResponseDelegate(responseHandler));
    }
  }

  /**
   * Only schedules the work, so this returns before the request runs on the main thread or any
   * response arrives.
   */
  public static void fetchWallets(Map ringMap, int nonce, ResponseHandler callback) {
    SakashoSystem.runOnMainThread(new SakashoPayment$1(ringMap, nonce, callback));
  }

  public static void purchaseProducts(Map<String, Integer> ringMap, int nonce, String[] productIds, String rakutenLoginId, boolean displayValue, ResponseHandler callback) {
    SakashoSystem.runOnMainThread(new SakashoPayment$2(ringMap, nonce, callback, productIds, rakutenLoginId, displayValue));
  }

  /**
   * Bundles for all currencies are requested; SakashoPayment$3 then picks out currencyId's list.
   */
  public static void getVCBundles(String currencyId, GetVCBundleDelegate delegate) {
    VirtualCurrencyBundle.getAll(new SakashoPayment$3(delegate, currencyId));
  }

  //////////////////////////////////////////////////////////////////////

  public static int purchase(final VirtualCurrencyBundle vcb, String rakutenLoginId, int mode) {
    // A positive mode draws a fresh sequence number from SakashoSystem, while 0 or a negative mode
    // keeps 0. The value returned on every path is the seq given to the PlatformDelegate.
    int seq = 0;
    if (mode > 0) seq = SakashoSystem.nextSequence();

    final PlatformDelegate delegate = new PlatformDelegate(mode, seq);
    final ResponseHandler checkResponse = new SakashoPayment$4(vcb, delegate);

    try {
      // The login id is only checked for being non-empty and is not sent. An empty one fails
      // through checkResponse, and seq is returned without any request.
      Validate.requireNonEmpty(rakutenLoginId);
    } catch (IllegalArgumentException e) {
      checkResponse.fail(ApiErrors.ILLEGAL_ARGUMENT);
      return seq;
    }

    StringBuilder urlBuilder = new StringBuilder()
        .append("/v2/virtual_currency/purchase_limit_status");
    new SakashoRequest().setPath(urlBuilder.toString())
        .send(new CookedResponseDelegate(checkResponse));
    return seq;
  }

  /**
   * Produces
   * {"free_balance":n,"paid_balance":{key:n,...},"total_balance":n,"virtual_currency_name":name}.
   * On JSONException it fails errorHandler itself and returns null, so callers must treat null as
   * already reported.
   */
  public static JSONObject walletToJson(VirtualCurrencyWallet wallet, ResponseHandler errorHandler) {
    JSONObject vcwJson;
    try {
      vcwJson = new JSONObject();
      vcwJson.put("free_balance", wallet.getFreeBalance());

      JSONObject paidBalanceJson = new JSONObject();
      Set<Map.Entry<String, Integer>> entrySet = wallet.getPaidBalance().entrySet();
      for (Map.Entry<String, Integer> entry : entrySet) {
        paidBalanceJson.put(entry.getKey(), entry.getValue());
      }
      vcwJson.put("paid_balance", paidBalanceJson);
      vcwJson.put("total_balance", wallet.getTotalBalance());

      JsonUtils.putNullableString(vcwJson, "virtual_currency_name", wallet.getVirtualCurrencyName());
    } catch (JSONException e) {
      errorHandler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json: " + e));
      return null;
    }
    return vcwJson;
  }

  public static void recoverPurchased(final String currencyId, final ResponseHandler callback) {
    // Recovers pending purchases and returns the wallet
    VirtualCurrencyBundle.recoverPurchased(new SakashoPayment$5(callback, currencyId));
  }

  public static void getWallets(final String currencyId, final ResponseHandler callback) {
    VirtualCurrencyWallet.getAll(new SakashoPayment$6(callback, currencyId));
  }

  /**
   * Both values arrive as decimal strings. The bundle's USD price is added to the amount already
   * purchased before comparing.
   */
  public static void checkPurchaseLimit(final VirtualCurrencyBundle vcb, JSONObject purchaseLimitObj, ResponseHandler responseHandler) {
    try {
      String purchasedStr = purchaseLimitObj.getString("purchased");
      BigDecimal purchased = new BigDecimal(purchasedStr).add(vcb.getUsdPrice());

      String limitStr = purchaseLimitObj.getString("limit");
      BigDecimal limit = new BigDecimal(limitStr);

      // The purchase is refused only when the limit is positive and the new total is strictly
      // above it. For example, purchased "9.99" plus price 0.99 gives 10.98 against limit "10",
      // which is refused. A total of exactly 10 passes, and a limit of "0" disables the check.
      if (limit.compareTo(new BigDecimal(0)) == 1 && purchased.compareTo(limit) == 1) {
        responseHandler.fail(ApiErrors.PURCHASING_EXCEED_LIMIT);

      } else {
        Activity activity = SakashoSystem.getActivity();
        // The purchase UI is started on the current activity, and its result goes to
        // SakashoPayment$7 with the same handler.
        vcb.purchase(activity, new SakashoPayment$7(responseHandler, vcb));
      }
    } catch (JSONException e) {
      responseHandler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json: " + e));
    }
  }

  /**
   * Opens the refund service on the current activity; the handler hears only about errors, through
   * SakashoPayment$8.
   */
  public static void launchRefundService(final ResponseHandler responseHandler) {
    VirtualCurrencyWallet.RefundServiceCallback callback = new SakashoPayment$8(responseHandler);

    Activity activity = SakashoSystem.getActivity();
    VirtualCurrencyWallet.launchRefundService(activity, callback);
  }
}
