package unnamed;

import jp.obtarel.sakasho.core.delegate.PlatformDelegate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * サーバーから返されたJSONのエラーを解析するためのユーティリティクラス。
 */
public class ErrorResponses {

    /** TAG. */
    private static final String TAG = ErrorResponses.class.getSimpleName();

    /**
     * 隠蔽コンストラクタ
     */
    private ErrorResponses() {
    }

    /**
     * エラー用のJSONを生成します.
     * @param statusCode ステータスコード(使用されません)
     * @param body HTTPレスポンス bodyです
     * @param errorCode エラーコード
     * @param details エラー詳細(使用されません)
     * @return レスポンスエラー
     */
    public static String errorJson(final int statusCode, final String errorCode, final String details, byte[] body) {
        // statusCode and details are not used, so error_details is never added on this path.
        return buildErrorJson(errorCode, null, body);
    }
    
    /**
     * body のJSONに error_code と error_details を加えた文字列を返します.
     * @param errorCode    the errorCode(if not null)
     * @param errorDetails the errorDetails(if not null)
     * @param body         the json in String in body
     * @return if success JSON object converted from json in arg body or new empty JSON object on failure
     */
    private static String buildErrorJson(final String errorCode, final JSONObject errorDetails, final byte[] body) {
        JSONObject error = null;
        // A null or empty body starts from a new empty object.
        if (body != null && body.length > 0) {
            final String errorString = Logger.bytesToString(body);
            try {
                // Text that is not a JSON object, such as an array or plain text, throws here. The
                // method then falls back to an empty object.
                error = new JSONObject(errorString);
            } catch (JSONException jsone) {
                // 不正なJSONの場合は空のJSONを使う
                error = null;
            }
        }
        if (error == null) {
            error = new JSONObject();    // new JSON Object
        }
        try {
            if (errorCode != null) {
                // A non-null errorCode overwrites any error_code already present in the body.
                error.put("error_code", errorCode);
            }
            if (errorDetails != null) {
                error.put("error_details", errorDetails);
            }
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number. The keys here are constants
            // and the values are a string or an object, so this path is treated as unreachable.
            throw new RuntimeException("Can't happen!", e);
        }
        return error.toString();
    }

    /**
     * bodyのJSONを解析できた時は与えられたerror_codeに関わらずその中のerror_codeを返します。
     * そしてnullの場合 INTERNAL_CLIENT_ERROR のエラーコードを返します。
     * @param errorCode bodyから取得できなかった場合のerror_code
     * @param body      JSONを含むHTTPのbody
     * @return error_code(なければ INTERNAL_CLIENT_ERROR のエラーコード)
     */
    public static String errorCodeOrDefault(final String errorCode, final byte[] body) {
        String code = errorCode;
        if (body != null && body.length > 0) {
            final String errorString = Logger.bytesToString(body);
            try {
                JSONObject error = new JSONObject(errorString);
                // Once the body parses, its error_code wins even if it is absent. A body without
                // error_code gives null here and then the default below, and the given errorCode
                // is discarded.
                code = JsonUtils.optStringOrNull(error, "error_code", null);
            } catch (JSONException jsone) {
                // 不正なJSONの場合は与えられたerror_codeを使う
                code = errorCode;
            }
        }
        if (code == null) {
            // This fallback covers two cases: no errorCode was given, or a parsed body had no
            // error_code.
            code = ApiErrors.INTERNAL_CLIENT_ERROR.getErrorCode();
        }
        return code;
    }

    /**
     * 不正なJSONのエラーを PlatformDelegate に通知します.
     * @param category delegateカテゴリ
     * @param id       delegateID
     * @param body     JSONパースエラーのbody
     */
    public static void reportInvalidJson(int category, int id, String body) {
        PlatformDelegate delegate = new PlatformDelegate(category, id);
        // A new PlatformDelegate is built for each call. The raw body is appended to the message
        // unchanged.
        delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "System error: Invalid JSON:" + body));
    }

    /**
     * 不正なJSONのエラーをハンドラに通知します.
     * @param handler  エラーを受け取るハンドラ
     * @param body     JSONパースエラーのbody
     */
    public static void sendInvalidJsonError(ResponseHandler handler, String body) {
        // The raw body is appended to the message unchanged, so a null body appears as "null".
        handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "System error: Invalid JSON:" + body));
    }
}
