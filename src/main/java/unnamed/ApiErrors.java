/*
 * Holds the fixed ApiError templates that the error handling copies from or compares against by
 * error code. Each pairs a status, a handling type and a code string, and none carries details.
 */
package unnamed;

public final class ApiErrors {
    public static final ApiError BAD_REQUEST;
    public static final ApiError INVALID_DEVICE_TIME;
    public static final ApiError UNAUTHORIZED;
    public static final ApiError FORBIDDEN;
    public static final ApiError NOT_FOUND;
    public static final ApiError CONFLICT;
    public static final ApiError INTERNAL_SERVER_ERROR;
    public static final ApiError SERVICE_UNAVAILABLE;
    public static final ApiError INTERNAL_CLIENT_ERROR;
    public static final ApiError ILLEGAL_ARGUMENT;
    public static final ApiError API_CALL_CANCELLED;
    public static final ApiError NETWORK_ERROR;
    public static final ApiError LOGIN_CANCELLED;
    public static final ApiError EULA_UPDATED;
    public static final ApiError PURCHASING_CANCELLED;
    public static final ApiError PURCHASING_EXCEED_LIMIT;
    
    static {
        // The arguments are status, handling type and code. These objects are shared process-wide,
        // so details are attached through ApiError's copy constructors or withMessage.
        // MainThreadHandler and RetryHandler compare against these code strings to recognise 503
        // and 403 failures.
        BAD_REQUEST = new ApiError(400, 3, "BAD_REQUEST");
        INVALID_DEVICE_TIME = new ApiError(400, 3, "INVALID_DEVICE_TIME");
        UNAUTHORIZED = new ApiError(401, 5, "UNAUTHORIZED");
        FORBIDDEN = new ApiError(403, 4, "FORBIDDEN");
        NOT_FOUND = new ApiError(404, 3, "NOT_FOUND");
        CONFLICT = new ApiError(409, 3, "CONFLICT");
        INTERNAL_SERVER_ERROR = new ApiError(500, 4, "INTERNAL_SERVER_ERROR");
        SERVICE_UNAVAILABLE = new ApiError(503, 8, "SERVICE_UNAVAILABLE");
        INTERNAL_CLIENT_ERROR = new ApiError(600, 4, "INTERNAL_CLIENT_ERROR");
        ILLEGAL_ARGUMENT = new ApiError(602, 3, "ILLEGAL_ARGUMENT");
        API_CALL_CANCELLED = new ApiError(608, 7, "API_CALL_CANCELLED");
        NETWORK_ERROR = new ApiError(603, 4, "NETWORK_ERROR");
        LOGIN_CANCELLED = new ApiError(609, 7, "LOGIN_CANCELLED");
        EULA_UPDATED = new ApiError(610, 3, "EULA_UPDATED");
        PURCHASING_CANCELLED = new ApiError(1002, 7, "PURCHASING_CANCELLED");
        PURCHASING_EXCEED_LIMIT = new ApiError(1004, 3, "PURCHASING_EXCEED_LIMIT");
    }
}
