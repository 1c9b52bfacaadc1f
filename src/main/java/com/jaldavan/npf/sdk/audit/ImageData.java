package com.jaldavan.npf.sdk.audit;

import android.util.Base64;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.util.Logger;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * A class for data of an image stored on the server.
 * </p>
 */
public class ImageData {
    private static final String TAG = ImageData.class.getSimpleName();
    /**
     * These fields are set only by the response handler in storeImageData, so every value in a
     * returned instance comes from the server reply.
     */
    String imageId;
    String url;
    String format;
    int width;
    int height;
    long createdAt;

    /**
     * Returns the image ID.
     *
     * @return the image ID.
     */
    public String getImageId() {
        return imageId;
    }

    /**
     * Returns the URL to the image.
     *
     * @return the URL to the image.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns the image format.
     *
     * @return the image format.
     */
    public String getFormat() {
        return format;
    }

    /**
     * Returns the image width.
     *
     * @return the image width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Returns the image height.
     *
     * @return the image height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Returns the image creation time.
     *
     * @return the image creation time.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * A callback that is used to return the result of uploading an image when it completes.
     */
    public interface StoreImageCallback {
        /**
         * Returns the image data or <code>NPFError</code> when the image upload completes.
         *
         * @param result the image data.
         * @param error  an error of uploading the image.
         */
        void onComplete(ImageData result, NPFError error);
    }

    /**
     * Stores image data on the server.
     *
     * @param data     image data to be uploaded.
     * @param callback a callback to receive the result of uploading.
     * @throws IllegalArgumentException if data is null.
     */
    public static void storeImageData(final byte[] data, final StoreImageCallback callback) {
        Logger.log(TAG, "ImageData.storeImageData() is called");
        // A null array throws before any request is sent; an empty array is not rejected and is
        // still uploaded.
        if (data == null) {
            throw new IllegalArgumentException("Please check data parameter");
        }
        String apiPath = ApiUrls.getBasePath() + "/image_upload";

        HashMap<String, String> headers = new HashMap<>();
        // The token is read when this method runs, so the upload is made as whichever user is
        // current at call time.
        headers.put("Authorization", "Bearer " + NPFSDK.getCurrentBaaSUser().getAccessToken());

        JSONObject bodyObject = new JSONObject();
        try {
            // NO_WRAP keeps the Base64 text on one line. Its length is 4 characters per started
            // group of 3 bytes, so 10 bytes become 16 characters.
            bodyObject.put("rawContent", Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (JSONException e) {
            Logger.log(TAG, "Failed making request JSON object", e);
            throw new IllegalArgumentException("Please check data parameter");
        }

        HttpClient.request(
                "POST", "https", ApiUrls.getHost(), apiPath, headers, null, "application/json",
                bodyObject.toString().getBytes(), new HttpClient.HttpCallback() {
                    @Override
                    public void onResponse(int statusCode, Map<String, List<String>> headers,
                                           String response) {
                        // Any 2xx counts as success. The callback then gets exactly one of a
                        // result or an error, never both.
                        if (statusCode >= 200 && statusCode < 300) {
                            try {
                                // Every key read below is required. One missing key drops the
                                // whole result and reports an error instead.
                                ImageData profile = new ImageData();
                                JSONObject jsonObject = new JSONObject(response);
                                profile.imageId = jsonObject.getString("id");
                                profile.createdAt = jsonObject.getLong("createdAt");

                                JSONObject content = jsonObject.getJSONObject("content");
                                profile.width = content.getInt("width");
                                profile.height = content.getInt("height");
                                profile.format = content.getString("format");
                                profile.url = content.getString("url");

                                // A null callback is allowed; the upload still happens and its
                                // outcome is dropped.
                                if (callback != null) {
                                    callback.onComplete(profile, null);
                                }
                            } catch (JSONException e) {
                                // The 500 is set here, not by the server, which answered 2xx. A
                                // success body that cannot be read therefore looks like a server
                                // error to the caller.
                                BaaSAuthError error = new BaaSAuthError(NPFError.ErrorType.NPF_ERROR,
                                        500, e.getLocalizedMessage());
                                if (callback != null) {
                                    callback.onComplete(null, error);
                                }
                            }
                        } else {
                            NPFError.ErrorType errorType = NPFError.ErrorType.NPF_ERROR;
                            // A status code of 0 is reported as a network error.
                            if (statusCode == 0) {
                                errorType = NPFError.ErrorType.NETWORK_ERROR;
                            }
                            // The raw response body becomes the error message.
                            BaaSAuthError error = new BaaSAuthError(errorType, statusCode,
                                    response);
                            if (callback != null) {
                                callback.onComplete(null, error);
                            }
                        }
                    }
                }, true
        );
    }
}
