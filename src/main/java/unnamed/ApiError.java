/*
 * Represents a failed API call as an HTTP-like status, an error code string, an integer handling
 * type and optional nested ErrorDetails, and serializes them to JSON. The templates come from the
 * shared constants in ApiErrors. The copy constructors and withMessage build new instances that
 * keep a template's status and code but attach other details. fromNpfError first asks an
 * ErrorResolver for a match and otherwise uses the constructor that translates an NPFError's type
 * and code into one of those templates.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;

import org.json.JSONException;
import org.json.JSONObject;

/**************************
 * 接口失败调用时用于封装
 * 错误信息
 **************************/
public class ApiError
{
    private static final String TAG = ApiError.class.getSimpleName();
    private int status;
    private String errorCode;
    private int handlingType;
    /**
     * Null means no details. toJson then writes JSON null, and fromNpfError treats a null here as
     * a template that still needs the SDK message attached.
     */
    private ErrorDetails errorDetails;
    
    private ApiError(final int status, final int handlingType, final String errorCode, final ErrorDetails errorDetails) {
        this.status = 0;
        this.errorCode = "";
        this.handlingType = 3;
        this.errorDetails = null;
        this.status = status;
        this.handlingType = handlingType;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }
    
    /**
     * Starts from status 0 and handling type 3. Every branch of the switch then overwrites all
     * four fields, either from the template picked into error or directly for the cases that need
     * a specific details type.
     */
    public ApiError(NPFError npfError) {
        this(0, 3, null, null);
        ApiError error;
        switch (npfError.getErrorType()) {
            case NETWORK_ERROR: {
                error = ApiErrors.NETWORK_ERROR;
                break;
            }
            // User failures and token failures both reuse the 403 template. The details type tells
            // them apart, and the SDK message is kept.
            case INVALID_NA_USER: {
                this.status = ApiErrors.FORBIDDEN.status;
                this.handlingType = ApiErrors.FORBIDDEN.handlingType;
                this.errorCode = ApiErrors.FORBIDDEN.errorCode;
                this.errorDetails = new ErrorDetails("INVALID_USER", null, npfError.getErrorMessage());
                return;
            }
            case INVALID_NA_TOKEN: {
                this.status = ApiErrors.FORBIDDEN.status;
                this.handlingType = ApiErrors.FORBIDDEN.handlingType;
                this.errorCode = ApiErrors.FORBIDDEN.errorCode;
                this.errorDetails = new ErrorDetails("NEED_TO_AUTHORIZE", null, npfError.getErrorMessage());
                return;
            }
            case NA_EULA_UPDATE: {
                error = ApiErrors.EULA_UPDATED;
                break;
            }
            case NPF_ERROR: {
                // For generic SDK errors the numeric code is read as an HTTP status. 400, 404, 409
                // and 500 map to the template with the same status, and any other code, for
                // example 418, becomes INTERNAL_CLIENT_ERROR with status 600 and handling type 4.
                switch (npfError.getErrorCode()) {
                    case 400: {
                        error = ApiErrors.BAD_REQUEST;
                        break;
                    }
                    case 404: {
                        error = ApiErrors.NOT_FOUND;
                        break;
                    }
                    case 409: {
                        error = ApiErrors.CONFLICT;
                        break;
                    }
                    // A 503 keeps status 503, handling type 8 and code SERVICE_UNAVAILABLE, with
                    // details type APPLICATION_UNDER_MAINTENANCE. A terminated service below gets
                    // the same template with details type SERVICE_TERMINATED.
                    case 503: {
                        this.status = ApiErrors.SERVICE_UNAVAILABLE.status;
                        this.handlingType = ApiErrors.SERVICE_UNAVAILABLE.handlingType;
                        this.errorCode = ApiErrors.SERVICE_UNAVAILABLE.errorCode;
                        this.errorDetails = new ErrorDetails("APPLICATION_UNDER_MAINTENANCE", null, npfError.getErrorMessage());
                        return;
                    }
                    case 500: {
                        error = ApiErrors.INTERNAL_SERVER_ERROR;
                        break;
                    }
                    default: {
                        error = ApiErrors.INTERNAL_CLIENT_ERROR;
                        break;
                    }
                }
                break;
            }
            case SERVICE_TERMINATED: {
                this.status = ApiErrors.SERVICE_UNAVAILABLE.status;
                this.handlingType = ApiErrors.SERVICE_UNAVAILABLE.handlingType;
                this.errorCode = ApiErrors.SERVICE_UNAVAILABLE.errorCode;
                this.errorDetails = new ErrorDetails("SERVICE_TERMINATED", null, npfError.getErrorMessage());
                return;
            }
            // A user cancel and a process cancel are treated alike, giving status 609 and handling
            // type 7.
            case USER_CANCEL:
            case PROCESS_CANCEL: {
                error = ApiErrors.LOGIN_CANCELLED;
                break;
            }
            default: {
                error = ApiErrors.INTERNAL_CLIENT_ERROR;
                break;
            }
        }
        // Reached only by branches that chose a template. Their details carry the SDK message with
        // a null type.
        this.status = error.status;
        this.handlingType = error.handlingType;
        this.errorCode = error.errorCode;
        this.errorDetails = new ErrorDetails(null, null, npfError.getErrorMessage());
    }
    
