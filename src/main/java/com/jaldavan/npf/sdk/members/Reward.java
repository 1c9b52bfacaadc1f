/*
 * Reward holds one reward entry read from the remote API, and its static methods fetch lists of
 * these entries while exchangePoint spends points on one of them. getAll picks one of two paths.
 * If the current BaaS user has no linked account id, it requests the public reward listing,
 * filtered by client id and the given country. Otherwise it requests the per-user status listing,
 * which also fills in the exchange counts and limits. Both parsers read the same reward fields in
 * the same way. exchangePoint posts an exchange and, on success, fetches the point wallet again,
 * so its callback receives the wallet rather than a Reward.
 */
package com.jaldavan.npf.sdk.members;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.http.HttpClient.HttpCallback;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthError;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User的報酬項目。
 */
public class Reward {

  /**
   * Reward.getAll返回的callback。
   */
  public interface RetrievingCallback {
    /**
     * @param rewards List of Reward; null on failure
     * @param error   error on failure; null on success
     */
    void onComplete(List<Reward> rewards, NPFError error);
  }

  /**
   * These fields are package-private and have no constructor; the parsers in this class create an
   * empty Reward and assign each field directly.
   */
  String rewardId;
  String title;
  String detail;
  String imageUrl;
  /**
   * Maps each variation key to its display name. It stays null when the reward has no variations,
   * and exchangePoint then skips its local key check.
   */
  Map<String, String> variations;
  int pointAmount;
  /**
   * Boxed so that it stays null when endsAt is absent or JSON null, rather than defaulting to 0.
   */
  Long endsAt;

  /**
   * Only fetchRewardStatuses fills these status fields. Rewards from fetchRewards keep them null
   * and leave limited false.
   */
  Integer totalTimesExchanged;
  Long currentPeriodEndsAt;
  Integer currentPeriodTimesExchanged;
  Integer currentPeriodMaxExchanged;
  boolean limited;

  /**
   * rewardId
   *
   * @return rewardId
   */
  public String getRewardId() {
    return this.rewardId;
  }

  /**
   * title
   *
   * @return title
   */
  public String getTitle() {
    return this.title;
  }

  /**
   * detail
   *
   * @return detail
   */
  public String getDetail() {
    return this.detail;
  }

  /**
   * imageURL
   *
   * @return imageURL, nullable
   */
  public String getImageURL() {
    return this.imageUrl;
  }

  /**
   * variations
   *
   * @return variations, nullable
   */
  public Map<String, String> getVariations() {
    return this.variations;
  }

  /**
   * pointAmount
   *
   * @return pointAmount
   */
  public int getPointAmount() {
    return this.pointAmount;
  }

  /**
   * endsAt
   *
   * @return endsAt
   */
  public Long getEndsAt() {
    return this.endsAt;
  }

  /**
   * Total times exchanged.
   *
   * @return times exchanged
   */
  public Integer getTotalTimesExchanged() {
    return this.totalTimesExchanged;
  }

  /**
   * Current period end.
   *
   * @return current period end.
   */
  public Long getCurrentPeriodEndsAt() {
    return this.currentPeriodEndsAt;
  }

  /**
   * Times exchanged in current period.
   *
   * @return times exchanged in current period.
   */
  public Integer getCurrentPeriodTimesExchanged() {
    return this.currentPeriodTimesExchanged;
  }

  /**
   * Max time exchanged in current period.
   *
   * @return max time exchanged in current period.
   */
  public Integer getCurrentPeriodMaxExchanged() {
    return this.currentPeriodMaxExchanged;
  }

  /***
   * Whether the reward is limited.
   *
   * @return limited.
   */
  public boolean isLimited() {
    return this.limited;
  }

