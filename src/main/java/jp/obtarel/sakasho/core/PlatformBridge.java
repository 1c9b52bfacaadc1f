package jp.obtarel.sakasho.core;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import jp.obtarel.sakasho.core.delegate.BytePassPlatformDelegate;
import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.delegate.GetVCBundleDelegate;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.juyondai.SakashoPayment;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InventoryApi;
import unnamed.LogApi;
import unnamed.PlayerApi;
import unnamed.AlbumApi;
import unnamed.SnsLinkRequests;
import unnamed.ResponseHandler;
import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.JsonUtils;
import unnamed.ErrorResponses;
import unnamed.ArrayJoiner;

/**
 * Static entry points that parse a JSON argument and forward it to the SDK. Each asynchronous
 * method takes a callback id and derives a sequence from it. It builds a delegate from that pair
 * and returns the sequence. On any parse or argument error it reports invalid JSON through
 * ErrorResponses with the same pair and still returns the sequence.
 */
class PlatformBridge {
    private static final String logTag = PlatformBridge.class.getSimpleName();

    /**
     * Not instantiable; every member is static.
     */
    private PlatformBridge() {
    }

    // A positive callback id gets a fresh request sequence; otherwise the sequence is 0.
    public static int sakashoSystemRetryAuth(boolean isRetry, int callbackId) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        PlatformDelegate responseHandle = new PlatformDelegate(callbackId, sequence);
        SakashoSystem.retryAuthWithCallback(isRetry, responseHandle);
        return sequence;
    }

    /**
     * This overload takes no callback and returns no sequence.
     */
    public static void sakashoSystemSwitchPlayer(String previousPlayerId, String newPlayerId) {
        SakashoSystem.retryAuthForAccount(previousPlayerId, newPlayerId);
    }

    /**
     * Same account switch as above, but with a callback and a returned sequence.
     */
    public static int sakashoSystemSwitchPlayer(String previousPlayerId, String newPlayerId, int callbackId) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        PlatformDelegate responseHandle = new PlatformDelegate(callbackId, sequence);
        SakashoSystem.retryAuthForAccountWithCallback(previousPlayerId, newPlayerId, responseHandle);
        return sequence;
    }

    public static void sakashoSystemResetDeviceAccount() {
        SakashoSystem.resetDeviceAccount();
    }

    public static void sakashoSystemFinish() {
        SakashoSystem.reset();
    }

    /**
     * The argument is the value returned by the other bridge methods. Every call made with a
     * callback id of 0 or below gets sequence 0, so those calls can't be told apart here.
     */
    public static void sakashoSystemCancelAPICall(int sequence) {
        SakashoSystem.addPendingRequest(sequence);
    }

    public static String sakashoSystemGetPlayerId() {
        return SakashoSystem.getUserId();
    }

    public static String sakashoSystemGetIdToken() {
        return SakashoSystem.getIdToken();
    }

    public static String sakashoSystemGetDeviceAccount() {
        return SakashoSystem.getDeviceAccount();
    }

    public static String sakashoSystemGetDevicePassword() {
        return SakashoSystem.getDevicePassword();
    }

    public static int sakashoSystemWithdraw(int callbackId) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        SakashoSystem.getPlayer(new PlatformDelegate(callbackId, sequence));
        return sequence;
    }

    public static void sakashoSystemResetSession() {
        SakashoSystem.logout();
    }

    public static void sakashoSystemSetLanguage(String language) {
        SakashoSystem.setLanguage(language);
    }

    public static String sakashoSystemGetLanguage() {
        return SakashoSystem.getLanguage();
    }

    /**
     * The value is passed through unchanged as seconds.
     */
    public static void sakashoSystemSetReadTimeout(int seconds) {
        SakashoSystem.setReadTimeout(seconds);
    }

    public static boolean sakashoSystemIsPersonalAnalyticsEnabled() {
        return SakashoSystem.isPersonalAnalyticsEnabled();
    }

    public static boolean sakashoSystemIsPersonalNotificationEnabled() {
        return SakashoSystem.isPersonalNotificationEnabled();
    }

    public static int sakashoSystemGetServerVersion(int callbackId) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        SakashoSystem.getVersion(new PlatformDelegate(callbackId, sequence));
        return sequence;
    }

    public static int sakashoPlayerDataLoadPlayerData(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            // A missing "names" key yields an empty list, so the request is still sent with no
            // names.
            JSONArray array = new JSONObject(jsonString).optJSONArray("names");
            int count = array != null ? array.length() : 0;
            String[] names = new String[count];
            for (int i = 0; i < names.length; i++) {
                names[i] = array.getString(i);
            }
            PlayerApi.getPlayerData(names, new BytePassPlatformDelegate(callbackId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoPlayerDataSavePlayerData(int callbackId, byte[] jsonBytes) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        // Converted with the platform default charset before parsing. A decode problem shows up as
        // a JSON parse failure.
        String jsonString = new String(jsonBytes);
        try {
            JSONObject json = new JSONObject(jsonString);
            // An absent or non-array "names" gives a zero-length array instead of an error.
            JSONArray namesJson = json.optJSONArray("names");
            int namesLen = namesJson != null ? namesJson.length() : 0;
            String[] names = new String[namesLen];
            for (int i = 0; i < names.length; i++) {
                names[i] = namesJson.getString(i);
            }
            // playerData is optional and passed as null when absent.
            String playerData = JsonUtils.optStringOrNull(json, "playerData", null);
            // "replace" is required; without it the call is reported as invalid JSON.
            boolean replace = json.getBoolean("replace");
            // An absent "inventoryIds" gives an empty int array. A non-integer element fails the
            // whole call.
            JSONArray inventoryIdsJson = json.optJSONArray("inventoryIds");
            int inventoryIdsLen = inventoryIdsJson != null ? inventoryIdsJson.length() : 0;
            int[] inventoryIds = new int[inventoryIdsLen];
            for (int i2 = 0; i2 < inventoryIds.length; i2++) {
                inventoryIds[i2] = inventoryIdsJson.getInt(i2);
            }
            PlayerApi.updatePlayer(names, playerData, replace, inventoryIds, new PlatformDelegate(callbackId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoPlayerDataGetPlayerData(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // "ids" and "names" are both optional and each defaults to an empty array.
            JSONArray idsJson = json.optJSONArray("ids");
            int idsLen = idsJson != null ? idsJson.length() : 0;
            String[] ids = new String[idsLen];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = idsJson.getString(i);
            }
            JSONArray namesJson = json.optJSONArray("names");
            int namesLen = namesJson != null ? namesJson.length() : 0;
            String[] names = new String[namesLen];
            for (int i2 = 0; i2 < names.length; i2++) {
                names[i2] = namesJson.getString(i2);
            }
            PlayerApi.getPlayers(ids, names, new BytePassPlatformDelegate(callbackId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoPlayerDataDeletePlayerData(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            JSONArray array = new JSONObject(jsonString).optJSONArray("names");
            int count = array != null ? array.length() : 0;
            String[] names = new String[count];
            for (int i = 0; i < names.length; i++) {
                names[i] = array.getString(i);
            }
            PlayerApi.deletePlayers(names, new PlatformDelegate(callbackId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoInventoryGetInventoryRecords(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            // A missing "ids" array requests with an empty id list. A non-integer element fails
            // the whole call.
            JSONArray array = new JSONObject(jsonString).optJSONArray("ids");
            int count = array != null ? array.length() : 0;
            int[] ids = new int[count];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = array.getInt(i);
            }
            InventoryApi.getInventories(ids, new PlatformDelegate(callbackId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoInventoryReceiveVirtualCurrencyFromInventory(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            int id = new JSONObject(jsonString).getInt("id");
            PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
            // The id is an int, so the path is plain digits, e.g. id 42 gives
            // "/v1/inventories/42".
            StringBuilder url = new StringBuilder().append("/v1/inventories/").append(id);
            SakashoRequest req = new SakashoRequest();
            // Sent with method code 2 and no body.
            req.setPath(url.toString()).setMethod(2).send(new CookedResponseDelegate(delegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static Object getRequestHandle() {
        return SakashoRequest.getRequestHandle();
    }

    public static int sakashoInventoryGetInventories(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // page, ipp and onlyUnreceived are required, so a missing one goes to the invalid-JSON
            // report.
            int page = json.getInt("page");
            int ipp = json.getInt("ipp");
            boolean onlyUnreceived = json.getBoolean("onlyUnreceived");
            JSONArray array = json.optJSONArray("types");
            int count = array != null ? array.length() : 0;
            int[] types = new int[count];
            for (int i = 0; i < types.length; i++) {
                types[i] = array.getInt(i);
            }
            PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
            // Query parameters are appended in a fixed order. For example, page 2, ipp 10, no
            // types and onlyUnreceived false give
            // "/v1/inventories?page=2&ipp=10&only_unreceived=false".
            StringBuilder url = new StringBuilder();
            url.append("/v1/inventories");
            url.append("?page=").append(page);
            url.append("&ipp=").append(ipp);
            // An absent or empty "types" array adds no type parameter.
            if (types != null && types.length > 0) {
                String joinedTypes = ArrayJoiner.join(types, ",");
                url.append(String.format("&type=%s", joinedTypes));
            }
            // Only false is written to the query; true adds nothing.
            if (!onlyUnreceived) {
                url.append("&only_unreceived=false");
            }
            SakashoRequest req = new SakashoRequest();
            req.setPath(url.toString()).send(new CookedResponseDelegate(delegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static boolean sakashoSystemInitialize(Activity activity, String gcmKey, String tuneId, int adgDeveloperId, String adgLetterCode, String gaTrackingId) {
        return SakashoSystem.initialize(activity, gcmKey, tuneId, adgDeveloperId, adgLetterCode, gaTrackingId);
    }

    public static int sakashoInternalCreatePlayer(int callbackId, String idToken) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
        SakashoSystem.loginWithIdToken(idToken, delegate);
        return sequence;
    }

    /**
     * finalizerArtifact is not read; the login uses only the delegate.
     */
    public static int sakashoInternalOpenSession(int callbackId, String finalizerArtifact) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
        SakashoSystem.login(delegate);
        return sequence;
    }

    /**
     * This overload takes no callback and returns no sequence.
     */
    public static void sakashoSystemRetryAuth(boolean isRetry) {
        SakashoSystem.retryAuth(isRetry);
    }

    public static int sakashoPaymentGetProducts(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // currencyId, productType, page and ipp are required; "ids" is optional.
            int currencyId = json.getInt("currencyId");
            JSONArray idsJson = json.optJSONArray("ids");
            int idsLen = idsJson != null ? idsJson.length() : 0;
            String[] ids = new String[idsLen];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = idsJson.getString(i);
            }
            int productType = json.getInt("productType");
            int page = json.getInt("page");
            int ipp = json.getInt("ipp");
            PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
            SakashoPayment.getProducts(currencyId, ids, productType, page, ipp, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoPaymentPurchase(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // Product quantities are copied into a HashMap, so the key order of the incoming JSON
            // object is not kept.
            Map<String, Integer> map = new HashMap<>();
            // "productIdQuantityMap" is required. Every value must read as an int, or the whole
            // call is reported as invalid JSON and nothing is sent.
            JSONObject pqJson = json.getJSONObject("productIdQuantityMap");
            Iterator<String> it = pqJson.keys();
            while (it.hasNext()) {
                String k = it.next();
                map.put(k, Integer.valueOf(pqJson.getInt(k)));
            }
            int currencyId = json.getInt("currencyId");
            PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
            SakashoPayment.fetchWallets(map, currencyId, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoPaymentPurchaseAndSave(int callbackId, byte[] argBytes) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        // The bytes are decoded with the default charset, as in the other byte-array entry points.
        String jsonString = new String(argBytes);
        try {
            JSONObject json = new JSONObject(jsonString);
            Map<String, Integer> map = new HashMap<>();
            JSONObject pqJson = json.getJSONObject("productIdQuantityMap");
            Iterator<String> it = pqJson.keys();
            while (it.hasNext()) {
                String k = it.next();
                map.put(k, Integer.valueOf(pqJson.getInt(k)));
            }
            int currencyId = json.getInt("currencyId");
            // "names" is optional, but "replace" below is required.
            JSONArray namesJson = json.optJSONArray("names");
            int namesLen = namesJson != null ? namesJson.length() : 0;
            String[] names = new String[namesLen];
            for (int i = 0; i < names.length; i++) {
                names[i] = namesJson.getString(i);
            }
            String playerData = JsonUtils.optStringOrNull(json, "playerData", null);
            // The JSON key is "replace" even though the local name is overwrite.
            boolean overwrite = json.getBoolean("replace");
            PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
            SakashoPayment.purchaseProducts(map, currencyId, names, playerData, overwrite, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    /**
     * Unlike most methods here, the callback id comes second.
     */
    public static int sakashoPaymentGetVirtualCurrencyList(String extStoreHint, int callbackId) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        GetVCBundleDelegate delegate = new GetVCBundleDelegate(callbackId, sequence);
        SakashoPayment.getVCBundles(extStoreHint, delegate);
        return sequence;
    }

    /**
     * The callback id comes second, as in the other store-hint methods.
     */
    public static int sakashoPaymentRecoverPurchased(String extStoreHint, int callbackId) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
        SakashoPayment.recoverPurchased(extStoreHint, delegate);
        return sequence;
    }

    /**
     * The callback id comes second here as well.
     */
    public static int sakashoPaymentGetWallet(String walletId, int callbackId) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
        SakashoPayment.getWallets(walletId, delegate);
        return sequence;
    }

    /**
     * The string argument is not read.
     */
    public static int sakashoPaymentLaunchRefundService(int callbackId, String ignored) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
        SakashoPayment.launchRefundService(delegate);
        return sequence;
    }

    public static int sakashoLogSendLog(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // The "label" key is passed as mstName. Both fields are optional and become null when
            // absent.
            String mstName = JsonUtils.optStringOrNull(json, "label", null);
            String jsonData = JsonUtils.optStringOrNull(json, "jsonData", null);
            PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
            LogApi.fetchLogSettings(mstName, jsonData, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoAlbumGetAlbumRecords(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            int page = json.getInt("page");
            int ipp = json.getInt("ipp");
            PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
            AlbumApi.listAlbums(page, ipp, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoAlbumGetAlbumRecord(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // player_id is optional, but id is required.
            String playerId = JsonUtils.optStringOrNull(json, "player_id", null);
            String albumId = json.getString("id");
            PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
            AlbumApi.getPlayerAlbum(playerId, albumId, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoAlbumDeleteAlbum(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            // The id is read as a string, unlike the int inventory id.
            String id = new JSONObject(jsonString).getString("id");
            PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
            AlbumApi.deleteAlbum(id, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoAlbumCreateAlbum(int callbackId, byte[] dataBytes) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        String jsonString = new String(dataBytes);
        try {
            JSONObject json = new JSONObject(jsonString);
            // All album fields are optional, so an empty JSON object still sends a create request.
            String backgroundImageId = JsonUtils.optStringOrNull(json, "backgroundImageId", null);
            String albumImageId = JsonUtils.optStringOrNull(json, "albumImageId", null);
            String serif = JsonUtils.optStringOrNull(json, "serif", null);
            String extraJson = JsonUtils.optStringOrNull(json, "extraJson", null);
            // Held as an Integer rather than an int so it can carry null.
            Integer category = JsonUtils.optIntegerOrNull(json, "category");
            String parentAlbumId = JsonUtils.optStringOrNull(json, "parentAlbumId", null);
            String renderer = JsonUtils.optStringOrNull(json, "renderer", null);
            BytePassPlatformDelegate delegate = new BytePassPlatformDelegate(callbackId, sequence);
            AlbumApi.createAlbum(backgroundImageId, albumImageId, serif, extraJson, category, parentAlbumId, renderer, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    public static int sakashoSnsPostSnsFacebookLink(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            String selfFacebookUserId = json.getString("self_facebook_user_id");
            // Unlike the optional arrays elsewhere, the friends list is required: a missing key is
            // reported as invalid JSON, while an empty array passes as a zero-length list.
            JSONArray friendsArray = json.getJSONArray("friends_facebook_user_ids");
            String[] friendsFacebookUserIds = new String[friendsArray.length()];
            for (int i = 0; i < friendsFacebookUserIds.length; i++) {
                friendsFacebookUserIds[i] = friendsArray.getString(i);
            }
            // Both force options are required booleans.
            boolean forceOtherAccountUsed = json.getBoolean("force_option_other_account_used");
            boolean forceAlreadyUsedByOthers = json.getBoolean("force_option_already_used_by_others");
            SnsLinkRequests.linkFacebook(selfFacebookUserId, friendsFacebookUserIds, forceOtherAccountUsed, forceAlreadyUsedByOthers, new PlatformDelegate(callbackId, sequence));
            // Both branches return the sequence, so the caller gets the same value whether or not
            // parsing succeeded.
            return sequence;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
            return sequence;
        }
    }

    /**
     * jsonString is not read. With no parsing step, this call never takes the invalid-JSON path.
     */
    public static int sakashoSnsDeleteSnsFacebookLink(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
        StringBuilder url = new StringBuilder().append("/v1/sns/facebook/link");
        SakashoRequest req = new SakashoRequest();
        // Sent with method code 3 and no body.
        req.setPath(url.toString()).setMethod(3).send(new CookedResponseDelegate(delegate));
        return sequence;
    }

    public static int sakashoSnsPostSnsTwitterLink(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            String selfTwitterUserId = json.getString("self_twitter_user_id");
            // The friends list is required, the same as for the Facebook link.
            JSONArray friendsArray = json.getJSONArray("friends_twitter_user_ids");
            String[] friendsTwitterUserIds = new String[friendsArray.length()];
            for (int i = 0; i < friendsTwitterUserIds.length; i++) {
                friendsTwitterUserIds[i] = friendsArray.getString(i);
            }
            boolean forceOtherAccountUsed = json.getBoolean("force_option_other_account_used");
            boolean forceAlreadyUsedByOthers = json.getBoolean("force_option_already_used_by_others");
            SnsLinkRequests.linkTwitter(selfTwitterUserId, friendsTwitterUserIds, forceOtherAccountUsed, forceAlreadyUsedByOthers, new PlatformDelegate(callbackId, sequence));
            return sequence;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
            return sequence;
        }
    }

    /**
     * jsonString is not read here either.
     */
    public static int sakashoSnsDeleteSnsTwitterLink(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        PlatformDelegate delegate = new PlatformDelegate(callbackId, sequence);
        StringBuilder url = new StringBuilder().append("/v1/sns/twitter/link");
        SakashoRequest req = new SakashoRequest();
        req.setPath(url.toString()).setMethod(3).send(new CookedResponseDelegate(delegate));
        return sequence;
    }

    public static int sakashoMiiDecryptWithTokenForJsonData(int callbackId, String jsonString) {
        int sequence;
        if (callbackId > 0) {
            sequence = SakashoSystem.nextSequence();
        } else {
            sequence = 0;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // Both fields are required strings; a missing one is reported as invalid JSON.
            String encryptedStoreData = json.getString("encrypted_store_data");
            String tokenForJsonData = json.getString("token_for_json_data");
            ResponseHandler delegate = new PlatformDelegate(callbackId, sequence);
            StringBuilder url = new StringBuilder().append("/v1/mii_data_encryption/decrypt");
            // The outgoing body is rebuilt from only these two fields, so any other keys in the
            // caller's JSON are not forwarded.
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("encrypted_store_data", encryptedStoreData);
                dataJson.put("token_for_json_data", tokenForJsonData);
            } catch (JSONException e) {
                // A failure while building the body goes to the delegate as INTERNAL_CLIENT_ERROR
                // rather than the invalid-JSON report. It returns before any request is sent,
                // which is why the delegate is created before this block.
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            String data = dataJson.toString();
            SakashoRequest req = new SakashoRequest();
            // Sent with method code 1 and the rebuilt JSON as the body.
            req.setPath(url.toString()).setMethod(1).setBody(new CookedRequestBody(data)).send(new CookedResponseDelegate(delegate));
        } catch (Exception e2) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }
}
