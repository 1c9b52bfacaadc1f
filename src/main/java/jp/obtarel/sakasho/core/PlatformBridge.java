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
import com.norvomex.sdk.friends.FriendCandidate;
import unnamed.PlayerListCallback;
import unnamed.ImageUploader;
import unnamed.Validate;
import com.jaldavan.npf.sdk.audit.ProfanityWord;
import com.jaldavan.npf.sdk.audit.ReportType;
import java.util.ArrayList;
import java.util.List;
import jp.obtarel.sakasho.core.arch.SakashoProfanityWord;
import jp.obtarel.sakasho.core.delegate.CheckProfanityWordDelegate;
import jp.obtarel.sakasho.core.delegate.FujiyamaAuthorizeDelegate;
import jp.obtarel.sakasho.core.delegate.GetNintendoUserDelegate;
import unnamed.AnalyticsReporter;
import unnamed.NintendoAccountAuth;
import unnamed.ProfanityCheckCallback;
import unnamed.ReportTypesCallback;
import com.norvomex.sdk.missions.MissionCompletion;
import com.norvomex.sdk.missions.MissionUi;
import jp.obtarel.sakasho.core.arch.SakashoMembersEventHandler;
import jp.obtarel.sakasho.core.delegate.GetCompletedMissionsDelegate;
import unnamed.CompletedMissionsCallback;
import unnamed.FriendRequestApi;
import unnamed.LoginBonusRequests;
import unnamed.KnownsRequests;
import unnamed.AnswerSubResourceApi;
import unnamed.PosterRequests;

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
            PlayerApi.getPlayers(names, new BytePassPlatformDelegate(callbackId, sequence));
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
            for (int i = 0; i < inventoryIds.length; i++) {
                inventoryIds[i] = inventoryIdsJson.getInt(i);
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
            for (int i = 0; i < names.length; i++) {
                names[i] = namesJson.getString(i);
            }
            PlayerApi.getPlayerData(ids, names, new BytePassPlatformDelegate(callbackId, sequence));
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
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callbackId, sequence, jsonString);
        }
        return sequence;
    }

    /*
     * Static entry points that turn a JSON argument string into one server or SDK call. Every method
     * returns the sequence it handed to its delegate, so the caller can pair a reply with the call
     * that caused it. A handlerId of 0 or less yields sequence 0 and consumes no sequence number.
     */
    public static int sakashoMiiEncryptWithJsonData(int handlerId, String data) {
        int sequence = 0;
        // Only a positive handlerId draws a new sequence. Several calls made with handlerId <= 0
        // therefore all report sequence 0 and cannot be told apart by it.
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // Both keys are required, and getString throws when either is missing. This sends the
            // same encrypt path as sakashoMiiEncrypt, with json_data added to the body.
            String storeData = json.getString("store_data");
            String jsonData = json.getString("json_data");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/mii_data_encryption/encrypt");
            JSONObject requestJson = new JSONObject();
            // A failure while building the body goes to the handler as INTERNAL_CLIENT_ERROR. The
            // method then returns before any request is sent, so the caller gets exactly one
            // outcome.
            try {
                requestJson.put("store_data", storeData);
                requestJson.put("json_data", jsonData);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiDecrypt(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // The input key and the body key are both encrypted_store_data, so the value is
            // forwarded unchanged.
            String json_data = json.getString("encrypted_store_data");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/mii_data_encryption/decrypt");
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("encrypted_store_data", json_data);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    /**
     * Same endpoint as sakashoMiiEncryptWithJsonData, but the body carries only store_data.
     */
    public static int sakashoMiiEncrypt(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String json_data = json.getString("store_data");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/mii_data_encryption/encrypt");
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("store_data", json_data);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiShareMii(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String imageId = json.getString("image_id");
            // The handler is created before the id check so that a rejected id can be reported
            // through it with the same sequence.
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players");
            path.append("/@me");
            path.append("/shared_miis");
            // If this check throws IllegalArgumentException, the handler gets ILLEGAL_ARGUMENT and
            // nothing is sent. The id is added to the path only after it passes, giving
            // /v1/players/@me/shared_miis/<image_id>.
            try {
                Validate.requireNonEmpty(imageId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // The image id becomes one path segment, for example "abc" gives
            // /v1/players/@me/shared_miis/abc. This request has no body.
            path.append("/").append(imageId);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(2)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiUnlockMii(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String playerId = json.getString("player_id");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/miis");
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // The resulting path is /v1/miis/<player_id>/locked. This request has no body.
            path.append("/").append(playerId);
            path.append("/locked");
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(3)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiLockRandomly(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String position = json.getString("position");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/miis");
            path.append("/lock_someone");
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("position", position);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiLockMii(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String playerId = json.getString("player_id");
            String position = json.getString("position");
            // force must be present and readable as a boolean. A missing key fails the whole call
            // through the outer catch.
            boolean force = json.getBoolean("force");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            // This call uses the v2 path, while unlock and the other Mii calls here use v1. The
            // path is built as /v2/miis/<player_id>/locked.
            path.append("/v2/miis");
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            path.append("/").append(playerId);
            path.append("/locked");
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("position", position);
                requestJson.put("force", force);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(2)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiGetMiisByPosition(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String position = json.getString("position");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/miis");
            // The position goes into the query string exactly as received, with no check, for
            // example "3" gives /v1/miis?position=3.
            path.append("?position=").append(position);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiGetMiisByPlayerId(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String playerId = json.getString("player_id");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/miis");
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            path.append("/").append(playerId);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoEmotionalTagAddEmotionalTagsFromText(int handlerId, byte[] bytes) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        // The bytes are decoded with the platform default charset before parsing. This decoded
        // string is also what the outer catch reports.
        String data = new String(bytes);
        try {
            JSONObject json = new JSONObject(data);
            String text = json.getString("text");
            String lang = json.getString("lang");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/emotional_tags");
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("text", text);
                requestJson.put("lang", lang);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumGetOrCreateCopy(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // album_id is required, and the call is delegated to AlbumApi with this call's
            // sequence.
            AlbumApi.getCopiedAlbumV2(json.getString("album_id"),
                                      new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumGetCopy(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            AlbumApi.getCopiedAlbum(json.getString("album_id"),
                                    new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumCreateCopy(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // All three ids are required, and they are passed in the order album, album image,
            // background image.
            AlbumApi.copyAlbum(json.getString("album_id"),
                               json.getString("album_image_id"),
                               json.getString("background_image_id"),
                               new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumCreateAlbumAndSave(int handlerId, byte[] bytes) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        // Decoding happens outside the try, so an exception from it is not turned into an
        // invalid-JSON report.
        String data = new String(bytes);
        try {
            JSONObject json = new JSONObject(data);
            // Every field is read with a null default, so a missing key passes null on rather than
            // failing. Only category is read as an integer.
            AlbumApi.createAlbumAndPlayerData(JsonUtils.optStringOrNull(json, "backgroundImageId", null),
                                              JsonUtils.optStringOrNull(json, "albumImageId", null),
                                              JsonUtils.optStringOrNull(json, "serif", null),
                                              JsonUtils.optStringOrNull(json, "extraJson", null),
                                              JsonUtils.optIntegerOrNull(json, "category"),
                                              JsonUtils.optStringOrNull(json, "parentAlbumId", null),
                                              JsonUtils.optStringOrNull(json, "playerData", null),
                                              JsonUtils.optStringOrNull(json, "renderer", null),
                                              new BytePassPlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumGetAlbumRecordsByCategory(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // page, ipp and category must all be present as integers, and they are passed in that
            // order.
            int page = json.getInt("page");
            int ipp = json.getInt("ipp");
            int category = json.getInt("category");
            AlbumApi.listAlbumsByCategory(page, ipp, category, new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumPublish(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            AlbumApi.publishAlbum(json.getString("id"), new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    /**
     * Unlike the other entry points, the byte array comes first and the handler id second. There
     * is no JSON parsing and no catch, so the bytes go to the uploader as given.
     */
    public static int sakashoImageUploadImage(byte[] bytes, int handlerId) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        ImageUploader.uploadImage(bytes, new PlatformDelegate(handlerId, sequence));
        return sequence;
    }

    public static int sakashoPlayerLastUpdateGetPlayerLastUpdates(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // Every element is read with getString. A missing array or an unreadable element ends
            // in the outer catch before any handler exists.
            JSONArray arr = json.getJSONArray("player_ids");
            String[] playerIds = new String[arr.length()];
            for (int i = 0; i < playerIds.length; i++) {
                playerIds[i] = arr.getString(i);
            }
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players");
            try {
                // One rejected id fails the whole request with ILLEGAL_ARGUMENT, and nothing is
                // sent.
                Validate.requireAllNonEmpty(playerIds);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // All ids share one comma-joined path segment, for example ["a1","b2"] gives
            // /v1/players/a1,b2/last_updates.
            path.append("/").append(ArrayJoiner.join(playerIds, ","));
            path.append("/last_updates");
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoBlockedPlayerDeleteBlockedPlayer(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String targetPlayerId = json.getString("target_player_id");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players");
            path.append("/@me");
            path.append("/blocked_players");
            try {
                Validate.requireNonEmpty(targetPlayerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // Create and delete use the same path /v1/players/@me/blocked_players/<id> and differ
            // only in the method code.
            path.append("/").append(targetPlayerId);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(3)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoBlockedPlayerGetBlockedPlayers(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // page and ipp must both be integers. A missing key fails through the outer catch.
            int page = json.getInt("page");
            int ipp = json.getInt("ipp");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players");
            path.append("/@me");
            path.append("/blocked_players");
            // page and ipp are written as plain integers with no range check, for example page 2
            // and ipp 20 give ?page=2&ipp=20.
            path.append("?page=").append(page);
            path.append("&ipp=").append(ipp);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoBlockedPlayerCreateBlockedPlayer(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String targetPlayerId = json.getString("target_player_id");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players");
            path.append("/@me");
            path.append("/blocked_players");
            try {
                Validate.requireNonEmpty(targetPlayerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            path.append("/").append(targetPlayerId);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(2)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    /**
     * Unlike the other entry points, this one takes plain arguments instead of a JSON string, so
     * it has no parsing step and no invalid-JSON report.
     */
    public static int sakashoFaceToFaceAuthenticationSearch(int relation,
                                                            double latitude,
                                                            double longitude,
                                                            int page,
                                                            int ipp,
                                                            String[] outPlayerIds,
                                                            int handlerId) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        // The handler is built before validation so that a rejected id list is reported with this
        // call's sequence.
        ResponseHandler handler = new PlatformDelegate(handlerId, sequence, true);
        try {
            // Every entry in outPlayerIds is checked before the search starts. One rejected entry
            // fails the call with ILLEGAL_ARGUMENT, and the search is not run.
            Validate.requireAllNonEmpty(outPlayerIds);
        } catch (IllegalArgumentException e) {
            handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
            return sequence;
        }
        FriendCandidate.search(relation,
                               latitude,
                               longitude,
                               false,
                               page,
                               ipp,
                               new PlayerListCallback(handler, outPlayerIds));
        return sequence;
    }

    public static int sakashoFriendSuggestionGetFriendSuggestionByPlayer(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // The id check runs after the path prefix is built but before the id is added. The
            // full path is /v2/players/@me/friend_suggestions/<player_id>.
            String playerId = json.getString("player_id");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v2/players");
            path.append("/@me");
            path.append("/friend_suggestions");
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            path.append("/").append(playerId);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoFriendSuggestionGetFriendSuggestions(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // filter_channels is required. The channels are comma-joined into one query value, for
            // example ["x","y"] gives ?filter_channels=x,y. The channels are not validated.
            JSONArray arr = json.getJSONArray("filter_channels");
            String[] filterChannels = new String[arr.length()];
            for (int i = 0; i < filterChannels.length; i++) {
                filterChannels[i] = arr.getString(i);
            }
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v2/players");
            path.append("/@me");
            path.append("/friend_suggestions");
            path.append("?filter_channels=").append(ArrayJoiner.join(filterChannels, ","));
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    /**
     * data is ignored, and nothing before the send can throw a parse error, so there is no try
     * here.
     */
    public static int sakashoFriendSuggestionGetPickupFriendSuggestions(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
        StringBuilder path = new StringBuilder();
        path.append("/v2/players");
        path.append("/@me");
        path.append("/friend_suggestions");
        path.append("/pickup");
        new SakashoRequest()
            .setPath(path.toString())
            .setMethod(0)
            .send(new CookedResponseDelegate(handler));
        return sequence;
    }

    /**
     * All five keys are required. The friend ids are copied into a String array in order, and both
     * force flags must be booleans.
     */
    public static int sakashoSnsLinkFacebook(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String accessToken = json.getString("access_token");
            String selfFacebookUserId = json.getString("self_facebook_user_id");
            JSONArray arr = json.getJSONArray("friends_facebook_user_ids");
            String[] friendsFacebookUserIds = new String[arr.length()];
            for (int i = 0; i < friendsFacebookUserIds.length; i++) {
                friendsFacebookUserIds[i] = arr.getString(i);
            }
            boolean forceOptionOtherAccountUsed = json.getBoolean("force_option_other_account_used");
            boolean forceOptionAlreadyUsedByOthers = json.getBoolean("force_option_already_used_by_others");
            SnsLinkRequests.linkFacebookV2(accessToken,
                                           selfFacebookUserId,
                                           friendsFacebookUserIds,
                                           forceOptionOtherAccountUsed,
                                           forceOptionAlreadyUsedByOthers,
                                           new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    /**
     * data is ignored. Unlinking sends a request with no body to /v1/sns/twitter/link.
     */
    public static int sakashoSnsUnlinkTwitter(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
        StringBuilder path = new StringBuilder();
        path.append("/v1/sns");
        path.append("/twitter");
        path.append("/link");
        new SakashoRequest()
            .setPath(path.toString())
            .setMethod(3)
            .send(new CookedResponseDelegate(handler));
        return sequence;
    }

    /**
     * data is ignored. This mirrors the Twitter unlink with the facebook path segment.
     */
    public static int sakashoSnsUnlinkFacebook(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
        StringBuilder path = new StringBuilder();
        path.append("/v1/sns");
        path.append("/facebook");
        path.append("/link");
        new SakashoRequest()
            .setPath(path.toString())
            .setMethod(3)
            .send(new CookedResponseDelegate(handler));
        return sequence;
    }

    /*
     *
     * JNI のための Platform ブリッジです。<br />
     * 受け取ったパラメータを変換して SDK 本体に受け渡します。<br />
     *
     */
    /**
     * Twitter 連携<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoSnsLinkTwitter(int delegateType, String paramsJson) {
        // Every entry point follows this rule: a sequence id is taken only when delegateType is
        // positive. Otherwise 0 is returned and handed to the delegate and error report, so
        // callers must not treat 0 as a real request id.
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            String accessToken = params.getString("access_token");
            String accessTokenSecret = params.getString("access_token_secret");
            String selfTwitterUserId = params.getString("self_twitter_user_id");
            JSONArray friendsTwitterUserIdsJsonArray = params.getJSONArray("friends_twitter_user_ids");
            // The array keeps the JSON order. An empty "friends_twitter_user_ids" gives a
            // zero-length array, but a missing key throws and goes to the catch.
            String[] friendsTwitterUserIds = new String[friendsTwitterUserIdsJsonArray.length()];
            for (int i = 0; i < friendsTwitterUserIds.length; i++) {
                friendsTwitterUserIds[i] = friendsTwitterUserIdsJsonArray.getString(i);
            }
            // getBoolean requires both force options to be present; a missing one is reported as
            // invalid JSON rather than defaulting to false.
            boolean forceOtherAccountUsed = params.getBoolean("force_option_other_account_used");
            boolean forceAlreadyUsedByOthers = params.getBoolean("force_option_already_used_by_others");

            SnsLinkRequests.linkTwitterV2(accessToken, accessTokenSecret, selfTwitterUserId, friendsTwitterUserIds, forceOtherAccountUsed, forceAlreadyUsedByOthers, new PlatformDelegate(delegateType, sequence));
        } catch (Exception e) {
            // This catches more than parse errors. A missing key, a wrong type, or anything
            // linkTwitterV2 throws synchronously is reported as invalid JSON under the same
            // sequence.
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * SNS 連携情報<br>
     * 
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoSnsGetConnectedSnsAccounts(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // paramsJson is not read, so any content the caller sends has no effect on this request.
        ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);
        new SakashoRequest()
            .setPath("/v1/sns/connected")
            .setMethod(0)
            .send(new CookedResponseDelegate(delegate))
            ;
        return sequence;
    }

    /**
     * 不適切な紹介文の報告<br>
     * 
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfIntroduction(int delegateType, byte[] paramsUnsafe) {
        // The bytes are decoded with the platform default charset. The caller's encoding has to
        // match it for non-ASCII comments to arrive intact.
        String paramsJson = new String(paramsUnsafe);
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            String playerId = params.getString("player_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            // Entry points that take byte[] parameters hand results to BytePassPlatformDelegate,
            // and those that take a String use PlatformDelegate. Keep that pairing when adding a
            // new report type.
            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);
            String url = "/v1/inspections/violation_report/introductions";
            // The body is rebuilt from the extracted fields rather than forwarding paramsJson, so
            // keys the caller sends beyond these are dropped.
            JSONObject request = new JSONObject();
            try {
                request.put("player_id", playerId);
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                // A failure while building the body is reported as INTERNAL_CLIENT_ERROR through
                // the delegate and returns before sending, distinct from the invalid-input report
                // in the outer catch.
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            // Method 1 is used for every call here that sends a body, and method 0 for the
            // body-less reads.
            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
                ;
        } catch (Exception e) {
            // The outer catch also covers exceptions thrown while creating or sending the request,
            // which are reported as invalid JSON.
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * フレンド申請への報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfFriendRequest(int delegateType, byte[] paramsUnsafe) {
        String paramsJson = new String(paramsUnsafe);
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            String friendRequestId = params.getString("friend_request_id");
            String playerId = params.getString("player_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);
            String url = "/v1/inspections/violation_report/friend_requests";
            JSONObject request = new JSONObject();
            try {
                request.put("friend_request_id", friendRequestId);
                request.put("player_id", playerId);
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
                ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * サブMii知識のコメントへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfSubMiiKnowledgeComment(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            // comment_id is read as an int here, while the channel comment report reads its
            // comment_id as a string.
            String subMiiKnowledgeId = params.getString("sub_mii_knowledge_id");
            int commentId = params.getInt("comment_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);

            try {
                // The id is appended to the path as is, without escaping, so it must be non-empty
                // and contain no characters that change the path. An empty id would produce
                // ".../sub_mii_knowledges//comments/5" instead of a 400-style failure, so it is
                // rejected here through the delegate.
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Argument errors go through the delegate with ILLEGAL_ARGUMENT and return early,
                // so no request is sent and the outer invalid-JSON report is not issued for the
                // same sequence.
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            // With sub_mii_knowledge_id "abc" and comment_id 5 this builds
            // "/v1/inspections/violation_report/sub_mii_knowledges/abc/comments/5"; the ids travel
            // only in the path.
            buf.append("/v1/inspections/violation_report/sub_mii_knowledges")
                    .append("/").append(subMiiKnowledgeId)
                    .append("/comments").append("/" + commentId)
                    ;
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * サブMii知識への報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfSubMiiKnowledge(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            String subMiiKnowledgeId = params.getString("sub_mii_knowledge_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            buf.append("/v1/inspections/violation_report/sub_mii_knowledges")
                    .append("/").append(subMiiKnowledgeId);
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * チャンネルの回答の Mii の名前と画像への報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfChannelAnswerWithMiiNameAndMiiImage(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // The sequence is taken before the bytes are decoded, so the invalid-JSON report below
        // uses the same id returned to the caller.
        String paramsJson = new String(paramsUnsafe);

        try {
            JSONObject params = new JSONObject(paramsJson);

            String answerId = params.getString("answer_id");
            String miiName = params.getString("mii_name");
            String miiImageId = params.getString("mii_image_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(answerId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            // answer_id "a1" gives ".../channel_answers_with_mii_name_and_mii_image/a1". The Mii
            // name and image id are sent in the body, not the path.
            buf.append("/v1/inspections/violation_report/channel_answers_with_mii_name_and_mii_image")
                    .append("/" + answerId);
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("mii_name", miiName);
                request.put("mii_image_id", miiImageId);
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * ポスターへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfPoster(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);

        try {
            JSONObject params = new JSONObject(paramsJson);

            String playerId = params.getString("player_id");
            int roomId = params.getInt("room_id");
            int placeId = params.getInt("place_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                // Only the player id needs the emptiness check. roomId and placeId are ints and
                // always render as a segment, e.g. player "p", room 3, place 7 gives
                // ".../posters/p/3/7".
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            buf.append("/v1/inspections/violation_report/posters")
                    .append("/" + playerId)
                    .append("/" + roomId)
                    .append("/" + placeId);
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * チャンネルのコメントへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfChannelComment(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);

        try {
            JSONObject params = new JSONObject(paramsJson);

            // comment_id is read as a string, so it is checked for emptiness before it becomes the
            // path segment.
            String commentId = params.getString("comment_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(commentId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            buf.append("/v1/inspections/violation_report/channel_comments")
                    .append("/" + commentId);
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * チャンネルの回答への報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfChannelAnswer(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);
        try {
            JSONObject params = new JSONObject(paramsJson);

            String answerId = params.getString("answer_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(answerId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            buf.append("/v1/inspections/violation_report/channel_answers")
                    .append("/" + answerId);
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * メッセージへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfMessage(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);
        try {
            JSONObject params = new JSONObject(paramsJson);

            int messageId = params.getInt("message_id");
            String greetingMeet = params.getString("greeting_meet");
            String miiName = params.getString("mii_name");
            String miiImageId = params.getString("mii_image_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);
            // messageId is an int, so no emptiness check is needed. 42 gives
            // ".../violation_report/messages/42", and the Mii and greeting fields go in the body.
            String url = "/v1/inspections/violation_report/messages" + "/" + messageId;
            JSONObject request = new JSONObject();

            try {
                request.put("greeting_meet", greetingMeet);
                request.put("mii_name", miiName);
                request.put("mii_image_id", miiImageId);
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * 知ってることのコメントへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfKnownKnowledgeComment(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);
        try {
            JSONObject params = new JSONObject(paramsJson);

            String knownKnowledgeId = params.getString("known_knowledge_id");
            int commentId = params.getInt("comment_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            // This path has no "/comments" segment: known_knowledge_id "k1" with comment_id 9
            // gives ".../known_knowledges/k1/9", while the id alone gives
            // ".../known_knowledges/k1".
            buf.append("/v1/inspections/violation_report/known_knowledges")
                    .append("/" + knownKnowledgeId)
                    .append("/" + commentId);
            String url = buf.toString();
            JSONObject request = new JSONObject();

            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * 知ってることへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfKnownKnowledge(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);
        try {
            JSONObject params = new JSONObject(paramsJson);

            String knownKnowledgeId = params.getString("known_knowledge_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            buf.append("/v1/inspections/violation_report/known_knowledges")
                    .append("/" + knownKnowledgeId);
            String url = buf.toString();
            JSONObject request = new JSONObject();

            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * The report type list comes from the SDK's ReportType rather than a SakashoRequest. Note that
     * the argument order puts language first and delegateType last.
     */
    public static int sakashoInspectionGetReportTypeList(String language, int delegateType) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate delegate = new PlatformDelegate(delegateType, sequence);
        // The result reaches the delegate only through ReportTypesCallback. Nothing here reports
        // errors, since no JSON is parsed.
        ReportType.getAsList(language, new ReportTypesCallback(delegate));

        return sequence;
    }

    public static int sakashoInspectionCheckProfanityWord(SakashoProfanityWord[] sakashoProfanityWords, int delegateType) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        CheckProfanityWordDelegate delegate = new CheckProfanityWordDelegate(delegateType, sequence);
        List<ProfanityWord> profanityWords = new ArrayList<>();
        // Input order is kept in the list passed to the SDK. An empty array still calls
        // checkProfanityWord with an empty list, while a null array throws here before any
        // callback is created.
        for (SakashoProfanityWord sakashoProfanityWord: sakashoProfanityWords) {
            profanityWords.add(sakashoProfanityWord.getProfanityWord());
        }
        ProfanityWord.checkProfanityWord(profanityWords, new ProfanityCheckCallback(delegate));
        return sequence;
    }

    /**
     * アクションの実行<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoAffectionTakeAction(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            // Both keys are required. action_type must parse as an int, and otherwise the request
            // is reported as invalid JSON.
            String targetPlayerId = params.getString("target_player_id");
            int actionType = params.getInt("action_type");

            ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);
            String url = "/v1/affections";
            JSONObject request = new JSONObject();
            try {
                // Only these two keys are sent to "/v1/affections", whatever else paramsJson
                // contains.
                request.put("target_player_id", targetPlayerId);
                request.put("action_type", actionType);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * アセットマニフェストの URL を取得<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoAssetGetAssetManifestUrls(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);
            // The manifest name is the "name" key. It becomes a path segment and is checked for
            // emptiness below.
            String manifestName = params.getString("name");

            ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);
            try {
                Validate.requireNonEmpty(manifestName);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            // name "title" gives "/v1/assets/manifest_urls/title".
            buf.append("/v1/assets/manifest_urls" + "/" + manifestName);
            String url = buf.toString();

            new SakashoRequest()
                .setPath(url)
                .setMethod(0)
                .send(new CookedResponseDelegate(delegate))
                ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }
        return sequence;
    }

    /**
     * 最新のお知らせの取得<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoAnnouncementGetLatestAnnouncements(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // paramsJson is not read, and "@me" addresses the current player, so no player id is
        // needed.
        ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);
        String url = "/v1/players/@me/latest_announcements";

        new SakashoRequest()
            .setPath(url)
            .setMethod(0)
            .send(new CookedResponseDelegate(delegate))
            ;
        return sequence;
    }

    /**
     * イベントの送出<br>
     *
     * @param category カテゴリ
     * @param action アクション
     * @param label ラベル
     * @param value 値
     */
    public static void sakashoAnalyticsSendEvent(String category, String action, String label, String value) {
        // This call is fire-and-forget. It has no sequence and no delegate, so the caller gets no
        // result or error.
        AnalyticsReporter.reportEvent(category, action, label, value);
    }

    public static int sakashoFujiyamaAuthorize(String permissionStr, boolean showsDialog, int delegateType) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        // No JSON is parsed here, so there is no invalid-JSON path. Every outcome reaches
        // FujiyamaAuthorizeDelegate under this sequence.
        NintendoAccountAuth.authorizeNintendoAccount(permissionStr, showsDialog, new FujiyamaAuthorizeDelegate(delegateType, sequence));
        return sequence;
    }

    public static int sakashoFujiyamaGetNintendoUser(int delegateType) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        // The result is delivered only through GetNintendoUserDelegate under this sequence.
        NintendoAccountAuth.retrieveNintendoAccount(new GetNintendoUserDelegate(delegateType, sequence));
        return sequence;
    }

    public static boolean sakashoFujiyamaIsLinked() {
        // This returns synchronously, unlike the other entry points, and so takes no delegate type
        // and uses no sequence.
        return NintendoAccountAuth.isNintendoAccountLinked();
    }

    /*
     * Static entry points that turn a JSON query into a Sakasho call. Each returns the sequence number
     * its callback result is reported under, or 0 when no callback was given.
     */
    /**
     * Nothing is parsed here, so this call never reports invalid JSON. Errors arrive only through
     * the response delegate.
     */
    public static int sakashoMembersGetMissionRewards(int callback, String query) {
        // A sequence number is drawn only when callback is positive; otherwise 0 is used. Every
        // success, failure or invalid-JSON report from this call carries the same callback and
        // sequence pair.
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";

        requestUrl.append("/v1/mission_rewards");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setPath(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        return sequence;
    }

    public static void sakashoMembersShowMissions(int missionType, int displayType, long missionCompletionListener) {
        // Only missionType 1 opens the reward screen; any other value opens the mission list. Both
        // screens get a new event handler built from the same listener handle.
        if (missionType == 1) {
            MissionUi.showReward(SakashoSystem.getActivity(), displayType, new SakashoMembersEventHandler(missionCompletionListener));
        } else {
            MissionUi.showMission(SakashoSystem.getActivity(), displayType, new SakashoMembersEventHandler(missionCompletionListener));
        }
    }

    /**
     * No HTTP request and no query. The completed list comes from MissionCompletion and is
     * delivered through the delegate under this sequence.
     */
    public static int sakashoMembersGetCompletedMissionList(int callback) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        GetCompletedMissionsDelegate getCompletedMissionsDelegate = new GetCompletedMissionsDelegate(callback, sequence);

        MissionCompletion.getAsList(new CompletedMissionsCallback(getCompletedMissionsDelegate));
        return sequence;
    }

    public static int sakashoMembersPostMissionProgressByFixStep(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            String mission_tag_name = json.getString("mission_tag_name");
            int fixed_step_num = json.getInt("fixed_step_num");
            // getString, getInt and getBoolean throw when the key is missing or can't be read as
            // that type, which sends the call to the invalid-JSON report below.
            boolean asynchronous = json.getBoolean("asynchronous");
            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            // Same path as the relative-step call. The two differ only in whether the body holds
            // fixed_step_num or relative_step_num.
            requestUrl.append("/v2/players/@me/missions/progress");
            requestUrl.append(urlQuery);

            // The body is rebuilt from the parsed values, so only these three keys reach the
            // server and any other key in query is dropped.
            JSONObject bodyObj = new JSONObject();
            try {
                bodyObj.put("mission_tag_name", mission_tag_name);
                bodyObj.put("fixed_step_num", fixed_step_num);
                bodyObj.put("asynchronous", asynchronous);
            } catch (JSONException e) {
                // JSONをつくるときにエラーが起こった、バグ
                responseDelegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));

                // Returning here keeps the outer catch from also reporting invalid JSON, so the
                // caller gets exactly one failure, as an internal client error.
                return sequence;
            }

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(bodyObj.toString()))
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            // Any exception in the outer try ends up here, not only a parse error: a missing key,
            // a value of the wrong type, or an exception raised while building or sending the
            // request. All are reported as invalid JSON for this query.
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoMembersPostMissionProgressByRelativeStep(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            String mission_tag_name = json.getString("mission_tag_name");
            int relative_step_num = json.getInt("relative_step_num");
            boolean asynchronous = json.getBoolean("asynchronous");
            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            // Shares its path with the fixed-step call; relative_step_num in the body is what sets
            // the two apart.
            requestUrl.append("/v2/players/@me/missions/progress");
            requestUrl.append(urlQuery);

            JSONObject bodyObj = new JSONObject();
            try {
                bodyObj.put("mission_tag_name", mission_tag_name);
                bodyObj.put("relative_step_num", relative_step_num);
                bodyObj.put("asynchronous", asynchronous);
            } catch (JSONException e) {
                // JSONをつくるときにエラーが起こった、バグ
                responseDelegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));

                return sequence;
            }
            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(bodyObj.toString()))
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoMasterGetDistributionSchedulesByLabel(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            int label = json.getInt("label");
            PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // Example: label 5 gives "/v1/schedules?label=5".
            String urlQuery = "?label=" + label;

            requestUrl.append("/v1/schedules");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    /**
     * Nothing is parsed here, so every call sends the same request and errors come only through
     * the delegate.
     */
    public static int sakashoMasterGetDistributionSchedules(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";

        requestUrl.append("/v1/schedules");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setPath(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        return sequence;
    }

    public static int sakashoMasterGetMastersByLabel(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            JSONArray labelArray = json.getJSONArray("labels");

            int[] labels = new int[labelArray.length()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = labelArray.getInt(i);
            }

            PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // The labels go into one comma-joined query value. Example: [3, 7] gives
            // "/v1/masters?labels=3,7".
            String urlQuery = "?labels=" + ArrayJoiner.join(labels, ",");

            requestUrl.append("/v1/masters");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoMasterGetMasters(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            JSONArray namesArray = json.getJSONArray("names");

            String[] names = new String[namesArray.length()];
            for (int i = 0; i < names.length; i++) {
                names[i] = namesArray.getString(i);
            }

            PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // The names go into one comma-joined query value. Example: ["item","shop"] gives
            // "/v1/masters?names=item,shop".
            String urlQuery = "?names=" + ArrayJoiner.join(names, ",");

            requestUrl.append("/v1/masters");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoFriendGetFriendCodeStatus(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            String player_id = json.getString("player_id");
            String friend_code = json.getString("friend_code");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            // The delegate exists before this check, so an empty ID fails through it with
            // ILLEGAL_ARGUMENT instead of the invalid-JSON report, and no request is sent.
            try {
                Validate.requireNonEmpty(player_id);
                Validate.requireNonEmpty(friend_code);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // The slashes are added only after the non-empty check, so the check sees the bare
            // values. Example: player_id "p1" and friend_code "c1" give
            // "/v1/players/p1/friend_codes/c1".
            player_id = "/" + player_id;
            friend_code = "/" + friend_code;

            requestUrl.append("/v1/players");
            requestUrl.append(player_id);
            requestUrl.append("/friend_codes");
            requestUrl.append(friend_code);
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    /**
     * Hands off to FriendRequestApi instead of building a request here. All four keys must be
     * present, with channels an array of strings and extra a string, or the call is reported as
     * invalid JSON.
     */
    public static int sakashoFriendSendFriendRequestByFriendCode(int callback, byte[] query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // The bytes are decoded with the platform default charset. The decoded text, not the
        // bytes, is what an invalid-JSON report carries.
        String jsonString = new String(query);
        try {
            JSONObject json = new JSONObject(jsonString);
            String targetPlayerId = json.getString("target_player_id");
            String friendCode = json.getString("friend_code");
            JSONArray jsonChannels = json.getJSONArray("channels");
            String[] channels = new String[jsonChannels.length()];
            for (int i = 0; i < channels.length; i++) {
                channels[i] = jsonChannels.getString(i);
            }
            String extra = json.getString("extra");
            BytePassPlatformDelegate delegate = new BytePassPlatformDelegate(callback, sequence);
            FriendRequestApi.sendFriendRequestWithCode(targetPlayerId, friendCode, channels, extra, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, jsonString);
        }

        return sequence;
    }

    /**
     * Nothing is parsed and no body is attached. Every call sends the same request.
     */
    public static int sakashoFriendGenerateFriendCode(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";

        requestUrl.append("/v1/friend_code");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setPath(requestUrl.toString())
                .setMethod(1)
                .send(new CookedResponseDelegate(responseDelegate));

        return sequence;
    }

    public static int sakashoFriendAcceptFriendRequest(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            String target_player_id = json.getString("target_player_id");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            try {
                Validate.requireNonEmpty(target_player_id);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // Added after the check so the check sees the bare ID. Example: "p9" gives
            // "/v1/players/@me/friend_requests/p9/approval".
            target_player_id = "/" + target_player_id;

            requestUrl.append("/v1/players/@me/friend_requests");
            requestUrl.append(target_player_id);
            requestUrl.append("/approval");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                .setMethod(2)
                .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    public static int sakashoFriendGetFriendsByTargetPlayerIds(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            JSONArray jsonTarget_player_ids = json.getJSONArray("target_player_ids");
            String[] target_player_ids = new String[jsonTarget_player_ids.length()];
            for (int i = 0; i < target_player_ids.length; i++) {
                target_player_ids[i] = jsonTarget_player_ids.getString(i);
            }

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            // Every ID must be non-empty. A single empty entry fails the whole call with
            // ILLEGAL_ARGUMENT before any request goes out.
            try {
                Validate.requireAllNonEmpty(target_player_ids);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // All IDs share one path segment. Example: ["a","b"] gives
            // "/v2/players/@me/friends/a,b".
            urlQuery = "/" + ArrayJoiner.join(target_player_ids, ",");

            requestUrl.append("/v2/players/@me/friends");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    /**
     * Nothing is parsed here, so this call never reports invalid JSON.
     */
    public static int sakashoFriendGetFriendNumIncentives(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";

        requestUrl.append("/v1/friend_num_incentives");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setPath(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        return sequence;
    }

    public static int sakashoFriendGetFriendsByPlayerId(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            String player_id = json.getString("player_id");
            int page = json.getInt("page");
            int ipp = json.getInt("ipp");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // Built before the player_id check but used only if the check passes. Example:
            // player_id "p1", page 2, ipp 50 give "/v2/players/p1/friends?page=2&ipp=50".
            String urlQuery = "?page=" + page + "&ipp=" + ipp;

            try {
                Validate.requireNonEmpty(player_id);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            player_id = "/" + player_id;

            requestUrl.append("/v2/players");
            requestUrl.append(player_id);
            requestUrl.append("/friends");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoFriendRefuseFriendRequest(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            String target_player_id = json.getString("target_player_id");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            try {
                Validate.requireNonEmpty(target_player_id);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // Example: "p9" gives "/v1/players/@me/friend_requests/p9/refusal".
            target_player_id = "/" + target_player_id;

            requestUrl.append("/v1/players/@me/friend_requests");
            requestUrl.append(target_player_id);
            requestUrl.append("/refusal");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(2)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    public static int sakashoFriendDeleteFriendRequest(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            String target_player_id = json.getString("target_player_id");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            try {
                Validate.requireNonEmpty(target_player_id);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // Same path as approval and refusal but with no suffix. Example: "p9" gives
            // "/v1/players/@me/friend_requests/p9".
            target_player_id = "/" + target_player_id;

            requestUrl.append("/v1/players/@me/friend_requests");
            requestUrl.append(target_player_id);
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(3)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    /**
     * Like the friend-code variant but without friend_code. target_player_id, channels and extra
     * must all be present.
     */
    public static int sakashoFriendSendFriendRequest(int callback, byte[] query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // Decoded with the platform default charset. The invalid-JSON report below receives this
        // text.
        String jsonString = new String(query);
        try {
            JSONObject json = new JSONObject(jsonString);
            String targetPlayerId = json.getString("target_player_id");
            JSONArray jsonChannels = json.getJSONArray("channels");
            String[] channels = new String[jsonChannels.length()];
            for (int i = 0; i < channels.length; i++) {
                channels[i] = jsonChannels.getString(i);
            }
            String extra = json.getString("extra");
            BytePassPlatformDelegate delegate = new BytePassPlatformDelegate(callback, sequence);
            FriendRequestApi.sendFriendRequestChannels(targetPlayerId, channels, extra, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, jsonString);
        }

        return sequence;
    }

    public static int sakashoFriendGetReceivedRequests(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            String cursor = json.getString("cursor");
            int ipp = json.getInt("ipp");

            BytePassPlatformDelegate responseDelegate = new BytePassPlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // cursor is appended exactly as parsed. Example: cursor "abc" and ipp 20 give
            // "/v1/players/@me/friend_requests/received_request?cursor=abc&ipp=20".
            String urlQuery = "?cursor=" + cursor + "&ipp=" + ipp;

            requestUrl.append("/v1/players/@me/friend_requests/received_request");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    public static int sakashoFriendGetSentRequests(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            String cursor = json.getString("cursor");
            int ipp = json.getInt("ipp");

            BytePassPlatformDelegate responseDelegate = new BytePassPlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // cursor is appended exactly as parsed. Example: cursor "abc" and ipp 20 give
            // ".../sent_request?cursor=abc&ipp=20".
            String urlQuery = "?cursor=" + cursor + "&ipp=" + ipp;

            requestUrl.append("/v1/players/@me/friend_requests/sent_request");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    public static int sakashoFriendDeleteFriend(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            String target_player_id = json.getString("target_player_id");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            try {
                Validate.requireNonEmpty(target_player_id);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;

            }
            // Example: "p9" gives "/v1/players/@me/friends/p9".
            target_player_id = "/" + target_player_id;

            requestUrl.append("/v1/players/@me/friends");
            requestUrl.append(target_player_id);
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(3)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    public static int sakashoFriendGetFriends(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            int page = json.getInt("page");
            int ipp = json.getInt("ipp");

            PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // Example: page 2 and ipp 50 give "/v2/players/@me/friends?page=2&ipp=50".
            String urlQuery = "?page=" + page + "&ipp=" + ipp;

            requestUrl.append("/v2/players/@me/friends");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    /**
     * Nothing is parsed here. Errors come only through the response delegate.
     */
    public static int sakashoLoginBonusGetLoginBonusesAndStatuses(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";

        requestUrl.append("/v2/players/@me/login_bonuses");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setPath(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        return sequence;
    }

    /**
     * Nothing is parsed and no body is attached, so every call sends the same request.
     */
    public static int sakashoLoginBonusSaveLastPlayAll(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";


        requestUrl.append("/v2/login_bonuses");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setPath(requestUrl.toString())
               .setMethod(1)
               .send(new CookedResponseDelegate(responseDelegate));
        return sequence;
    }


    public static int sakashoLoginBonusSaveLastPlay(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            JSONArray jsonSkip_login_bonus_ids = json.getJSONArray("skip_login_bonus_ids");
            String[] skip_login_bonus_ids = new String[jsonSkip_login_bonus_ids.length()];
            for (int i = 0; i < skip_login_bonus_ids.length; i++) {
                skip_login_bonus_ids[i] = jsonSkip_login_bonus_ids.getString(i);
            }

            PlatformDelegate delegate = new PlatformDelegate(callback, sequence);
            // The skip IDs go to LoginBonusRequests rather than into a URL built here. A missing
            // key or a non-string entry is reported as invalid JSON.
            LoginBonusRequests.postLoginBonuses(skip_login_bonus_ids, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoLoginBonusGetLoginBonusStatuses(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(query);
            JSONArray jsonIds = json.getJSONArray("ids");
            String[] ids = new String[jsonIds.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = jsonIds.getString(i);
            }

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            try {
                // Every ID must be non-empty. One empty entry fails the call with ILLEGAL_ARGUMENT
                // and nothing is sent.
                Validate.requireAllNonEmpty(ids);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // All IDs share one path segment. Example: ["x","y"] gives
            // "/v2/players/@me/login_bonuses/x,y".
            urlQuery = "/" + ArrayJoiner.join(ids, ",");

            requestUrl.append("/v2/players/@me/login_bonuses");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setPath(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    // Static entry points that build and send Sakasho requests for login bonuses, player profiles,
    // fashionability, achievements and knowledge, and report errors when the input is invalid.
    public static int sakashoLoginBonusGetLoginBonusById(
            int delegateType,
            String requestBody
    ) {
        // The id stays 0 when delegateType is not positive, so no sequence number is drawn in that
        // case. Every exit path returns this same value, including the invalid-JSON report. It is
        // declared before the try so the catch below can report against it.
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        // Any parse failure lands in the outer catch. A missing key, or a value that getString or
        // getInt cannot read, throws, so from_count and to_count are required even though they
        // only fill the query string.
        try {
            final JSONObject valueObject = new JSONObject(requestBody);
            final String value = valueObject.getString("id");
            final int fromCount = valueObject.getInt("from_count");
            final int toCount = valueObject.getInt("to_count");

            // The handler is built only after parsing succeeds, so a JSON error never reaches it.
            // From here on, argument failures go through handler.fail instead of
            // reportInvalidJson.
            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                // An empty id is refused before any request is built. The caller still gets
                // delegateId back, and the failure arrives only through the handler.
                Validate.requireNonEmpty(value);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/login_bonuses");

            // Example: id "daily" with from_count 1 and to_count 7 gives
            // "/v2/login_bonuses/daily?from_count=1&to_count=7".
            final String resolvedValue = "/" + value;
            requestUrlBuilder.append(resolvedValue);
            requestUrlBuilder.append("?from_count=").append(fromCount);
            requestUrlBuilder.append("&to_count=").append(toCount);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            // The raw request text is passed on so the report carries the input that failed to
            // parse.
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoLoginBonusGetLoginBonuses(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if(delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        // This endpoint takes no input. requestBody is never read, so there is no parsing and no
        // invalid-JSON path, and the request is always sent.
        final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
        final StringBuilder requestUrlBuilder = new StringBuilder();
        requestUrlBuilder.append("/v2/login_bonuses");
        new SakashoRequest()
                .setPath(requestUrlBuilder.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));

        return delegateId;
    }

    public static int sakashoPlayerProfileSaveIntroduction(
            int delegateType,
            byte[] requestBody
    ) {
        // Here the body arrives as bytes, unlike the other entry points. It is turned into a
        // String before the try so the catch can include it in the report.
        final String requestBodyString = new String(requestBody);
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBodyString);
            final String content = requestBodyJson.getString("content");
            final String extras = requestBodyJson.getString("extras");

            // This entry point alone uses BytePassPlatformDelegate rather than PlatformDelegate.
            final ResponseHandler handler = new BytePassPlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/players/@me/introductions");

            // Only content and extras are copied into the outgoing body, so any other keys in the
            // input are dropped. Neither value is checked for emptiness.
            final JSONObject json = new JSONObject();
            // A failure while building the body goes to the handler as INTERNAL_CLIENT_ERROR and
            // stops before sending. A parse failure of the input goes to reportInvalidJson
            // instead.
            try {
                json.put("content", content);
                json.put("extras", extras);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(json.toString()))
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBodyString);
        }

        return delegateId;
    }

    public static int sakashoPlayerProfileGetIntroductionsByPlayerIds(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final JSONArray paramArrayJson = requestBodyJson.getJSONArray("player_ids");
            // The array is copied entry by entry. An entry that getString cannot read throws into
            // the outer catch, before the check below runs.
            final String[] playerIds = new String[paramArrayJson.length()];
            for (int i = 0; i < playerIds.length; i++) {
                playerIds[i] = paramArrayJson.getString(i);
            }

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                // Every id is checked, not just the array. One bad id fails the whole call with
                // ILLEGAL_ARGUMENT, and nothing is sent.
                Validate.requireAllNonEmpty(playerIds);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/players");

            // All ids share one path segment, separated by commas. For example, ids "p1" and "p2"
            // give "/v1/players/p1,p2/introductions".
            final String resolvedPlayerIds = "/" + ArrayJoiner.join(playerIds, ",");
            requestUrlBuilder.append(resolvedPlayerIds);
            requestUrlBuilder.append("/introductions");

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoPlayerProfileGetProfileAllFields(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final String playerId = requestBodyJson.getString("player_id");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/players");

            // Example: player "p1" gives "/v1/players/p1/profiles".
            final String resolvedPlayerId = "/" + playerId;
            requestUrlBuilder.append(resolvedPlayerId);
            requestUrlBuilder.append("/profiles");

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoPlayerProfileGetProfile(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final String playerId = requestBodyJson.getString("player_id");
            // fields is required as a key but is not validated; only player_id must be non-empty.
            final JSONArray paramArrayJson = requestBodyJson.getJSONArray("fields");
            final String[] fields = new String[paramArrayJson.length()];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = paramArrayJson.getString(i);
            }

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/players");

            final String resolvedPlayerId = "/" + playerId;
            requestUrlBuilder.append(resolvedPlayerId);
            requestUrlBuilder.append("/profiles");
            // Example: fields ["name","level"] add "?fields=name,level" after the profiles path.
            final String resolvedFields = "?fields=" + ArrayJoiner.join(fields, ",");
            requestUrlBuilder.append(resolvedFields);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoFashionabilityTakeFashionabilityAction(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            // All three values must be readable as ints. They are re-serialized into a fresh body
            // under the same keys, so extra input keys are not forwarded.
            final int actionType = requestJsonObject.getInt("action_type");
            final int actionCount = requestJsonObject.getInt("action_count");
            final int currentFashionability = requestJsonObject.getInt("current_fashionability");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/fashionabilities");

            final JSONObject json = new JSONObject();
            try {
                json.put("action_type", actionType);
                json.put("action_count", actionCount);
                json.put("current_fashionability", currentFashionability);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(json.toString()))
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoAchievementProgressAchievement(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            final String achievementId = requestJsonObject.getString("achievement_id");
            // val must be readable as an int and is sent as the only field of the body.
            final int val = requestJsonObject.getInt("val");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                Validate.requireNonEmpty(achievementId);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/achievements");

            // Example: achievement "a1" gives "/v2/achievements/a1/progress".
            final String resolvedAchievementId = "/" + achievementId;
            requestUrlBuilder.append(resolvedAchievementId);
            requestUrlBuilder.append("/progress");

            final JSONObject json = new JSONObject();
            try {
                json.put("val", val);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(json.toString()))
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnowledgeAllCountsByOwnerAndQuestions(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final String playerId = requestBodyJson.getString("player_id");
            final JSONArray questionIdsJson = requestBodyJson.getJSONArray("question_ids");
            // question_ids must be ints and question_parameters must be strings. Neither array is
            // validated; only player_id is checked.
            final int[] questionIds = new int[questionIdsJson.length()];
            for (int i = 0; i < questionIds.length; i++) {
                questionIds[i] = questionIdsJson.getInt(i);
            }
            final JSONArray questionParamsJson = requestBodyJson.getJSONArray("question_parameters");
            final String[] questionParams = new String[questionParamsJson.length()];
            for (int i = 0; i < questionParams.length; i++) {
                questionParams[i] = questionParamsJson.getString(i);
            }

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/knowledge/players");

            final String resolvedPlayerId = "/" + playerId;
            requestUrlBuilder.append(resolvedPlayerId);
            requestUrlBuilder.append("/all_counts");
            // Example: player "p1", ids [3,5] and parameters ["x","y"] give
            // "/v1/knowledge/players/p1/all_counts?question_ids=3,5&question_parameters=x,y".
            final String resolvedQuestionIds = "?question_ids=" + ArrayJoiner.join(questionIds, ",");
            requestUrlBuilder.append(resolvedQuestionIds);
            final String resolvedQuestionParams = "&question_parameters=" + ArrayJoiner.join(questionParams, ",");
            requestUrlBuilder.append(resolvedQuestionParams);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnowledgesByOwnerPlayerAndQuestion(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            final String ownerPlayerId = requestJsonObject.getString("owner_player_id");
            final int questionId = requestJsonObject.getInt("question_id");
            final String questionParameter = requestJsonObject.getString("question_parameter");
            // All six keys are required, cursor included. An empty cursor still adds "&cursor=" to
            // the query.
            final boolean includeBody = requestJsonObject.getBoolean("include_body");
            final boolean includeOlderThanRecent = requestJsonObject.getBoolean("include_older_than_recent");
            final String cursor = requestJsonObject.getString("cursor");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            // The same path serves the next two entry points, and only the query parameters
            // differ. This one sends both owner_player_id and the question filter.
            requestUrlBuilder.append("/v1/knowledge/players/@me/knowns_with_created_by_unknowns");
            requestUrlBuilder.append("?owner_player_id=").append(ownerPlayerId);
            requestUrlBuilder.append("&question_id=").append(questionId);
            requestUrlBuilder.append("&question_parameter=").append(questionParameter);
            // Booleans go out as "1" or "0", not as "true" or "false".
            requestUrlBuilder.append("&include_body=").append((includeBody) ? "1" : "0");
            requestUrlBuilder.append("&include_older_than_recent=").append((includeOlderThanRecent) ? "1" : "0");
            requestUrlBuilder.append("&cursor=").append(cursor);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnownKnowledgesByOwnerPlayerWithCreatedByUnknownKnowledges(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            final String ownerPlayerId = requestJsonObject.getString("owner_player_id");
            final boolean includeBody = requestJsonObject.getBoolean("include_body");
            final boolean includeOlderThanRecent = requestJsonObject.getBoolean("include_older_than_recent");
            final String cursor = requestJsonObject.getString("cursor");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            // Same path as the previous method, filtered by owner only, without question_id or
            // question_parameter.
            requestUrlBuilder.append("/v1/knowledge/players/@me/knowns_with_created_by_unknowns");
            requestUrlBuilder.append("?owner_player_id=").append(ownerPlayerId);
            requestUrlBuilder.append("&include_body=").append((includeBody) ? "1" : "0");
            requestUrlBuilder.append("&include_older_than_recent=").append((includeOlderThanRecent) ? "1" : "0");
            requestUrlBuilder.append("&cursor=").append(cursor);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnownKnowledgesByQuestionWithCreatedByUnknownKnowledges(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            final int questionId = requestJsonObject.getInt("question_id");
            final String questionParameter = requestJsonObject.getString("question_parameter");
            final boolean includeBody = requestJsonObject.getBoolean("include_body");
            final boolean includeOlderThanRecent = requestJsonObject.getBoolean("include_older_than_recent");
            final String cursor = requestJsonObject.getString("cursor");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            // Same path again, filtered by question only, without owner_player_id.
            requestUrlBuilder.append("/v1/knowledge/players/@me/knowns_with_created_by_unknowns");
            requestUrlBuilder.append("?question_id=").append(questionId);
            requestUrlBuilder.append("&question_parameter=").append(questionParameter);
            requestUrlBuilder.append("&include_body=").append((includeBody) ? "1" : "0");
            requestUrlBuilder.append("&include_older_than_recent=").append((includeOlderThanRecent) ? "1" : "0");
            requestUrlBuilder.append("&cursor=").append(cursor);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeCreateKnownKnowledgesByUnknownKnowledges(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final JSONArray unknownKnowledgeIdsJson = requestBodyJson.getJSONArray("unknown_knowledge_ids");
            final String[] unknownKnowledgeIds = new String[unknownKnowledgeIdsJson.length()];
            for (int i = 0; i < unknownKnowledgeIds.length; i++) {
                unknownKnowledgeIds[i] = unknownKnowledgeIdsJson.getString(i);
            }

            // Building and sending are left to KnownsRequests.postKnownsByUnknowns. This method
            // checks neither the array nor its entries, and it adds no CookedResponseDelegate
            // here.
            final PlatformDelegate handler = new PlatformDelegate(delegateType, delegateId);

            KnownsRequests.postKnownsByUnknowns(unknownKnowledgeIds, handler);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetAnsweredKnowledges(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            final String playerId = requestJsonObject.getString("player_id");
            final String cursor = requestJsonObject.getString("cursor");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                // Only player_id is checked. cursor may be empty and is appended as given.
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/knowledge/players");
            final String resolvedPlayerId = "/" + playerId;
            requestUrlBuilder.append(resolvedPlayerId);
            requestUrlBuilder.append("/answered_knowledges");
            requestUrlBuilder.append("?cursor=").append(cursor);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetCurrentBonusQuestions(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            // questioner_player_id must be present as a key but is not checked for emptiness.
            final String questionerPlayerId = requestJsonObject.getString("questioner_player_id");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/knowledge/players/@me/current_bonus_questions");
            requestUrlBuilder.append("?questioner_player_id=").append(questionerPlayerId);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetQuestions(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final JSONArray questionIdsJson = requestBodyJson.getJSONArray("question_ids");
            final int[] questionIds = new int[questionIdsJson.length()];
            for (int i = 0; i < questionIds.length; i++) {
                questionIds[i] = questionIdsJson.getInt(i);
            }
            final String questionerPlayerId = requestBodyJson.getString("questioner_player_id");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                // Unlike the other int arrays in this class, question_ids is validated here, and a
                // failure sends nothing.
                Validate.requireNonEmptyInts(questionIds);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/knowledge/players/@me/questions");
            // Example: ids [3,5] with questioner "p1" give
            // "/v2/knowledge/players/@me/questions/3,5?questioner_player_id=p1".
            final String resolvedQuestionIds = "/" + ArrayJoiner.join(questionIds, ",");
            requestUrlBuilder.append(resolvedQuestionIds);
            requestUrlBuilder.append("?questioner_player_id=").append(questionerPlayerId);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetAvailableBonusQuestions(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            // is_private goes out as "1" or "0". tags and regions are each joined with commas into
            // one parameter and are not validated, so empty arrays still add the tags= and
            // regions= keys.
            final boolean isPrivate = requestBodyJson.getBoolean("is_private");
            final String questionerPlayerId = requestBodyJson.getString("questioner_player_id");
            final JSONArray tagsJson = requestBodyJson.getJSONArray("tags");
            final String[] tags = new String[tagsJson.length()];
            for (int i = 0; i < tags.length; i++) {
                tags[i] = tagsJson.getString(i);
            }
            final JSONArray regionsJson = requestBodyJson.getJSONArray("regions");
            final String[] regions = new String[regionsJson.length()];
            for (int i = 0; i < regions.length; i++) {
                regions[i] = regionsJson.getString(i);
            }

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/knowledge/players/@me/available_bonus_questions");
            requestUrlBuilder.append("?is_private=").append((isPrivate) ? "1" : "0");
            requestUrlBuilder.append("&questioner_player_id=").append(questionerPlayerId);
            final String resolvedTags = "&tags=" + ArrayJoiner.join(tags, ",");
            requestUrlBuilder.append(resolvedTags);
            final String resolvedRegions = "&regions=" + ArrayJoiner.join(regions, ",");
            requestUrlBuilder.append(resolvedRegions);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnowledgeOwners(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        // Like the login-bonus list, this ignores requestBody and always sends.
        final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
        final StringBuilder requestUrlBuilder = new StringBuilder();
        requestUrlBuilder.append("/v1/knowledge/players/@me/owners");
        new SakashoRequest()
                .setPath(requestUrlBuilder.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnownKnowledges(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final JSONArray knownKnowledgeIdsJson = requestBodyJson.getJSONArray("known_knowledge_ids");
            final String[] knownKnowledgeIds = new String[knownKnowledgeIdsJson.length()];
            for (int i = 0; i < knownKnowledgeIds.length; i++) {
                knownKnowledgeIds[i] = knownKnowledgeIdsJson.getString(i);
            }

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                // Every id must be non-empty. They are then joined with commas into one path
                // segment after "/knowns".
                Validate.requireAllNonEmpty(knownKnowledgeIds);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/knowledge/players/@me/knowns");
            final String resolvedKnownKnowledgeIds = "/" + ArrayJoiner.join(knownKnowledgeIds, ",");
            requestUrlBuilder.append(resolvedKnownKnowledgeIds);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    /*
     * Bridge from JSON-argument calls to the knowledge endpoints. Every method follows the same steps.
     * It allocates a sequence id, parses argsJson and checks the id that goes into the path. It then
     * builds the resource path and runs a SakashoRequest with a CookedResponseDelegate that wraps a
     * PlatformDelegate. Every method returns the sequence id, whether or not a request was sent.
     */
    /**
     * 自分が知っているナレッジを取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnownKnowledgesByOwnerPlayer(
            final int requestId,
            final String argsJson) {
        // Zero means the call gets no sequence guarantee. A new id is drawn only for a positive
        // requestId, so a requestId of 0 or below always returns 0. The id is drawn before parsing
        // so that the invalid-JSON report and the delegate both carry the same value.
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            // A null or malformed argsJson throws here, and the catch below reports it as invalid
            // JSON.
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String ownerPlayerId = jsonObject.getString("owner_player_id");
            final JSONArray jsonArray = jsonObject.getJSONArray("filter_question_ids");
            // Each element must be readable as an int. A single bad element fails the whole call
            // as invalid JSON.
            final int[] filterQuestionIds = new int[jsonArray.length()];
            for (int i = 0; i < filterQuestionIds.length; ++i) {
                filterQuestionIds[i] = jsonArray.getInt(i);
            }
            final boolean includeBody = jsonObject.getBoolean("include_body");
            final String cursor = jsonObject.getString("cursor");

            // The delegate is created only after every field has parsed. Until then, the caller
            // hears about a failure only through the invalid-JSON report.
            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("?owner_player_id=").append(ownerPlayerId);
            // The ids go into one comma-separated value. For example, [3, 7] gives
            // filter_question_ids=3,7.
            resourcePathBuilder.append("&filter_question_ids=" + ArrayJoiner.join(filterQuestionIds, ","));
            // Booleans are sent as 1 or 0. For example, true gives include_body=1.
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            // The cursor string is appended exactly as it was read from argsJson.
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            // Every read in this class uses method 0 with no body.
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            // Every exception thrown in the try block ends here, not only parse errors. A missing
            // key, a value of the wrong type, or a failure while building or executing the request
            // is all reported as invalid JSON for this requestId and sequenceId.
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }

        // This is the same value passed to the delegate or the error report, and it is 0 when
        // requestId was not positive.
        return sequenceId;
    }

    /**
     * 指定した問題IDのナレッジを知っているかどうかを取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnownKnowledgesByQuestion(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // question_id must be readable as an int. question_parameter is required and is sent
            // beside it as given.
            final int questionId = jsonObject.getInt("question_id");
            final String questionParameter = jsonObject.getString("question_parameter");
            final boolean includeBody = jsonObject.getBoolean("include_body");
            final String cursor = jsonObject.getString("cursor");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("?question_id=").append(questionId);
            resourcePathBuilder.append("&question_parameter=").append(questionParameter);
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        // As in every method here, the id is returned even when parsing failed and no request was
        // sent.
        return sequenceId;
    }

    /**
     * 自分が知っているナレッジを取得します。
     * プレイヤーIDと問題IDで指定します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnownKnowledgesByOwnerPlayerAndQuestion(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // This lookup needs the owner, the question and its parameter together. Any one
            // missing key fails the whole call.
            final String ownerPlayerId = jsonObject.getString("owner_player_id");
            final int questionId = jsonObject.getInt("question_id");
            final String questionParameter = jsonObject.getString("question_parameter");
            final boolean includeBody = jsonObject.getBoolean("include_body");
            final String cursor = jsonObject.getString("cursor");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("?owner_player_id=").append(ownerPlayerId);
            resourcePathBuilder.append("&question_id=").append(questionId);
            resourcePathBuilder.append("&question_parameter=").append(questionParameter);
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * 知っているナレッジの中で、OKが付いたナレッジ一覧を取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetLikedKnownKnowledges(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // Only cursor and include_body are read. The query lists cursor first, which is the
            // reverse of the known-knowledge lookups.
            final String cursor = jsonObject.getString("cursor");
            final boolean includeBody = jsonObject.getBoolean("include_body");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/liked_knowns");
            resourcePathBuilder.append("?cursor=").append(cursor);
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * コメントが未読のナレッジ一覧を取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetCommentUnreadKnownKnowledges(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // This is the same argument shape as the liked list. Only the endpoint differs.
            final String cursor = jsonObject.getString("cursor");
            final boolean includeBody = jsonObject.getBoolean("include_body");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/comment_unread_knowns");
            resourcePathBuilder.append("?cursor=").append(cursor);
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * 指定したIDのまだ知らないナレッジを取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetUnknownKnowledges(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // The key must be present and hold an array. Each element is read as a string, and any
            // failure ends in the invalid-JSON report.
            final JSONArray array = jsonObject.getJSONArray("unknown_knowledge_ids");
            final String[] unknownIds = new String[array.length()];
            for (int i = 0; i < unknownIds.length; i++) {
                unknownIds[i] = array.getString(i);
            }

            // This is declared as ResponseHandler because the validation branch calls fail on it
            // directly, before it is wrapped for the response.
            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                // This inner catch keeps an empty id away from the outer handler, which would
                // report it as invalid JSON. An empty id instead fails the delegate with
                // ILLEGAL_ARGUMENT and returns before any path is built, so no request goes out.
                Validate.requireAllNonEmpty(unknownIds);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/unknowns");
            // All ids are joined into a single path segment. For example, ["a", "b"] gives
            // /v1/knowledge/players/@me/unknowns/a,b. The owner and question variants send their
            // filters in the query instead, so the two forms must not be mixed.
            resourcePathBuilder.append("/" + ArrayJoiner.join(unknownIds, ","));
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * まだ知らないナレッジを取得します。
     * プレイヤーと絞り込む問題IDを指定します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetUnknownKnowledgesByOwnerPlayer(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // The same owner and question-filter arguments as the known lookup are used, but they
            // go against the unknowns endpoint.
            final String ownerPlayerId = jsonObject.getString("owner_player_id");
            final JSONArray jsonArray = jsonObject.getJSONArray("filter_question_ids");
            final int[] filterQuestionIds = new int[jsonArray.length()];
            for (int i = 0; i < filterQuestionIds.length; ++i) {
                filterQuestionIds[i] = jsonArray.getInt(i);
            }
            final boolean includeBody = jsonObject.getBoolean("include_body");
            final String cursor = jsonObject.getString("cursor");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/unknowns");
            resourcePathBuilder.append("?owner_player_id=").append(ownerPlayerId);
            // For example, [3, 7] gives filter_question_ids=3,7. An empty JSON array yields a
            // zero-length id array.
            resourcePathBuilder.append("&filter_question_ids=" + ArrayJoiner.join(filterQuestionIds, ","));
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * まだ知らないナレッジを取得します。
     * 問題IDで指定します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetUnknownKnowledgesByQuestion(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final int questionId = jsonObject.getInt("question_id");
            final String questionParameter = jsonObject.getString("question_parameter");
            final boolean includeBody = jsonObject.getBoolean("include_body");
            final String cursor = jsonObject.getString("cursor");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/unknowns");
            resourcePathBuilder.append("?question_id=").append(questionId);
            resourcePathBuilder.append("&question_parameter=").append(questionParameter);
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * まだ知らないナレッジ一覧をランダムに取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetUnknownKnowledgesRandom(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // Both flags are required. A missing key throws and is reported as invalid JSON.
            final boolean publicOnly = jsonObject.getBoolean("public_only");
            final boolean includeBody = jsonObject.getBoolean("include_body");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            // The random endpoints take no cursor. They take only the flags, plus the owner id in
            // the by-owner variant.
            resourcePathBuilder.append("/v1/knowledge/players/@me/unknowns_random");
            resourcePathBuilder.append("?public_only=").append(publicOnly ? "1" : "0");
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * まだ知らないナレッジ一覧をランダムに取得します。
     * オーナーのプレイヤーIDを指定します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetUnknownKnowledgesRandomByOwnerPlayer(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // The owner id is the only filter here. Unlike the non-random owner lookup, there is
            // no question filter.
            final String ownerPlayerId = jsonObject.getString("owner_player_id");
            final boolean publicOnly = jsonObject.getBoolean("public_only");
            final boolean includeBody = jsonObject.getBoolean("include_body");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/unknowns_random");
            resourcePathBuilder.append("?owner_player_id=").append(ownerPlayerId);
            resourcePathBuilder.append("&public_only=").append(publicOnly ? "1" : "0");
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnowledgeComments(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final String cursor = jsonObject.getString("cursor");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                // Only knownKnowledgeId is checked here. The cursor and the numeric values are put
                // into the path exactly as they were read.
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("/" + knownKnowledgeId);
            // Comments are listed under the known knowledge named in the path, paged by the cursor
            // in the query.
            resourcePathBuilder.append("/comments");
            resourcePathBuilder.append("?cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを投稿します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgePostKnowledgeComment(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final String content = jsonObject.getString("content");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            // The new comment is attached to the knowledge named in the path. The server receives
            // only the content.
            resourcePathBuilder.append("/" + knownKnowledgeId);
            resourcePathBuilder.append("/comments");

            final JSONObject requestJsonBody = new JSONObject();
            try {
                // The body has one field, {"content": ...}, holding the string read from argsJson.
                requestJsonBody.put("content", content);
            } catch (final JSONException e) {
                // A failure while building the body is reported as INTERNAL_CLIENT_ERROR through
                // the delegate, not as invalid JSON. No request is sent in that case.
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequenceId;
            }
            final CookedRequestBody requestBody = new CookedRequestBody(requestJsonBody.toString());
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            // Method 1 is used here and for posting a like. Both send a JSON body.
            request.setPath(resourcePathBuilder.toString()).setMethod(1)
                    .setBody(requestBody).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを更新します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeUpdateKnowledgeComment(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            // comment_id must be readable as an int. It becomes its own path segment after
            // /comments.
            final int commentId = jsonObject.getInt("comment_id");
            final String content = jsonObject.getString("content");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            // The comment being changed is chosen by both ids in the path. The new content travels
            // in the body.
            resourcePathBuilder.append("/" + knownKnowledgeId);
            resourcePathBuilder.append("/comments");
            resourcePathBuilder.append("/" + commentId);

            final JSONObject requestJsonBody = new JSONObject();
            try {
                requestJsonBody.put("content", content);
            } catch (final JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequenceId;
            }
            final CookedRequestBody requestBody = new CookedRequestBody(requestJsonBody.toString());
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            // Method 2 is used here with a body. The read-state updates also use method 2, but
            // they send no body.
            request.setPath(resourcePathBuilder.toString()).setMethod(2)
                    .setBody(requestBody).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを既読にします。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeUpdateKnowledgeCommentReadState(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final int commentId = jsonObject.getInt("comment_id");

            // Neither a body nor the content key is read for the read-state change.
            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            // The path alone selects the comment. For example, "k1" and comment_id 42 give
            // /v1/knowledge/players/@me/knowns/k1/comments/42/already_read.
            final String resourcePath = "/v1/knowledge/players/@me/knowns" + "/" + knownKnowledgeId
                    + "/comments" + "/" + commentId + "/already_read";
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            // No body is sent. The state change is carried entirely by the path.
            request.setPath(resourcePath).setMethod(2).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを削除します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeDeleteKnowledgeComment(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final int commentId = jsonObject.getInt("comment_id");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            // This is the same path as the comment update, without a suffix. Method 3 appears only
            // in this method.
            final String resourcePath = "/v1/knowledge/players/@me/knowns" + "/" + knownKnowledgeId
                    + "/comments" + "/" + commentId;
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePath).setMethod(3).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを取得します。
     * startIdを指定して取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnowledgeCommentsByStartId(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final int startId = jsonObject.getInt("start_id");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("/" + knownKnowledgeId);
            resourcePathBuilder.append("/comments");
            // This variant pages by start_id rather than by cursor. start_id must be readable as
            // an int; for example, 10 gives ?start_id=10.
            resourcePathBuilder.append("?start_id=").append(startId);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジに対するOKを取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnowledgeLikes(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final int order = jsonObject.getInt("order");
            final String cursor = jsonObject.getString("cursor");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("/" + knownKnowledgeId);
            // Likes are listed with an order value and a cursor. Both keys are required in
            // argsJson.
            resourcePathBuilder.append("/likes");
            // order is sent as its integer value, for example order=1. No other check is made on
            // it here.
            resourcePathBuilder.append("?order=").append(order);
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジに対してOKを登録します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgePostKnowledgeLike(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            // content is required in argsJson here too. A missing key ends in the invalid-JSON
            // report.
            final String content = jsonObject.getString("content");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("/" + knownKnowledgeId);
            // The like is posted under the knowledge named in the path. Its content travels in the
            // body.
            resourcePathBuilder.append("/likes");

            final JSONObject requestJsonBody = new JSONObject();
            try {
                requestJsonBody.put("content", content);
            } catch (final JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequenceId;
            }
            final CookedRequestBody requestBody = new CookedRequestBody(requestJsonBody.toString());
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(1)
                    .setBody(requestBody).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジに対するOKを既読にします。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeUpdateKnowledgeLikeReadState(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            // like_id must be readable as an int. It becomes its own path segment after /likes.
            final int likeId = jsonObject.getInt("like_id");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("/" + knownKnowledgeId);
            resourcePathBuilder.append("/likes");
            // The like is selected by its id in the path. For example, "k1" and like_id 5 give
            // /v1/knowledge/players/@me/knowns/k1/likes/5/already_read.
            resourcePathBuilder.append("/" + likeId);
            resourcePathBuilder.append("/already_read");
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(2).send(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /*
     * Sakasho API を呼び出すための Bridge。
     * 各 API メソッドは Json で payload を受け取り
     * それをパースしてからリクエストを発行する
     */
    //region Knowledge, questions

    public static int sakashoKnowledgeGetAvailableQuestions(int callEvent, String payload) {
        // The id is drawn from the shared sequence only when callEvent is positive. Otherwise 0 is
        // returned and passed to the delegate and to any error report, so a caller passing 0 or
        // less gets no distinct id to match a response against.
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            // Each get* call below throws JSONException when its key is missing or has an unusable
            // type, so all six keys are required. The exception reaches the outer catch before any
            // delegate exists.
            JSONObject args = new JSONObject(payload);
            boolean isPrivate = args.getBoolean("is_private");
            JSONArray candidateQuestionIdsJson = args.getJSONArray("candidate_question_ids");
            int[] candidateQuestionIds = new int[candidateQuestionIdsJson.length()];
            for( int i = 0; i < candidateQuestionIds.length; ++i ) {
                candidateQuestionIds[i] = candidateQuestionIdsJson.getInt(i);
            }
            String questionerPlayerId = args.getString("questioner_player_id");
            JSONArray tagsJson = args.getJSONArray("tags");
            String[] tags = new String[tagsJson.length()];
            for( int i = 0; i < tags.length; ++i ) {
                tags[i] = tagsJson.getString(i);
            }
            JSONArray regionsJson = args.getJSONArray("regions");
            String[] regions = new String[regionsJson.length()];
            for( int i = 0; i < regions.length; ++i ) {
                regions[i] = regionsJson.getString(i);
            }

            // The delegate is built only after every argument has parsed. Parse failures are
            // therefore reported through ErrorResponses, never through a delegate.
            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v2/knowledge/players/@me/available_questions");
            // Booleans go into the query as "1" or "0". Example: is_private true and candidate ids
            // [3, 7] give "?is_private=1&candidate_question_ids=3,7".
            pathBuilder.append("?is_private=").append(isPrivate ? "1" : "0");
            // Arrays are joined with commas into one query value, and nothing here escapes them,
            // so elements must not contain ',' or '&'. Each key is appended even when its array is
            // empty.
            pathBuilder.append("&candidate_question_ids=" + ArrayJoiner.join(candidateQuestionIds, ","));
            // The player id is appended as is, so it must already be fit for a query string.
            pathBuilder.append("&questioner_player_id=").append(questionerPlayerId);
            pathBuilder.append("&tags=" + ArrayJoiner.join(tags, ","));
            pathBuilder.append("&regions=" + ArrayJoiner.join(regions, ","));

            new SakashoRequest()
                    .setPath(pathBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            // Any exception from the try block lands here, including one thrown while building the
            // request. Every such exception is reported as invalid JSON together with the original
            // payload.
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        // The id is returned whether or not a request was issued. On failure the caller hears of
        // it only through a report under this same id.
        return delegateId;
    }

    public static int sakashoKnowledgeGetPendingQuestions(int callEvent, String payload) {

        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);
            String cursor = args.getString("cursor");

            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v2/knowledge/players/@me/pending_questions");
            // cursor is required because getString throws when the key is absent. It is appended
            // unescaped.
            pathBuilder.append("?cursor=").append(cursor);

            new SakashoRequest()
                    .setPath(pathBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgePendQuestion(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            int questionId = args.getInt("question_id");
            String questionerPlayerId = args.getString("questioner_player_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/pending_questions");

            JSONObject body = new JSONObject();
            // put failures are caught separately because the payload itself parsed fine. They are
            // delivered to the delegate as an internal client error, not reported as invalid JSON.
            try {
                body.put("question_id", questionId);
                body.put("questioner_player_id", questionerPlayerId);
            } catch(JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                // Returning here skips the request, since the failure has already gone to the
                // delegate.
                return delegateId;
            }

            new SakashoRequest()
                .setPath(pathBuilder.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(body.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    //endregion Knowledge, questions

    //region Knowledge

    public static int sakashoKnowledgeCreateKnowledge(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            int questionId = args.getInt("question_id");
            String answer = args.getString("answer");
            String questionerPlayerId = args.getString("questioner_player_id");
            // getBoolean also throws for a missing key, so is_fashion must always be supplied,
            // even when false.
            boolean isFashion = args.getBoolean("is_fashion");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns");

            JSONObject body = new JSONObject();
            try {
                body.put("question_id", questionId);
                body.put("answer", answer);
                body.put("questioner_player_id", questionerPlayerId);
                body.put("is_fashion", isFashion);
            } catch(JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                .setPath(pathBuilder.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(body.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeCreatePrivateKnowledge(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            int questionId = args.getInt("question_id");
            String answer = args.getString("answer");
            JSONArray targetPlayerIdsJson = args.getJSONArray("target_player_ids");
            String[] targetPlayerIds = new String[targetPlayerIdsJson.length()];
            for( int i = 0; i < targetPlayerIds.length; ++i ) {
                targetPlayerIds[i] = targetPlayerIdsJson.getString(i);
            }
            String questionerPlayerId = args.getString("questioner_player_id");
            boolean isFashion = args.getBoolean("is_fashion");

            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            // This method only parses the payload. The request for this endpoint is built by
            // KnownsRequests.postKnown, which also receives the delegate.
            KnownsRequests.postKnown(questionId, answer, targetPlayerIds, questionerPlayerId, isFashion, delegate);
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeCreateKnownKnowledgeByUnknownKnowledge(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String unknownKnowledgeId = args.getString("unknown_knowledge_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns_by_unknown");

            JSONObject body = new JSONObject();
            try {
                body.put("unknown_knowledge_id", unknownKnowledgeId);
            } catch(JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                .setPath(pathBuilder.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(body.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeUpdateKnowledgeAnswer(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String knownKnowledgeId = args.getString("known_knowledge_id");
            String answer = args.getString("answer");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            // The id becomes a path segment, so an empty id is rejected before the path is built.
            // Without this check the request would go to "/v1/knowledge/players/@me/knowns/"
            // instead of a single entry.
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch(IllegalArgumentException e) {
                // The failure goes to the delegate rather than ErrorResponses because the payload
                // was valid JSON, and no request is sent.
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns");
            // Example: id "k1" gives "/v1/knowledge/players/@me/knowns/k1".
            pathBuilder.append("/" + knownKnowledgeId);

            JSONObject body = new JSONObject();
            try {
                body.put("answer", answer);
            } catch(JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                .setPath(pathBuilder.toString())
                .setMethod(2)
                .setBody(new CookedRequestBody(body.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeUpdateSharePeriod(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            // Only the id is read from the payload, and this update is sent without a body.
            String knownKnowledgeId = args.getString("known_knowledge_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns");
            pathBuilder.append("/" + knownKnowledgeId );
            // Example: id "k1" gives "/v1/knowledge/players/@me/knowns/k1/update_share_period".
            pathBuilder.append("/update_share_period");

            new SakashoRequest()
                .setPath(pathBuilder.toString())
                .setMethod(2)
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeDeleteKnowledge(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);
            String knownKnowledgeId = args.getString("known_knowledge_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns");
            pathBuilder.append("/" + knownKnowledgeId);

            new SakashoRequest()
                    .setPath(pathBuilder.toString())
                    .setMethod(3)
                    .send(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeDeleteKnowledgeLike(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);
            String knownKnowledgeId = args.getString("known_knowledge_id");
            // like_id must be an int in the payload. Unlike the knowledge id, it is not checked
            // before being put into the path.
            int likeId = args.getInt("like_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns");
            pathBuilder.append("/" + knownKnowledgeId);
            pathBuilder.append("/likes");
            // Example: id "k1" and like_id 12 give "/v1/knowledge/players/@me/knowns/k1/likes/12".
            pathBuilder.append("/" + likeId);

            new SakashoRequest()
                    .setPath(pathBuilder.toString())
                    .setMethod(3)
                    .send(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnowledgeCountsByQuestions(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            JSONArray questionIdsJson = args.getJSONArray("question_ids");
            int[] questionIds = new int[questionIdsJson.length()];
            for( int i = 0; i < questionIds.length; ++i ) {
                questionIds[i] = questionIdsJson.getInt(i);
            }
            JSONArray questionParametersJson = args.getJSONArray("question_parameters");
            String[] questionParameters = new String[questionParametersJson.length()];
            for( int i = 0; i < questionParameters.length; ++i ) {
                questionParameters[i] = questionParametersJson.getString(i);
            }

            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            // Example: question_ids [1, 2] and question_parameters ["a", "b"] give
            // "/v1/knowledge/players/@me/counts?question_ids=1,2&question_parameters=a,b".
            // Elements must not contain commas.
            String questionIdsParam = "?question_ids=" + ArrayJoiner.join(questionIds, ",");
            String questionParametersParam = "&question_parameters=" + ArrayJoiner.join(questionParameters, ",");

            new SakashoRequest()
                    .setPath("/v1/knowledge/players/@me/counts" + questionIdsParam + questionParametersParam)
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    //endregion Knowledge

    //region StarAccount

    public static int sakashoStarAccountGetStarAccountsWithPlayerData(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            JSONArray regionsJson = args.getJSONArray("regions");
            String[] regions = new String[regionsJson.length()];
            for( int i = 0; i < regions.length; ++i ) {
                regions[i] = regionsJson.getString(i);
            }
            JSONArray statusesJson = args.getJSONArray("statuses");
            String[] statuses = new String[statusesJson.length()];
            for( int i = 0; i < statuses.length; ++i ) {
                statuses[i] = statusesJson.getString(i);
            }
            JSONArray withPlayerSavedDataNamespacesJson = args.getJSONArray("with_player_saved_data_namespaces");
            String[] withPlayerSavedDataNamespaces = new String[withPlayerSavedDataNamespacesJson.length()];
            for( int i = 0; i < withPlayerSavedDataNamespaces.length; ++i ) {
                withPlayerSavedDataNamespaces[i] = withPlayerSavedDataNamespacesJson.getString(i);
            }
            String cursor = args.getString("cursor");

            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/star_accounts");
            // The query matches sakashoStarAccountGetStarAccounts plus one extra key. All three
            // arrays and the cursor are required in the payload.
            pathBuilder.append("?regions=" + ArrayJoiner.join(regions, ","));
            pathBuilder.append("&statuses=" + ArrayJoiner.join(statuses, ","));
            // Example: namespaces ["n1", "n2"] add "&with_player_saved_data_namespaces=n1,n2".
            pathBuilder.append("&with_player_saved_data_namespaces=" + ArrayJoiner.join(withPlayerSavedDataNamespaces, ","));
            pathBuilder.append("&cursor=").append(cursor);

            new SakashoRequest()
                    .setPath(pathBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoStarAccountGetStarAccounts(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            JSONArray regionsJson = args.getJSONArray("regions");
            String[] regions = new String[regionsJson.length()];
            for( int i = 0; i < regions.length; ++i ) {
                regions[i] = regionsJson.getString(i);
            }
            JSONArray statusesJson = args.getJSONArray("statuses");
            String[] statuses = new String[statusesJson.length()];
            for( int i = 0; i < statuses.length; ++i ) {
                statuses[i] = statusesJson.getString(i);
            }
            String cursor = args.getString("cursor");

            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/star_accounts");
            pathBuilder.append("?regions=" + ArrayJoiner.join(regions, ","));
            pathBuilder.append("&statuses=" + ArrayJoiner.join(statuses, ","));
            pathBuilder.append("&cursor=").append(cursor);

            new SakashoRequest()
                    .setPath(pathBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoStarAccountFollowStarAccount(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String starAccountId = args.getString("star_account_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                // The id becomes a path segment, so an empty id fails here through the delegate
                // instead of producing "/star_accounts//follow".
                Validate.requireNonEmpty(starAccountId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/star_accounts");
            pathBuilder.append("/" + starAccountId);
            // Follow and unfollow use this same path and differ only in the code passed to
            // withMethod.
            pathBuilder.append("/follow");

            new SakashoRequest()
                .setPath(pathBuilder.toString())
                .setMethod(1)
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoStarAccountUnfollowStarAccount(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String starAccountId = args.getString("star_account_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                Validate.requireNonEmpty(starAccountId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/star_accounts");
            pathBuilder.append("/" + starAccountId);
            // Same path as sakashoStarAccountFollowStarAccount; only the method code differs.
            pathBuilder.append("/follow");

            new SakashoRequest()
                    .setPath(pathBuilder.toString())
                    .setMethod(3)
                    .send(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    //endregion

    //region MutePlayer

    public static int sakashoMutePlayerGetMutePlayers(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        // The payload is ignored here. There is no parsing and no try block, so this path never
        // produces an invalid-JSON report.
        PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append("/v1/players/@me/mute_players");

        new SakashoRequest()
                .setPath(pathBuilder.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(delegate))
        ;

        return delegateId;
    }

    public static int sakashoMutePlayerCreateMutePlayer(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String mutePlayerId = args.getString("mute_player_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                // The id becomes a path segment, so an empty id would otherwise address
                // "/v1/players/@me/mute_players/" itself.
                Validate.requireNonEmpty(mutePlayerId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/mute_players");
            // Create and delete share this path and differ only in the method code.
            pathBuilder.append("/" + mutePlayerId);

            new SakashoRequest()
                .setPath(pathBuilder.toString())
                .setMethod(2)
                .send(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoMutePlayerDeleteMutePlayer(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String mutePlayerId = args.getString("mute_player_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                Validate.requireNonEmpty(mutePlayerId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/mute_players");
            pathBuilder.append("/" + mutePlayerId);

            new SakashoRequest()
                .setPath(pathBuilder.toString())
                .setMethod(3)
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    //endregion

    //region Message

    public static int sakashoMessageReadMessagesAndSavePlayerData(int callEvent, byte[] payloadBytes) {
        // new String(byte[]) decodes with the platform default charset, so the payload bytes must
        // be in that encoding. The decoded text is also what an error report carries.
        String payload = new String(payloadBytes);
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);
            JSONArray messageIdsJson = args.getJSONArray("message_ids");
            int[] messageIds = new int[messageIdsJson.length()];
            for( int i = 0; i < messageIds.length; ++i ) {
                messageIds[i] = messageIdsJson.getInt(i);
            }
            String playerData = args.getString("player_data");

            // This is the only entry point here that takes bytes. It uses BytePassPlatformDelegate
            // where the others use PlatformDelegate.
            ResponseHandler delegate = new BytePassPlatformDelegate(callEvent, delegateId);

            try {
                // The ids are joined into one path segment, so they are checked before the path is
                // built. Example: [5, 9] gives
                // "/v1/players/@me/messages/5,9/read_and_save_player_data".
                Validate.requireNonEmptyInts(messageIds);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/messages");
            pathBuilder.append("/" + ArrayJoiner.join(messageIds, ","));
            pathBuilder.append("/read_and_save_player_data");

            JSONObject body = new JSONObject();
            try {
                // player_data is sent as a JSON string value, so structured data must already be
                // serialised into that string by the caller.
                body.put("player_data", playerData);
            } catch(JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                .setPath(pathBuilder.toString())
                .setMethod(2)
                .setBody(new CookedRequestBody(body.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    //endregion

    /*
     * Static entry points, one per server call. Each method parses a JSON argument string, builds one
     * SakashoRequest and returns the callback sequence. Every outcome, including bad input, is
     * reported under that same sequence, either through the delegate or through ErrorResponses.
     */
    //-- message

    public static int sakashoMessageSendMessageAndSavePlayerData(int shouldInvokeCb, byte[] inData) {
        // Decodes the bytes with the platform default charset. This line runs before the try
        // block, so the invalid-JSON handler below does not cover it.
        String jsonString = new String(inData);
        int sequence = 0;
        // A sequence is taken only when the caller asks for a callback, meaning shouldInvokeCb is
        // above zero. Otherwise 0 is both returned and passed to the delegate.
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(jsonString);
            String receiverPlayerId = json.getString("receiver_player_id");
            String content = json.getString("content");
            String playerData = json.getString("player_data");

            // The byte[] entry points use BytePassPlatformDelegate, and the String entry points
            // use PlatformDelegate.
            ResponseHandler delegate = new BytePassPlatformDelegate(shouldInvokeCb, sequence);

            CharSequence path = "/v1/players/@me/messages_and_player_data";
            // The body is rebuilt from the three parsed fields only, so any other keys in the
            // input are not sent.
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("receiver_player_id", receiverPlayerId);
                jsonBody.put("content", content);
                jsonBody.put("player_data", playerData);
            } catch (JSONException e) {
                // A failure while building the body goes to the delegate as INTERNAL_CLIENT_ERROR
                // rather than to reportInvalidJson, and no request is sent.
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            CookedRequestBody cooked = new CookedRequestBody(jsonBody.toString());
            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(2)
                    .setBody(cooked);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            // Any exception from the try block lands here. That includes a missing field and
            // anything thrown while building or executing the request, and all of them are
            // reported as invalid JSON along with the raw input.
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, jsonString);
            return sequence;
        }

    }

    public static int sakashoMessageHideMessage(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            // message_id must be present and readable as an int. Otherwise the outer catch reports
            // invalid JSON.
            int messageId = json.getInt("message_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            // For message_id 42, the path becomes /v1/players/@me/messages/42/hide.
            CharSequence path = "/" + messageId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/players/@me/messages" + path + "/hide")
                    .setMethod(2);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoMessageReadMessages(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            JSONArray array = json.getJSONArray("message_ids");
            // Every element must be readable as an int. A single bad element aborts the whole call
            // through the outer catch.
            int[] messageIds = new int[array.length()];
            for (int i = 0; i < messageIds.length; i++) {
                messageIds[i] = array.getInt(i);
            }

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            // Validation runs after the delegate exists, so a rejected id list is reported as
            // ILLEGAL_ARGUMENT through the callback instead of as invalid JSON. No request is sent
            // in that case.
            try {
                Validate.requireNonEmptyInts(messageIds);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // The ids share one path segment, separated by commas. For example, [3, 7, 12] gives
            // /v1/players/@me/messages/3,7,12/read.
            CharSequence path = "/" + ArrayJoiner.join(messageIds, ",");
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/players/@me/messages" + path + "/read")
                    .setMethod(2);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoMessageSendMessage(int shouldInvokeCb, byte[] inData) {
        String jsonString = new String(inData);
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(jsonString);
            String receiverPlayerId = json.getString("receiver_player_id");
            String content = json.getString("content");

            ResponseHandler delegate = new BytePassPlatformDelegate(shouldInvokeCb, sequence);

            CharSequence path = "/v1/players/@me/messages";
            // As in the call above, only receiver_player_id and content are copied into the body.
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("receiver_player_id", receiverPlayerId);
                jsonBody.put("content", content);
            } catch (JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            CookedRequestBody cooked = new CookedRequestBody(jsonBody.toString());
            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(1)
                    .setBody(cooked);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, jsonString);
        }

        return sequence;
    }

    public static int sakashoMessageGetMessages(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);

            // Whatever the local name says, this value comes from opposite_player_id and is sent
            // under that same query key.
            String receiverPlayerId = json.getString("opposite_player_id");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players/@me/messages");
            // The parsed values are appended to the query exactly as given.
            path.append("?opposite_player_id=").append(receiverPlayerId);
            path.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoMessageGetReceivedMessages(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);

            String senderPlayerId = json.getString("sender_player_id");
            // The states array is not validated here. Each element must be readable as a string,
            // and all of them are sent as one comma-separated query value.
            JSONArray array = json.getJSONArray("states");
            String[] states = new String[array.length()];
            for (int i = 0; i < states.length; i++) {
                states[i] = array.getString(i);
            }
            int order = json.getInt("order");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players/@me/received_messages");
            path.append("?sender_player_id=").append(senderPlayerId);
            path.append("&states=" + ArrayJoiner.join(states, ","));
            // order is appended as a decimal integer.
            path.append("&order=").append(order);
            path.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    //-- channel

    public static int sakashoChannelDeleteAnswerSubResourceLike(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String subResourceId = json.getString("sub_resource_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                // Same rule as in sakashoMessageReadMessages: a failure of
                // Validate.requireNonEmpty goes to the delegate as ILLEGAL_ARGUMENT, and no
                // request is sent.
                Validate.requireNonEmpty(subResourceId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // For sub_resource_id "abc", the path is /v1/channel/sub_resources/abc/likes.
            CharSequence path = "/" + subResourceId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/sub_resources" + path + "/likes")
                    .setMethod(3);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetAnswerSubResourceLikes(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String subResourceId = json.getString("sub_resource_id");
            int order = json.getInt("order");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            try {
                // Only the sub resource id is validated. order and cursor are used as parsed.
                Validate.requireNonEmpty(subResourceId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/sub_resources");
            path.append("/" + subResourceId);
            path.append("/likes");
            path.append("?order=").append(order);
            path.append("&cursor=").append(cursor);


            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelPostAnswerSubResourceLike(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String subResourceId = json.getString("sub_resource_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                Validate.requireNonEmpty(subResourceId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // This is the same path as sakashoChannelDeleteAnswerSubResourceLike. Only the method
            // code differs: 1 here, 3 there.
            CharSequence path = "/" + subResourceId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/sub_resources" + path + "/likes")
                    .setMethod(1);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelDeleteAnswerSubResource(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String subResourceId = json.getString("sub_resource_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                Validate.requireNonEmpty(subResourceId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // There is no /likes suffix, so this path addresses the sub resource itself. For
            // "abc", it is /v1/channel/sub_resources/abc.
            CharSequence path = "/" + subResourceId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/sub_resources" + path)
                    .setMethod(3);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetAnswerSubResourcesByAnswerId(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String answerId = json.getString("answer_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                Validate.requireNonEmpty(answerId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // For answer_id "a1", the path is /v1/channel/answers/a1/sub_resources.
            CharSequence path = "/" + answerId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/answers" + path + "/sub_resources")
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelPostAnswerSubResources(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);

            String answerId = json.getString("answer_id");
            // Every element of contents must be readable as a string. One bad element aborts the
            // call through the outer catch.
            JSONArray arr = json.getJSONArray("contents");
            String[] contents = new String[arr.length()];
            for (int i = 0; i < contents.length; i++) {
                contents[i] = arr.getString(i);
            }

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // Unlike the other calls here, this method neither validates the input nor builds the
            // request itself. It hands the parsed values and the delegate to AnswerSubResourceApi.
            AnswerSubResourceApi.postAnswerSubResources(answerId, contents, delegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelSearchAnswers(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);

            String themeId = json.getString("theme_id");
            String language = json.getString("language");
            String keyword = json.getString("keyword");
            int order = json.getInt("order");
            String cursor = json.getString("cursor");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            CharSequence path = "/v1/channel/answers/search";
            // Search criteria travel in the JSON body rather than the query string, unlike the
            // list calls below. Only the five parsed fields are sent.
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("theme_id", themeId);
                jsonBody.put("language", language);
                jsonBody.put("keyword", keyword);
                jsonBody.put("order", order);
                jsonBody.put("cursor", cursor);
            } catch (JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            CookedRequestBody cooked = new CookedRequestBody(jsonBody.toString());
            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(1)
                    .setBody(cooked);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelSubmitAnswerWithStringForSearch(int shouldInvokeCb, byte[] inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // Here the sequence is taken before the bytes are decoded, but the decoding still sits
        // outside the try block.
        String jsonString = new String(inData);
        try {
            JSONObject json = new JSONObject(jsonString);

            String themeId = json.getString("theme_id");
            String content = json.getString("content");
            String stringForSearch = json.getString("string_for_search");

            ResponseHandler delegate = new BytePassPlatformDelegate(shouldInvokeCb, sequence);

            CharSequence path = "/v1/channel/answers_with_content_for_search";
            // Only theme_id, content and string_for_search are copied into the body.
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("theme_id", themeId);
                jsonBody.put("content", content);
                jsonBody.put("string_for_search", stringForSearch);
            } catch (JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            CookedRequestBody cooked = new CookedRequestBody(jsonBody.toString());
            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(1)
                    .setBody(cooked);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, jsonString);
        }

        return sequence;
    }

    public static int sakashoChannelGetReadAnswersByIds(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);

            JSONArray array = json.getJSONArray("answer_ids");
            String[] answerIds = new String[array.length()];
            for (int i = 0; i < answerIds.length; i++) {
                answerIds[i] = array.getString(i);
            }

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                // The check covers each id in the array, not only the array as a whole.
                Validate.requireAllNonEmpty(answerIds);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // For ["a1", "b2"], the full path is /v1/channel/read_answers/a1,b2.
            StringBuilder pathBuilder = new StringBuilder()
                    .append("/" + ArrayJoiner.join(answerIds, ","));

            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/read_answers" + pathBuilder.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetAnswersByPlayerIdAndTheme(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String playerId = json.getString("player_id");
            String themeId = json.getString("theme_id");
            String language = json.getString("language");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // None of the four fields is validated here. All of them go into the query as parsed.
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/channel/answers_by_player_id");
            pathBuilder.append("?player_id=").append(playerId);
            pathBuilder.append("&theme_id=").append(themeId);
            pathBuilder.append("&language=").append(language);
            pathBuilder.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(pathBuilder.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);

            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetPostLikeGauge(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String themeId = json.getString("theme_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // theme_id is not validated here, unlike the theme calls further down.
            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/post_like_gauge");
            path.append("?theme_id=").append(themeId);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelDeleteAnswer(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String answerId = json.getString("answer_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            // A failure here goes to the delegate as ILLEGAL_ARGUMENT, and no request is sent.
            try {
                Validate.requireNonEmpty(answerId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // For answer_id "a1", the path is /v1/channel/answers/a1.
            CharSequence path = "/" + answerId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/answers" + path)
                    .setMethod(3);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetChannelLikes(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String answerId = json.getString("answer_id");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // answer_id and cursor are not validated here. Both go into the query as parsed.
            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/likes");
            path.append("?answer_id=").append(answerId);
            path.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetRankingResult(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String themeId = json.getString("theme_id");
            int rankingId = json.getInt("ranking_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                // Only theme_id is validated. ranking_id only has to be readable as an int.
                Validate.requireNonEmpty(themeId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            CharSequence path = "/" + themeId;
            // For theme_id "t1" and ranking_id 5, the path is
            // /v1/channel/themes/t1/ranking_results/5.
            CharSequence rankingIdPath = "/" + rankingId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/themes" + path + "/ranking_results" + rankingIdPath)
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetResultPublicationSetting(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String themeId = json.getString("theme_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                Validate.requireNonEmpty(themeId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // For theme_id "t1", the path is /v1/channel/themes/t1/result_publication_setting.
            CharSequence path = "/" + themeId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/themes" + path + "/result_publication_setting")
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetChannelComments(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String answerId = json.getString("answer_id");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // No field is validated here. answer_id and cursor go into the query as parsed.
            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/comments");
            path.append("?answer_id=").append(answerId);
            path.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetAnswersByPlayerIdAndChannel(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String playerId = json.getString("player_id");
            String channelId = json.getString("channel_id");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // player_id, channel_id and cursor are all required by getString but not otherwise
            // validated before they go into the query.
            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/player_answers");
            path.append("?player_id=").append(playerId);
            path.append("&channel_id=").append(channelId);
            path.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.send(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    /*
     * Static entry points that each turn one JSON request into a server call or a PosterRequests
     * call.
     * Every method returns the sequence number its delegate was created with. The caller uses that
     * number to match the later callback, or the invalid-request notice, to the call that started it.
     */
    // region channel

    // region channel answers

    public static int sakashoChannelGetLikedByMyselfAnswers(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            // The number is drawn before any parsing. A request that then fails to parse still
            // uses up a sequence, and its invalid-request notice carries the same number that is
            // returned. When the delegate handle is zero or negative, no number is drawn and 0 is
            // both returned and passed on.
            sequence = SakashoSystem.nextSequence();
        }

        // A missing key, a value of the wrong type or malformed JSON throws inside this block. The
        // exception is not rethrown. It is reported through reportInvalidJson with the original
        // request text, and the method still returns the sequence.
        try {
            JSONObject json = new JSONObject(req);

            String themeId = json.getString("theme_id");
            String language = json.getString("language");
            String cursor = json.getString("cursor");

            // The delegate is built only after every field has been read. A parse failure
            // therefore never reaches it and is reported only through the notifier.
            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/liked_by_myself_answers");
            // Values go into the query as given, with no URL encoding. The caller must pass text
            // that is already valid in a query string, since an "&" inside a value would start a
            // new parameter.
            path.append("?theme_id=").append(themeId);
            path.append("&language=").append(language);
            path.append("&cursor=").append(cursor);
            new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelGetCommentedByMyselfAnswers(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String themeId = json.getString("theme_id");
            String language = json.getString("language");
            String cursor = json.getString("cursor");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/commented_by_myself_answers");
            path.append("?theme_id=").append(themeId);
            path.append("&language=").append(language);
            path.append("&cursor=").append(cursor);
            new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelGetReadAnswers(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String themeId = json.getString("theme_id");
            String language = json.getString("language");
            String cursor = json.getString("cursor");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/read_answers");
            path.append("?theme_id=").append(themeId);
            path.append("&language=").append(language);
            path.append("&cursor=").append(cursor);
            new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelGetPopularAnswers(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String themeId = json.getString("theme_id");
            String language = json.getString("language");
            String cursor = json.getString("cursor");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/popular_answers");
            path.append("?theme_id=").append(themeId);
            path.append("&language=").append(language);
            path.append("&cursor=").append(cursor);
            new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelGetUnreadAnswersRandom(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String themeId = json.getString("theme_id");
            String language = json.getString("language");
            // Unlike the other answer lists, this one has no cursor. count is read as an int and
            // appended in decimal, so 10 gives "&count=10".
            int count = json.getInt("count");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/unread_answers_random");
            path.append("?theme_id=").append(themeId);
            path.append("&language=").append(language);
            path.append("&count=").append(count);
            new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelDeleteChannelLike(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String likeId = json.getString("like_id");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            String like_id = likeId;
            try {
                // The id becomes a path segment, and an empty id would leave the path as
                // "/v1/channel/likes/". It is rejected here instead: the delegate fails with
                // ILLEGAL_ARGUMENT and no request is sent. This goes through the delegate, not
                // reportInvalidJson, because the JSON itself was well formed.
                Validate.requireNonEmpty(like_id);
            } catch (IllegalArgumentException e) {

                delegateImpl.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder path = new StringBuilder();
            // For like_id "x9" the final path is "/v1/channel/likes/x9".
            path.append("/").append(like_id);
            new SakashoRequest()
                    .setPath("/v1/channel/likes" + path.toString())
                    .setMethod(3)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelPostChannelLike(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String answerId = json.getString("answer_id");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            JSONObject requestBody = new JSONObject();
            // Putting values that already parsed is not expected to fail. If it does, the delegate
            // fails with INTERNAL_CLIENT_ERROR, which keeps it apart from an invalid request.
            // Returning early ensures no request is sent with a partial body.
            try {
                requestBody.put("answer_id", answerId);
            } catch (JSONException e) {

                delegateImpl.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                    .setPath("/v1/channel/likes")
                    .setMethod(1)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelDeleteChannelComment(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String commentId = json.getString("comment_id");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            String comment_id = commentId;
            try {
                // Same rule as the like deletion: an empty comment_id would give
                // "/v1/channel/comments/", so it fails with ILLEGAL_ARGUMENT before any request.
                Validate.requireNonEmpty(comment_id);
            } catch (IllegalArgumentException e) {

                delegateImpl.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder path = new StringBuilder();
            path.append("/").append(comment_id);
            new SakashoRequest()
                    .setPath("/v1/channel/comments" + path.toString())
                    .setMethod(3)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelPostChannelComment(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String answerId = json.getString("answer_id");
            String content = json.getString("content");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("answer_id", answerId);
                requestBody.put("content", content);
            } catch (JSONException e) {

                delegateImpl.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                    .setPath("/v1/channel/comments")
                    .setMethod(1)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelReadAnswers(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String[] answerIds;
            {
                // "answer_ids" must be present and be an array. Each element is read with
                // getString, and a failure on any element sends the whole call to the notifier.
                JSONArray jarr = json.getJSONArray("answer_ids");
                answerIds = new String[jarr.length()];
                for (int i = 0; i < answerIds.length; ++i) {
                    answerIds[i] = jarr.getString(i);
                }
            }

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            String[] answer_ids = answerIds;
            try {
                // Every id must be non-empty before the ids are joined. One empty entry fails the
                // whole call with ILLEGAL_ARGUMENT, and no request is sent.
                Validate.requireAllNonEmpty(answer_ids);
            } catch (IllegalArgumentException e) {

                delegateImpl.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder path = new StringBuilder();
            // All ids share one path segment, separated by commas. For ["a1", "b2"] the path
            // becomes "/v1/channel/answers/a1,b2/read". An id that itself contains a comma would
            // be read as two ids.
            path.append("/").append(ArrayJoiner.join(answer_ids, ","));
            new SakashoRequest()
                    .setPath("/v1/channel/answers" + path.toString() + "/read")
                    .setMethod(2)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelSubmitAnswer(
            final int delegate, final byte[] bytes) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // The bytes are decoded with the platform default charset. This line sits outside the try,
        // so a null array throws to the caller instead of producing an invalid-request notice.
        String jsonStr = new String(bytes);

        try {
            JSONObject json = new JSONObject(jsonStr);

            String themeId = json.getString("theme_id");
            String content = json.getString("content");

            BytePassPlatformDelegate delegateImpl =
                    new BytePassPlatformDelegate(delegate, sequence);

            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("theme_id", themeId);
                requestBody.put("content", content);
            } catch (JSONException e) {

                delegateImpl.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                    .setPath("/v1/channel/answers")
                    .setMethod(1)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            // The decoded text, not the raw bytes, is what the notifier receives.
            ErrorResponses.reportInvalidJson(delegate, sequence, jsonStr);
        }

        return sequence;
    }

    // endregion

    // region channel themes

    public static int sakashoChannelGetThemes(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String channelId = json.getString("channel_id");
            String[] periods;
            {
                // "periods" must be an array. Its elements are copied in order, and that order is
                // kept in the joined parameter.
                JSONArray jarr = json.getJSONArray("periods");
                periods = new String[jarr.length()];
                for (int i = 0; i < periods.length; ++i) {
                    periods[i] = jarr.getString(i);
                }
            }

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/themes");
            path.append("?channel_id=").append(channelId);
            // The periods share one parameter, separated by commas. For ["p1", "p2"] this appends
            // "&periods=p1,p2".
            path.append("&periods=").append(ArrayJoiner.join(periods, ","));
            new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // region channels

    public static int sakashoChannelGetChannels(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // This call takes no parameters, so req is never read. There is no parse step and no
        // invalid-request path, and any exception from building the request reaches the caller.
        PlatformDelegate delegateImpl =
                new PlatformDelegate(delegate, sequence);

        StringBuilder path = new StringBuilder();
        path.append("/v1/channel/channels");
        new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(delegateImpl));

        return sequence;
    }

    // endregion

    // endregion

    // region timeline

    // region timeline player

    public static int sakashoTimelineGetTimelinePlayer(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // req is ignored here as well, and there is no try around the request.
        PlatformDelegate delegateImpl =
                new PlatformDelegate(delegate, sequence);

        StringBuilder path = new StringBuilder();
        path.append("/v1/timeline_player");
        new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(delegateImpl));

        return sequence;
    }

    // endregion

    // region timelines

    public static int sakashoTimelineGetTimeline(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String[] actionTypes;
            {
                // "action_types" must be an array. A missing key or a non-array value ends in the
                // notifier, like any other parse failure.
                JSONArray jarr = json.getJSONArray("action_types");
                actionTypes = new String[jarr.length()];
                for (int i = 0; i < actionTypes.length; ++i) {
                    actionTypes[i] = jarr.getString(i);
                }
            }
            String cursor = json.getString("cursor");
            boolean createKnownByUnknown = json.getBoolean("create_known_by_unknown");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder path = new StringBuilder();
            path.append("/v1/timeline");
            // Types are joined with commas. For ["a", "b"] this appends "?action_types=a,b". The
            // result is the same as append would give.
            path.append("?action_types=" + ArrayJoiner.join(actionTypes, ","));
            path.append("&cursor=").append(cursor);
            // The flag is sent as "1" or "0", not as "true" or "false".
            path.append("&create_known_by_unknown=").append(createKnownByUnknown ? "1" : "0");
            new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // endregion

    // region poster

    // region poster

    public static int sakashoPosterSetPosterWithAlbum(
            final int delegate, final byte[] bytes) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String jsonStr = new String(bytes);

        try {
            JSONObject json = new JSONObject(jsonStr);

            int roomId = json.getInt("room_id");
            int placeId = json.getInt("place_id");
            int frameId = json.getInt("frame_id");
            int size = json.getInt("size");
            String imageId = json.getString("image_id");
            String extra = json.getString("extra");
            String albumId = json.getString("album_id");

            // PosterRequests is called inside the try. Any exception it throws synchronously is
            // therefore also reported as an invalid request, not through the delegate.
            PosterRequests.createPosterWithAlbum(
                    roomId, placeId, frameId, size, imageId, extra, albumId,
                    new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            // The notifier receives the decoded text, matching the other byte-array entry points.
            ErrorResponses.reportInvalidJson(delegate, sequence, jsonStr);
        }

        return sequence;
    }

    public static int sakashoPosterSetPosters(
            final int delegate, final byte[] bytes) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String jsonStr = new String(bytes);

        // The JSON is handed to PosterRequests unparsed, and there is no try here. Checking the
        // input is left to PosterRequests, and any exception it throws reaches the caller.
        PosterRequests.createPostersMulti(
                jsonStr, new BytePassPlatformDelegate(delegate, sequence));

        return sequence;
    }

    public static int sakashoPosterRemovePostersByRoomId(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            int roomId = json.getInt("room_id");

            PosterRequests.getPosterById(
                    roomId, new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoPosterReceivePosterFrameInventories(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            int[] inventoryIds;
            {
                JSONArray jarr = json.getJSONArray("inventory_ids");
                inventoryIds = new int[jarr.length()];
                for (int i = 0; i < inventoryIds.length; ++i) {
                    // Every element must be readable as an int. One bad element fails the whole
                    // call through the notifier, before PosterRequests is reached.
                    inventoryIds[i] = jarr.getInt(i);
                }
            }

            PosterRequests.getPosterFrameInventories(
                    inventoryIds, new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoPosterRemovePoster(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            int roomId = json.getInt("room_id");
            int placeId = json.getInt("place_id");

            PosterRequests.removePoster(
                    roomId, placeId, new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoPosterSetPoster(
            final int delegate, final byte[] bytes) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String jsonStr = new String(bytes);

        try {
            JSONObject json = new JSONObject(jsonStr);

            int roomId = json.getInt("room_id");
            int placeId = json.getInt("place_id");
            int frameId = json.getInt("frame_id");
            int size = json.getInt("size");
            String imageId = json.getString("image_id");
            String extra = json.getString("extra");

            PosterRequests.createPoster(
                    roomId, placeId, frameId, size, imageId, extra, new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, jsonStr);
        }

        return sequence;
    }

    // endregion

    // region poster frame

    public static int sakashoPosterGetPosterFrameRestPurchasableNums(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // req is not read, since PosterRequests needs only the delegate. There is no try, so
        // exceptions reach the caller.
        PosterRequests.getPosterFrameRestPurchasableNum(
                new PlatformDelegate(delegate, sequence));

        return sequence;
    }

    // endregion

    // region getPosterFrames

    public static int sakashoPosterGetPosterFrames(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // As above, req is unused and nothing here can report an invalid request.
        PosterRequests.getPosterFrames(
                new PlatformDelegate(delegate, sequence));

        return sequence;
    }

    // endregion

    // region posters

    public static int sakashoPosterGetPosters(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String playerId = json.getString("player_id");
            int roomId = json.getInt("room_id");

            PosterRequests.postPosters(
                    playerId, roomId, new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // region posterPurchase

    public static int sakashoPosterPurchasePoster(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // The request text goes to PosterRequests as-is, with no parse and no try here. Any checking of
        // its contents happens in PosterRequests, and any exception it throws reaches the caller.
        PosterRequests.recoverPurchased(
                req, new PlatformDelegate(delegate, sequence));

        return sequence;
    }

    // endregion

    // region recoverPurchasedPoster

    public static int sakashoPosterRecoverPurchasedPoster(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // Same as the purchase call: req is passed through untouched, and there is no
        // invalid-request path in this method.
        PosterRequests.recoverPurchasedByBundle(
                req, new PlatformDelegate(delegate, sequence));

        return sequence;
    }

    // endregion

    // endregion

    // region subMiiKnowledge

    // region subMiiKnowledge

    public static int sakashoSubMiiKnowledgePostSubMiiKnowledge(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            int subMiiId = json.getInt("sub_mii_id");
            int questionId = json.getInt("question_id");
            String content = json.getString("content");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            // The two ids are stored in the body as JSON numbers and content as a string, matching
            // the types they were read as.
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("sub_mii_id", subMiiId);
                requestBody.put("question_id", questionId);
                requestBody.put("content", content);
            } catch (JSONException e) {

                delegateImpl.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                    .setPath("/v1/sub_mii_knowledges")
                    .setMethod(1)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // region subMiiKnowledges

    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledges(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String playerId = json.getString("player_id");
            int subMiiId = json.getInt("sub_mii_id");
            String cursor = json.getString("cursor");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges");
            path.append("?player_id=").append(playerId);
            // sub_mii_id is appended in decimal, so 12 gives "&sub_mii_id=12".
            path.append("&sub_mii_id=").append(subMiiId);
            path.append("&cursor=").append(cursor);
            new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // region subMiiKnowledge

    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledgeById(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(req);

            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            String sub_mii_knowledge_id = subMiiKnowledgeId;
            try {
                // Same non-empty rule. An empty id would turn the path into
                // "/v1/sub_mii_knowledges/", the list call's path with a trailing slash.
                Validate.requireNonEmpty(sub_mii_knowledge_id);
            } catch (IllegalArgumentException e) {

                delegateImpl.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder path = new StringBuilder();
            path.append("/").append(sub_mii_knowledge_id);
            new SakashoRequest()
                    .setPath("/v1/sub_mii_knowledges" + path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            ErrorResponses.reportInvalidJson(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // endregion

    /*
     * Static entry points for the sub-Mii knowledge endpoints. Each one takes a delegate number and a
     * JSON parameter string and builds one SakashoRequest. It returns the same sequence number that
     * the PlatformDelegate for that call carries.
     */
    // /v1/sub_mii_knowledges/liked
    
    public static int sakashoSubMiiKnowledgeGetLikedSubMiiKnowledges(int delegateNumber, String argsJson) {
        // A sequence is drawn only when delegateNumber is positive. For zero or a negative number
        // it stays 0 and SakashoSystem.nextSequence is not called. The value is returned on every
        // path, including validation and parse failures.
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            // Any exception in this block, such as malformed JSON, a missing key or a value of the
            // wrong type, ends in the outer catch. There it is reported as invalid JSON along with
            // the original argsJson.
            JSONObject json = new JSONObject(argsJson);
            String cursor = json.getString("cursor");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder("/v1/sub_mii_knowledges/liked");
            // The cursor goes into the query as given, so "abc" gives
            // "/v1/sub_mii_knowledges/liked?cursor=abc".
            path.append(String.format("?cursor=%s", cursor));            
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/unread
    
    public static int sakashoSubMiiKnowledgeGetSubMiiUnknownKnowledges(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String playerId = json.getString("player_id");
            int subMiiId = json.getInt("sub_mii_id");
            String cursor = json.getString("cursor");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges/unread");
            // For example, player "p1", sub_mii_id 3 and cursor "c" give
            // "/v1/sub_mii_knowledges/unread?player_id=p1&sub_mii_id=3&cursor=c".
            path.append(String.format("?player_id=%s", playerId));
            path.append("&sub_mii_id=").append(subMiiId);
            path.append(String.format("&cursor=%s", cursor));            
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/unread/random
    
    public static int sakashoSubMiiKnowledgeGetSubMiiUnknownKnowledgesByRandom(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String playerId = json.getString("player_id");
            int subMiiId = json.getInt("sub_mii_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges/unread/random");
            // This is the same query as the unread list without a cursor. For example, "p1" and 3
            // give "/v1/sub_mii_knowledges/unread/random?player_id=p1&sub_mii_id=3".
            path.append(String.format("?player_id=%s", playerId));
            path.append("&sub_mii_id=").append(subMiiId);            
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/:sub_mii_knowledge_ids/read

    public static int sakashoSubMiiKnowledgeReadSubMiiKnowledges(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            JSONArray subMiiKnowledgeIds = json.getJSONArray("sub_mii_knowledge_ids");
            String[] idArray = new String[subMiiKnowledgeIds.length()];
            for (int i = 0; i < idArray.length; i++) {
                idArray[i] = subMiiKnowledgeIds.getString(i);
            }
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                // Every element must be non-empty before the ids are joined. A failure is reported
                // through the handler with ILLEGAL_ARGUMENT and no request is built.
                Validate.requireAllNonEmpty(idArray);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // All ids share one path segment in the order given, duplicates included. For example,
            // ["k1", "k2"] gives "/v1/sub_mii_knowledges/k1,k2/read".
            String path = "/" + ArrayJoiner.join(idArray, ",");
            new SakashoRequest().setPath("/v1/sub_mii_knowledges" + path + "/read")
                    .setMethod(2)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/:sub_mii_knowledge_id

    public static int sakashoSubMiiKnowledgePutSubMiiKnowledge(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            String content = json.getString("content");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                // An empty id would leave the path as "/v1/sub_mii_knowledges/" with no id
                // segment, so it is rejected here. The handler already exists, so the
                // ILLEGAL_ARGUMENT failure carries this call's sequence, and the method returns
                // before any request is built.
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            StringBuilder path = new StringBuilder("/v1/sub_mii_knowledges");
            path.append("/" + subMiiKnowledgeId);
            // The body is a single-field object, for example {"content":"text"}.
            JSONObject requestBody = new JSONObject();
            // The put has its own catch so that a JSONException here is reported as
            // INTERNAL_CLIENT_ERROR. Without it, the outer catch would report the failure as
            // invalid input JSON.
            try {
                requestBody.put("content", content);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(
                        ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest().setPath(path.toString())
                    .setMethod(2)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    /**
     * Deletes one knowledge entry addressed by its string id. An empty id fails with
     * ILLEGAL_ARGUMENT before the path is built.
     */
    public static int sakashoSubMiiKnowledgeDeleteSubMiiKnowledge(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            String path = "/" + subMiiKnowledgeId;
            new SakashoRequest().setPath("/v1/sub_mii_knowledges" + path)
                    .setMethod(3)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/sub_miis/:sub_mii_id

    public static int sakashoSubMiiKnowledgeDeleteAllSubMiiKnowledgesBySubMiiId(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            int subMiiId = json.getInt("sub_mii_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            // The int id is appended in decimal, so 12 gives "/v1/sub_mii_knowledges/sub_miis/12".
            // This id gets no emptiness check, unlike the string ids elsewhere in this class.
            String path = "/" + subMiiId;
            new SakashoRequest().setPath("/v1/sub_mii_knowledges/sub_miis" + path)
                    .setMethod(3)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/:sub_mii_knowledge_id/comments

    public static int sakashoSubMiiKnowledgePostSubMiiKnowledgeComment(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            String content = json.getString("content");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            StringBuilder path = new StringBuilder("/v1/sub_mii_knowledges");
            // For example, id "k1" gives "/v1/sub_mii_knowledges/k1/comments", and the body holds
            // only the content field.
            path.append("/" + subMiiKnowledgeId);
            path.append("/comments");
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("content", content);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(
                        ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest().setPath(path.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }

    /**
     * Lists the comments of one entry, with the page selected by cursor. For example, "k1" and "c"
     * give "/v1/sub_mii_knowledges/k1/comments?cursor=c".
     */
    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledgeComments(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            String cursor = json.getString("cursor");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges");
            path.append("/" + subMiiKnowledgeId);
            path.append("/comments");
            path.append(String.format("?cursor=%s", cursor));
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/:sub_mii_knowledge_id/comments/:comment_id

    public static int sakashoSubMiiKnowledgePutSubMiiKnowledgeComment(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            int commentId = json.getInt("comment_id");
            String content = json.getString("content");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // The string id is checked above, while the int comment id is used as parsed. For
            // example, "k1" and 4 give "/v1/sub_mii_knowledges/k1/comments/4".
            StringBuilder path = new StringBuilder("/v1/sub_mii_knowledges");
            path.append("/" + subMiiKnowledgeId);
            path.append("/comments");
            path.append("/" + commentId);
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("content", content);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(
                        ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest().setPath(path.toString())
                    .setMethod(2)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    /**
     * Removes one comment. Only the knowledge id is checked for emptiness. For example, "k1" and 4
     * give "/v1/sub_mii_knowledges/k1/comments/4".
     */
    public static int sakashoSubMiiKnowledgeDeleteSubMiiKnowledgeComment(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            int commentId = json.getInt("comment_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            String path = "/" + subMiiKnowledgeId;
            String commentPath = "/" + commentId;
            new SakashoRequest().setPath("/v1/sub_mii_knowledges" + path + "/comments" + commentPath)
                    .setMethod(3)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }

    // /v1/sub_mii_knowledges/:sub_mii_knowledge_id/likes
    
    public static int sakashoSubMiiKnowledgePostSubMiiKnowledgeLike(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            String path = "/" + subMiiKnowledgeId;
            // This request has no body; the entry is named only by the path, for example
            // "/v1/sub_mii_knowledges/k1/likes".
            new SakashoRequest().setPath("/v1/sub_mii_knowledges" + path + "/likes")
                    .setMethod(1)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    /**
     * Lists the likes of one entry. For example, "k1" and cursor "c" give
     * "/v1/sub_mii_knowledges/k1/likes?cursor=c".
     */
    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledgeLikes(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            String cursor = json.getString("cursor");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges");
            path.append("/" + subMiiKnowledgeId);
            path.append("/likes");
            path.append(String.format("?cursor=%s", cursor));
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/:sub_mii_knowledge_id/likes/:like_id
    
    public static int sakashoSubMiiKnowledgeDeleteSubMiiKnowledgeLike(int delegateNumber, String argsJson) {
        // Removes one like. The knowledge id must be non-empty, and the int like id is appended as
        // parsed. For example, "k1" and 9 give "/v1/sub_mii_knowledges/k1/likes/9".
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            int likeId = json.getInt("like_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            String path = "/" + subMiiKnowledgeId;
            String likePath = "/" + likeId;
            new SakashoRequest().setPath("/v1/sub_mii_knowledges" + path + "/likes" + likePath)
                    .setMethod(3)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/sub_miis/:sub_mii_id/available_questions
    
    public static int sakashoSubMiiKnowledgeGetAvailableSubMiiKnowledgeQuestions(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            int subMiiId = json.getInt("sub_mii_id");
            JSONArray candidateQuestionIds = json.getJSONArray("candidate_question_ids");
            int[] questionIdArray = new int[candidateQuestionIds.length()];
            // Each element must read as an integer. A bad entry throws inside the loop and is
            // reported as invalid JSON, so no partial array is ever sent.
            for (int i = 0; i < questionIdArray.length; i++) {
                questionIdArray[i] = candidateQuestionIds.getInt(i);
            }
            JSONArray tags = json.getJSONArray("tags");
            // Tags and regions are kept as strings and joined in the order given, with no
            // emptiness check on their elements.
            String[] tagArray = new String[tags.length()];
            for (int i = 0; i < tagArray.length; i++) {
                tagArray[i] = tags.getString(i);
            }
            JSONArray regions = json.getJSONArray("regions");
            String[] regionArray = new String[regions.length()];
            for (int i = 0; i < regionArray.length; i++) {
                regionArray[i] = regions.getString(i);
            }
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            String path = "/" + subMiiId;
            // For example, sub_mii_id 7, candidate ids [3, 5], tags ["a", "b"] and regions ["r"]
            // give
            // "/v1/sub_mii_knowledges/sub_miis/7/available_questions?candidate_question_ids=3,5&tags=a,b&regions=r".
            String query = "?candidate_question_ids=" + ArrayJoiner.join(questionIdArray, ",");
            String tagsQuery = "&tags=" + ArrayJoiner.join(tagArray, ",");
            String regionsQuery = "&regions=" + ArrayJoiner.join(regionArray, ",");
            new SakashoRequest().setPath("/v1/sub_mii_knowledges/sub_miis" + path 
                                            + "/available_questions" + query + tagsQuery + regionsQuery)
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/sub_miis/:sub_mii_id/pending_questions
    
    public static int sakashoSubMiiKnowledgeGetPendingSubMiiKnowledgeQuestions(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            // For example, sub_mii_id 7 and cursor "c" give
            // "/v1/sub_mii_knowledges/sub_miis/7/pending_questions?cursor=c".
            int subMiiId = json.getInt("sub_mii_id");
            String cursor = json.getString("cursor");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges/sub_miis");
            path.append("/" + subMiiId);
            path.append("/pending_questions");
            path.append(String.format("?cursor=%s", cursor));            
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    /**
     * Uses the same path as the pending list but with no query. The question id travels in the
     * body, so sub_mii_id 7 and question 9 send {"question_id":9} to
     * "/v1/sub_mii_knowledges/sub_miis/7/pending_questions".
     */
    public static int sakashoSubMiiKnowledgePendSubMiiKnowledgeQuestion(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            int subMiiId = json.getInt("sub_mii_id");
            int questionId = json.getInt("question_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder("/v1/sub_mii_knowledges/sub_miis");
            path.append("/" + subMiiId);
            path.append("/pending_questions");
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("question_id", questionId);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(
                        ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest().setPath(path.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }

    // /v1/sub_mii_knowledges/update_summaries
    
    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledgeUpdateSummariesByPlayerAndSubMiiIds(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String playerId = json.getString("player_id");
            JSONArray subMiiIds = json.getJSONArray("sub_mii_ids");
            // Each element must read as an integer. A bad entry is reported as invalid JSON before
            // any path is built.
            int[] subMiiIdArray = new int[subMiiIds.length()];
            for (int i = 0; i < subMiiIdArray.length; i++) {
                subMiiIdArray[i] = subMiiIds.getInt(i);
            }
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges/update_summaries");
            path.append(String.format("?player_id=%s", playerId));
            // For example, player "p1" and ids [1, 2] give
            // "/v1/sub_mii_knowledges/update_summaries?player_id=p1&sub_mii_ids=1,2".
            path.append("&sub_mii_ids=" + ArrayJoiner.join(subMiiIdArray, ","));            
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
    
    /**
     * Targets the same path as the multi-id variant above but sends only player_id, with no
     * sub_mii_ids parameter.
     */
    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledgeUpdateSummaryByPlayer(int delegateNumber, String argsJson) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(argsJson);
            String playerId = json.getString("player_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges/update_summaries");
            path.append(String.format("?player_id=%s", playerId));
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, argsJson);
        }
        return sequence;
    }
}