  /**
   * 利用目前User的pointWallet兌換報酬項目。
   *
   * @param callback 兌換結果或是錯誤訊息。
   **/
  public void exchangePoint(String variationKey, final PointWallet.RetrievingCallback callback) {
    // Without a linked account id the exchange fails at once with PROCESS_CANCEL and code -1, and
    // no request is sent.
    if (NPFSDK.getCurrentBaaSUser().getNintendoAccountId() == null) {
      BaaSAuthError error = new BaaSAuthError(NPFError.ErrorType.PROCESS_CANCEL,
          -1,
          "Current BaaS User doesn't link with Nintendo Account.");

      if (callback != null) {
        callback.onComplete(null, error);
      }

      return;
    }
    // The key is checked only when variations are known. For example, with variations {"red":
    // "Red"}, the key "blue" fails here with 400, and so does a null key, because
    // HashMap.containsKey(null) is false when no null key was stored.
    if (this.variations != null && !this.variations.containsKey(variationKey)) {
      BaaSAuthError error = new BaaSAuthError(NPFError.ErrorType.NPF_ERROR,
          HttpURLConnection.HTTP_BAD_REQUEST,
          "Variation Key is incorrect.");

      if (callback != null) {
        callback.onComplete(null, error);
      }
      return;
    }

    // The account is fetched first because both the user id in the path and the bearer token come
    // from it.
    NPFSDK.getCurrentBaaSUser().retrieveNintendoAccount(
        new BaaSUser.RetrieveNintendoAccountCallback() {
          @Override
          public void onComplete(NintendoAccount nintendoAccount, NPFError error) {
            if (error != null) {
              callback.onComplete(null, error);
            } else {
              // The exchange is posted under the user's account id, not under the reward id; the
              // reward id travels in the body.
              String path = "/1.0.0/users/" + nintendoAccount.getNintendoAccountId()
                  + "/reward_exchanges";

              HashMap<String, String> query = new HashMap<>();
              query.put("pointFlags", "google");

              HashMap<String, String> headers = new HashMap<>();
              headers.put("Authorization", "Bearer " + nintendoAccount.getAccessToken());

              // The body has the form {"reward": {"id": rewardId}, "variationKey": key}.
              JSONObject postData = new JSONObject();
              JSONObject reward = new JSONObject();
              try {
                reward.put("id", Reward.this.rewardId);
                postData.put("reward", reward);
                // When variationKey is null the field is left out of the body entirely.
                if (variationKey != null) {
                  postData.put("variationKey", variationKey);
                }
              } catch (JSONException e) {
                // A JSON build failure is reported as NPF_ERROR with code 500, and no request is
                // made.
                BaaSAuthError jsonError = new BaaSAuthError(NPFError.ErrorType.NPF_ERROR,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    e.getLocalizedMessage());

                if (callback != null) {
                  callback.onComplete(null, jsonError);
                }
                return;
              }

              // The body is the JSON text encoded with the platform default charset by getBytes().
              HttpClient.request(
                  "POST",
                  "https",
                  ApiUrls.getApiHost(),
                  path,
                  headers,
                  query,
                  "application/json",
                  postData.toString().getBytes(),
                  new HttpCallback() {
                    @Override
                    public void onResponse(int statusCode, Map<String, List<String>> headerFields,
                        String body) {
                      // Any status outside 200–299 counts as failure. A status of 0 becomes
                      // NETWORK_ERROR and anything else becomes NPF_ERROR, with the response body
                      // as the message. For example, 0 gives NETWORK_ERROR and 409 gives
                      // NPF_ERROR.
                      if (statusCode < HttpURLConnection.HTTP_OK
                          || statusCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
                        BaaSAuthError error = new BaaSAuthError(
                            statusCode == 0 ? NPFError.ErrorType.NETWORK_ERROR
                                : NPFError.ErrorType.NPF_ERROR,
                            statusCode,
                            body);

                        if (callback != null) {
                          callback.onComplete(null, error);
                        }
                        return;
                      }

                      // The exchange response body is ignored. The caller's callback receives the
                      // result of a second request that reads the user's point wallet.
                      PointWallet.getUserPointWallet(callback);
                    }
                  },
                  false);
            }
          }
        });
  }

  /**
   * 取得所有報酬項目。
   *
   * @param country  篩選用的國家。
   * @param callback 取得的項目列表或錯誤訊息。
   */
  public static void getAll(String country, final RetrievingCallback callback) {
    // With a linked account, the country argument is unused; fetchRewardStatuses filters by the
    // account's own country instead.
    if (NPFSDK.getCurrentBaaSUser().getNintendoAccountId() != null) {
      NPFSDK.getCurrentBaaSUser()
          .retrieveNintendoAccount(new BaaSUser.RetrieveNintendoAccountCallback() {
            @Override
            public void onComplete(NintendoAccount nintendoAccount, NPFError error) {
              if (error != null) {
                callback.onComplete(null, error);
              } else {
                fetchRewardStatuses(nintendoAccount, callback);
              }
            }
          });
    } else {
      fetchRewards(country, callback);
    }
  }

