package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONを便利にするためのユーティリティクラス
 */
public final class JsonUtils {

    /**
     * JSONからString値を取得します.
     * 値が null である場合やキーが存在しない場合は null を返します。
     * @param json         元になるJSONオブジェクト
     * @param key          キー
     * @param defaultValue 使用されません
     * @return key に対応する値/null
     * @see org.json.JSONObject#optString(String) optString
     */
    public static String optStringOrNull(final JSONObject json, final String key, final String defaultValue) {
        // isNull is true both for a missing key and for JSONObject.NULL. Any other value is
        // converted to its string form; for example, the number 5 gives "5". defaultValue is never
        // consulted.
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * JSONからInteger値を取得します.
     * 値が null である場合やキーが存在しない場合は null を返します。
     * @param json         元になるJSONオブジェクト
     * @param key          キー
     * @return key に対応する値/null
     * @see org.json.JSONObject#optInt(String) optInt
     */
    public static Integer optIntegerOrNull(final JSONObject json, final String key) {
        // optInt returns 0 for a value that cannot be converted. For example, "abc" yields 0, not
        // null.
        return json.isNull(key) ? null : json.optInt(key);
    }

    /**
     * put a nullable value for key, in a JSONObject
     * @param json    a JSONObject instance
     * @param key     the name of the property
     * @param value   the nullable value
     * @throws JSONException if key is null
     * @see JSONObject#put(String, Object) put
     */
    public static void putNullableString(final JSONObject json, final String key, final String value) throws JSONException {
        // Putting JSONObject.NULL keeps the key present with a JSON null value. Putting a Java
        // null would remove the key instead.
        json.put(key, value == null ? JSONObject.NULL : value);
    }
}
