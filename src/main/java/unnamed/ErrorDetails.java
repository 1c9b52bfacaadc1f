package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorDetails
{
    JSONObject json;
    
    public ErrorDetails(final String str, final JSONObject json, final String str2) {
        this.json = null;
        this.json = new JSONObject();
        try {
            JsonUtils.putNullableString(this.json, "type", str);
            // A null parameters object is stored as JSON null, so the key is always present.
            this.json.put("parameters", json == null ? JSONObject.NULL : json);
            JsonUtils.putNullableString(this.json, "message", str2);
        }
        catch (JSONException ex) {}
    }
    
    public ErrorDetails() {
        this(null, null, null);
    }
}