  /**
   * Sends no Authorization header, so only the public reward data is returned and the status
   * fields stay unset.
   */
  private static void fetchRewards(String countryCode, final RetrievingCallback callback) {
    HashMap<String, String> query = new HashMap<>();
    // Keeps only rewards for this client that list countryCode among their countries.
    query.put("filter.clientId.$eq", ApiUrls.getClientId());
    query.put("filter.countries.$contains", countryCode);

    HttpClient.request(
        "GET",
        "https",
        ApiUrls.getApiHost(),
        "/1.0.0/rewards",
        null,
        query,
        null,
        null,
        new HttpCallback() {
          @Override
          public void onResponse(
              int statusCode, Map<String, List<String>> responseHeaders, String body) {
            // Failure is classified the same way as in exchangePoint: status 0 is NETWORK_ERROR
            // and any other non-2xx status is NPF_ERROR.
            if (statusCode < HttpURLConnection.HTTP_OK
                || statusCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
              BaaSAuthError error = new BaaSAuthError(
                  statusCode == 0 ? NPFError.ErrorType.NETWORK_ERROR
                      : NPFError.ErrorType.NPF_ERROR,
                  statusCode,
                  body);
              callback.onComplete(null, error);
              return;
            }

            // Missing id, title, description, points or amount throws JSONException. The whole
            // call then fails with code 500, and no partial list is delivered.
            try {
              JSONObject jsonData = new JSONObject(body);
              JSONArray items = jsonData.getJSONArray("items");
              List<Reward> rewards = new ArrayList<>();
              for (int i = 0; i < items.length(); i++) {
                JSONObject data = items.getJSONObject(i);
                Reward reward = new Reward();
                reward.rewardId = data.getString("id");
                reward.title = data.getString("title");
                reward.detail = data.getString("description");

                // Both checks are needed because a key that is present with JSON null would make
                // getJSONObject throw.
                if (data.has("images") && !data.isNull("images")) {
                  JSONObject imageInfo = data.getJSONObject("images");
                  // When images is present it must contain default.url, or the whole parse fails.
                  reward.imageUrl = imageInfo.getJSONObject("default").getString("url");
                }

                if (data.has("variations") && !data.isNull("variations")) {
                  JSONArray variationsJson = data.getJSONArray("variations");
                  Map<String, String> variations = new HashMap<>();
                  // A key that repeats within the array keeps the name from its last occurrence.
                  for (int j = 0; j < variationsJson.length(); j++) {
                    JSONObject variationData = variationsJson.getJSONObject(j);
                    String key = variationData.getString("key");
                    String name = variationData.getString("name");
                    variations.put(key, name);
                  }
                  reward.variations = variations;
                }

                // Only the first entry of points is read. An empty points array throws and fails
                // the whole list.
                JSONArray pointsInfo = data.getJSONArray("points");
                JSONObject googlePoint = pointsInfo.getJSONObject(0);
                reward.pointAmount = googlePoint.getInt("amount");

                if (data.has("endsAt") && !data.isNull("endsAt")) {
                  reward.endsAt = data.getLong("endsAt");
                }

                rewards.add(reward);
              }
              // An empty items array yields an empty list, not an error.
              callback.onComplete(rewards, null);
            } catch (JSONException e) {
              BaaSAuthError error = new BaaSAuthError(NPFError.ErrorType.NPF_ERROR,
                  HttpURLConnection.HTTP_INTERNAL_ERROR,
                  e.getLocalizedMessage());

              if (callback != null) {
                callback.onComplete(null, error);
              }
            }
          }
        },
        false);
  }

