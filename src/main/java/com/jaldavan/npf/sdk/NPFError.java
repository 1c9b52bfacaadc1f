package com.jaldavan.npf.sdk;

/**
 * An error reported by this SDK to a callback or the event handler.
 */
public class NPFError {

    /**
     * Error types
     */
    public enum ErrorType {
        /**
         * Error due to connection problem
         */
        NETWORK_ERROR,
        /**
         * Error occurred by api call
         */
        NPF_ERROR,
        /**
         * The user cancelled the process
         */
        USER_CANCEL,
        /**
         * The process was cancelled by the SDK
         */
        PROCESS_CANCEL,
        /**
         * The service has been terminated
         */
        SERVICE_TERMINATED,
        /**
         * The Nintendo Account EULA was updated and needs a new authorization
         */
        NA_EULA_UPDATE,
        /**
         * The Nintendo Account token is no longer valid
         */
        INVALID_NA_TOKEN,
        /**
         * The Nintendo Account user is banned, deleted, suspended or withdrawn
         */
        INVALID_NA_USER
    }

    protected ErrorType errorType;

    protected int errorCode;

    protected String errorMessage;

    protected NPFError() {
    }

    /**
     * Get the error type
     *
     * @return {@link ErrorType}
     */
    public ErrorType getErrorType() {
        return errorType;
    }

    /**
     * Get the error code
     *
     * @return error code (http status code for api errors)
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Get the error message
     *
     * @return error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
