/*
 * Builds the JSON object that ApiError nests under its details key, holding a type, a parameters
 * object and a message.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorDetails
{
    JSONObject json;
    
    public ErrorDetails(final String type, final JSONObject parameters, final String message) {
        this.json = null;
        this.json = new JSONObject();
        try {
            JsonUtils.putNullableString(this.json, "type", type);
            // A null parameters object is stored as JSON null, so the key is always present.
            this.json.put("parameters", parameters == null ? JSONObject.NULL : parameters);
            JsonUtils.putNullableString(this.json, "message", message);
        }
        catch (JSONException ex) {}
    }
    
    public ErrorDetails() {
        this(null, null, null);
    }
}