  /**
   * Each item in this listing wraps the reward under "reward" and carries per-user fields such as
   * numberOfExchanges and limited alongside it.
   */
  static void fetchRewardStatuses(NintendoAccount nintendoAccount,
                                  final RetrievingCallback callback) {
    String path = "/1.0.0/users/" + nintendoAccount.getNintendoAccountId() + "/reward_statuses";
    HashMap<String, String> query = new HashMap<>();
    query.put("filter.reward.clientId.$eq", ApiUrls.getClientId());
    // The country comes from the account, so the list matches what getAll returns for that user's
    // region.
    query.put("filter.reward.countries.$contains", nintendoAccount.getCountry());
    // Asks the server for visible rewards only.
    query.put("filter.visible.$eq", "1");

    HashMap<String, String> headers = new HashMap<>();
    headers.put("Authorization", "Bearer " + nintendoAccount.getAccessToken());

    HttpClient.request("GET",
        "https",
        ApiUrls.getApiHost(),
        path,
        headers,
        query,
        null,
        null,
        new HttpCallback() {
          @Override
          public void onResponse(
              int statusCode,
              Map<String, List<String>> headerFields,
              String body) {
            if (statusCode < HttpURLConnection.HTTP_OK
                || statusCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
              BaaSAuthError error = new BaaSAuthError(
                  statusCode == 0 ? NPFError.ErrorType.NETWORK_ERROR
                      : NPFError.ErrorType.NPF_ERROR,
                  statusCode,
                  body);
              callback.onComplete(null, error);
            } else {
              try {
                JSONObject jsonData = new JSONObject(body);
                JSONArray items = jsonData.getJSONArray("items");
                List<Reward> rewards = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                  JSONObject data = items.getJSONObject(i);
                  // The reward's own fields are read from the nested object, while the exchange
                  // count and limited flag are read from the outer item.
                  JSONObject rewardData = data.getJSONObject("reward");
                  Reward info = new Reward();
                  info.rewardId = rewardData.getString("id");
                  info.title = rewardData.getString("title");
                  info.detail = rewardData.getString("description");

                  // Images, variations, points and endsAt are parsed exactly as in fetchRewards,
                  // so a malformed entry fails the whole list in the same way.
                  if (rewardData.has("images") && !rewardData.isNull("images")) {
                    JSONObject imageInfo = rewardData.getJSONObject("images");
                    info.imageUrl = imageInfo.getJSONObject("default").getString("url");
                  }

                  if (rewardData.has("variations") && !rewardData.isNull("variations")) {
                    JSONArray variationsJson = rewardData.getJSONArray("variations");
                    Map<String, String> variations = new HashMap<>();
                    for (int j = 0; j < variationsJson.length(); j++) {
                      JSONObject variationData = variationsJson.getJSONObject(j);
                      String key = variationData.getString("key");
                      String name = variationData.getString("name");
                      variations.put(key, name);
                    }
                    info.variations = variations;
                  }

                  JSONArray pointsInfo = rewardData.getJSONArray("points");
                  JSONObject googlePoint = pointsInfo.getJSONObject(0);
                  info.pointAmount = googlePoint.getInt("amount");

                  if (rewardData.has("endsAt") && !rewardData.isNull("endsAt")) {
                    info.endsAt = rewardData.getLong("endsAt");
                  }

                  // Read from the outer status item. A missing numberOfExchanges throws and fails
                  // the whole list.
                  info.totalTimesExchanged = data.getInt("numberOfExchanges");
                  // limits is required even when it is empty. Each entry overwrites only the keys
                  // it has. For example, with two entries where only the first has
                  // currentPeriodEndsAt, the result keeps the first entry's end time and the
                  // second entry's counts.
                  JSONArray limits = rewardData.getJSONArray("limits");
                  for (int j = 0; j < limits.length(); j++) {
                    JSONObject limit = limits.getJSONObject(j);
                    if (limit.has("currentPeriodEndsAt")) {
                      info.currentPeriodEndsAt = limit.getLong("currentPeriodEndsAt");
                    }
                    if (limit.has("currentCount")) {
                      info.currentPeriodTimesExchanged = limit.getInt("currentCount");
                    }
                    if (limit.has("count")) {
                      info.currentPeriodMaxExchanged = limit.getInt("count");
                    }
                  }

                  // limited is required on each item; an item without it aborts the parse with
                  // code 500.
                  info.limited = data.getBoolean("limited");
                  rewards.add(info);
                }
                callback.onComplete(rewards, null);
              } catch (JSONException e) {
                BaaSAuthError error = new BaaSAuthError(NPFError.ErrorType.NPF_ERROR,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    e.getLocalizedMessage());

                if (callback != null) {
                  callback.onComplete(null, error);
                }
              }
            }
          }
        },
        false);
  }
}
