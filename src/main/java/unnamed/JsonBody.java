/*
 * Wraps a JSON string as an application/json request body, encoded once in the constructor.
 * getBody and getRawBody return that same array, so a change to it shows through both.
 */
package unnamed;

public class JsonBody
        implements RequestBody {
    private static final String TAG = JsonBody.class.getSimpleName();
    private byte[] body;

    public JsonBody(final String json) {
        this.body = ArrayJoiner.encode(json);
    }

    /**
     * 请求的类型
     */
    @Override
    public final String getContentType() {
        return "application/json";
    }

    @Override
    public final byte[] getBody() {
        return this.body;
    }

    @Override
    public final byte[] getRawBody() {
        return this.body;
    }
}