    public ApiError() {
        this(0, 3, null, null);
    }
    
    public ApiError(final int status, final int handlingType, final String errorCode) {
        this(status, handlingType, errorCode, null);
    }
    
    /**
     * Copies status, handling type and code. detailsType becomes the details type, not the message.
     */
    public ApiError(final ApiError apiError, final String detailsType) {
        this(apiError.status, apiError.handlingType, apiError.errorCode, new ErrorDetails(detailsType, null, null));
    }
    
    /**
     * The int argument is ignored, and the handling type is always 3.
     */
    public ApiError(final ApiError apiError, final int ignored, final String detailsType) {
        this(apiError.status, 3, apiError.errorCode, new ErrorDetails(detailsType, null, null));
    }
    
    public ApiError(final ApiError apiError, final ErrorDetails errorDetails) {
        this(apiError.status, apiError.handlingType, apiError.errorCode, errorDetails);
    }
    
    /**
     * The int argument is ignored, and the handling type is always 5.
     */
    public ApiError(final ApiError apiError, final int ignored, final ErrorDetails errorDetails) {
        this(apiError.status, 5, apiError.errorCode, errorDetails);
    }
    
    /**
     * The resolver takes priority. If it returns null, the NPFError constructor decides. If its
     * error has no details, a copy gets the SDK message and the returned instance is left
     * untouched. If it already has details, that same instance is returned.
     */
    public static ApiError fromNpfError(final NPFError npfError, final ErrorResolver errorResolver) {
        ApiError error = errorResolver.findError(npfError.getErrorCode(), npfError.getErrorType());
        if (error == null) {
            error = new ApiError(npfError);
        } else if (error.errorDetails == null) {
            error = new ApiError(error, new ErrorDetails(null, null, npfError.getErrorMessage()));
        }
        return error;
    }
    
    /**
     * Builds a new object, so shared constants such as ApiErrors.UNAUTHORIZED stay unchanged. The
     * details carry only the message, with a null type and null parameters.
     */
    public static ApiError withMessage(final ApiError apiError, final String message) {
        return new ApiError(apiError, new ErrorDetails(null, null, message));
    }
    
    public final String toJsonString() {
        return this.toJson().toString();
    }
    
    /**
     * Writes the status, code, handling type and details under fixed keys. Missing details become
     * JSON null, so the key is always present.
     */
    private JSONObject toJson() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status_cade", this.status);
            JsonUtils.putNullableString(jsonObject, "error_code", this.errorCode);
            jsonObject.put("handling_type", this.handlingType);
            jsonObject.put("error_details", (this.errorDetails != null) ? this.errorDetails.json : JSONObject.NULL);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    
    /**
     * Encodes the JSON text with the platform default charset.
     */
    public final byte[] toBytes() {
        return this.toJson().toString().getBytes();
    }
    
    /**
     * 获取错误码
     */
    public final int getStatus() {
        return this.status;
    }
    
    /**
     * 设置错误码
     */
    public final void setStatus(int status) {
    	// Instances in ApiErrors are shared, so changing the status of one of them changes it for
    	// every caller of that constant.
    	this.status = status;
    }
    
    
    /**
     * 获取错误信息
     */
    public final String getErrorCode() {
        return this.errorCode;
    }
}
