/*
 * Builds and sends album requests to the server. Methods that take ids first check them with
 * Validate.requireNonEmpty, then build a path and, for some, a JSON body, and send one
 * SakashoRequest. The server's answer reaches the caller's ResponseHandler through a
 * CookedResponseDelegate. A rejected id reports ILLEGAL_ARGUMENT and a failed body build reports
 * INTERNAL_CLIENT_ERROR, and both return before any request is created. Each call makes its own
 * request and delegate, so no state is kept between calls.
 */
package unnamed;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumApi {
	private static final String TAG = AlbumApi.class.getSimpleName();
	private AlbumApi() {
	}

	/**
	 * Page and ipp are appended as query parameters without any check, so page 2 with ipp 20
	 * requests "/v1/albums?page=2&ipp=20". No method code is set on this request.
	 */
	public static void listAlbums(int page, int ipp, ResponseHandler callback) {
        StringBuilder builder = new StringBuilder();
        builder.append("/v1/albums");
        builder.append("?page=").append(page);
        builder.append("&ipp=").append(ipp);

        // callback
        CookedResponseDelegate delegate = new CookedResponseDelegate(callback);

        (new SakashoRequest()).setPath(builder.toString()).send(delegate);
	}

	/**
	 * Both ids must be non-empty, and either failing sends nothing. The ids go into the path as
	 * given, so player "p1" and album "a9" give "/v1/players/p1/albums/a9".
	 */
	public static void getPlayerAlbum(String playerId, String albumId, ResponseHandler callback) {
		try {
			Validate.requireNonEmpty(playerId);
			Validate.requireNonEmpty(albumId);
		} catch (IllegalArgumentException e) {
			callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
			return;
		}

        // url
        StringBuilder builder = new StringBuilder();
        builder.append("/v1/players/").append(playerId);
        builder.append("/albums/").append(albumId);

        // callback
        CookedResponseDelegate delegate = new CookedResponseDelegate(callback);

        (new SakashoRequest()).setPath(builder.toString()).send(delegate);
	}

    /**
     * Sends method code 3 to "/v1/albums/<albumId>" with no body, only after the id passes the
     * non-empty check.
     */
    public static void deleteAlbum(String albumId, ResponseHandler callback) {
		try {
			Validate.requireNonEmpty(albumId);
		} catch (IllegalArgumentException e) {
			callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
			return;
		}

        // url
        StringBuilder builder = new StringBuilder();
        builder.append("/v1/albums");
        builder.append("/").append(albumId);

        // callback
        CookedResponseDelegate delegate = new CookedResponseDelegate(callback);

        (new SakashoRequest())
            .setPath(builder.toString())
            .setMethod(3)
            .send(delegate);
	}

    /**
     * No argument is validated here. org.json's put drops a key whose value is null, so null
     * arguments are simply left out of the body posted to "/v1/albums" with method code 1.
     */
    public static void createAlbum(String background_image_id,
								   String album_image_id,
								   String serif,
								   String extra_json,
								   Integer category,
								   String parent_album_id,
								   String renderer,
								   ResponseHandler callback) {
        // path
        StringBuilder builder = new StringBuilder();
        builder.append("/v1/albums");

        // body
        final JSONObject body = new JSONObject();
		try {
            body.put("background_image_id", background_image_id);
            body.put("album_image_id", album_image_id);
            body.put("serif", serif);
            body.put("extra_json", extra_json);
			body.put("category", category);
			body.put("parent_album_id", parent_album_id);
            body.put("renderer", renderer);
        } catch (JSONException e) {
			// Any JSONException while filling the body ends the call here with a message error,
			// before a request exists.
			callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
			return;
        }

		// The body is serialized once to a string, and the request carries that text.
		CookedRequestBody createBody = new CookedRequestBody(body.toString());

        // callback
        CookedResponseDelegate delegate = new CookedResponseDelegate(callback);

        (new SakashoRequest()).setPath("/v1/albums")
				.setMethod(1)
				.setBody(createBody)
				.send(delegate);
	}

    /**
     * Same check as deleteAlbum; the request goes to "/v1/albums/<albumId>".
     */
    public static void publishAlbum(String albumId, ResponseHandler callback) {
		try {
			Validate.requireNonEmpty(albumId);
		} catch (IllegalArgumentException e) {
			callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
			return;
		}

        // path
		String albumPath = "/" + albumId;

        // callback
        CookedResponseDelegate delegate = new CookedResponseDelegate(callback);

        (new SakashoRequest()).setPath("/v1/albums" + albumPath)
				.setMethod(4)
				.send(delegate);
	}

	/**
	 * All three values go into the query unchecked, so page 1, perPage 10 and category 3 give
	 * "/v1/albums?page=1&ipp=10&category=3", sent with method code 0.
	 */
	public static void listAlbumsByCategory(int page, int perPage, int category, ResponseHandler callback) {
		// path
		StringBuilder builder = new StringBuilder();
		builder.append("/v1/albums");
		builder.append("?page=").append(page);
		builder.append("&ipp=").append(perPage);
		builder.append("&category=").append(category);

		// callback
		CookedResponseDelegate delegate = new CookedResponseDelegate(callback);

		(new SakashoRequest()).setPath(builder.toString())
				.setMethod(0)
				.send(delegate);
	}

	public static void createAlbumAndPlayerData(String background_image_id,
												String album_image_id,
												String serif,
												String extra_json,
												Integer category,
												String parent_album_id,
                                                String player_data,
                                                String renderer,
												ResponseHandler callback) {
		// path
		StringBuilder builder = new StringBuilder();
		builder.append("/v1/players/@me/album_and_player_data");

		// body
		final JSONObject body = new JSONObject();
		try {
			body.put("background_image_id", background_image_id);
			body.put("album_image_id", album_image_id);
			body.put("serif", serif);
			body.put("extra_json", extra_json);
			body.put("category", category);
			body.put("parent_album_id", parent_album_id);
            body.put("renderer", renderer);
			JSONObject player_data_json;
			try {
				// player_data must parse as a JSON object. Malformed text reports ILLEGAL_ARGUMENT
				// rather than the internal error used for the outer put calls.
				player_data_json = new JSONObject(player_data);
			} catch (JSONException e) {
				callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
				return;
			}
			// player_data is nested as an object, not as an escaped string.
			body.put("player_data", player_data_json);
		} catch (JSONException e) {
			callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
			return;
		}

		CookedRequestBody createBody = new CookedRequestBody(body.toString());

		// callback
		CookedResponseDelegate delegate = new CookedResponseDelegate(callback);

		(new SakashoRequest()).setPath(builder.toString())
				.setMethod(2)
				.setBody(createBody)
				.send(delegate);
	}

	/**
	 * Only album_id is checked. It forms "/v1/albums/<album_id>/copy", and the two image ids go
	 * into the body, where null values are dropped.
	 */
	public static void copyAlbum(String album_id, String album_image_id, String background_image_id, ResponseHandler callback) {
		try {
			Validate.requireNonEmpty(album_id);
		} catch (IllegalArgumentException e) {
			callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
			return;
		}
		// path
		StringBuilder builder = new StringBuilder();
		builder.append("/v1/albums").append("/" + album_id).append("/copy");

		// body
		final JSONObject body = new JSONObject();
		try {
			body.put("album_image_id", album_image_id);
			body.put("background_image_id", background_image_id);
		} catch (JSONException e) {
			callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
			return;
		}

		CookedRequestBody createBody = new CookedRequestBody(body.toString());

		// callback
		CookedResponseDelegate delegate = new CookedResponseDelegate(callback);

		(new SakashoRequest()).setPath(builder.toString())
				.setMethod(1)
				.setBody(createBody)
				.send(delegate);
	}

	/**
	 * Fetches one copied album of the current player under the v1 path with method code 0, after
	 * the id passes the non-empty check.
	 */
	public static void getCopiedAlbum(String id, ResponseHandler callback) {
		try {
			Validate.requireNonEmpty(id);
		} catch (IllegalArgumentException e) {
			callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
			return;
		}
		// path
		String content_id = "/" + id;
		// callback
		CookedResponseDelegate delegate = new CookedResponseDelegate(callback);
		(new SakashoRequest()).setPath("/v1/players/@me/copied_albums" + content_id)
				.setMethod(0)
				.send(delegate);
	}

	/**
	 * Identical to getCopiedAlbum except that the path starts with "/v2".
	 */
	public static void getCopiedAlbumV2(String id, ResponseHandler callback) {
		try {
			Validate.requireNonEmpty(id);
		} catch (IllegalArgumentException e) {
			callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
			return;
		}
		// path
		String content_id = "/" + id;
		// callback
		CookedResponseDelegate delegate = new CookedResponseDelegate(callback);
		(new SakashoRequest()).setPath("/v2/players/@me/copied_albums" + content_id)
				.setMethod(0)
				.send(delegate);
	}
}
