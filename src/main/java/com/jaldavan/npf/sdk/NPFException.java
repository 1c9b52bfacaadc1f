package com.jaldavan.npf.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Exception class for this SDK.
 */
public class NPFException extends Exception {

    /**
     * Error types
     */
    public enum ErrorType {
        /**
         * Error due to connection problem
         */
        NETWORK_ERROR,
        /**
         * Process is cancelled
         */
        CANCEL,
        /**
         * Error occurred by api call
         */
        NPF_ERROR
    }

    /**
     * Only sets the cause; type, code and messages stay at their defaults until set, so errorType
     * must be assigned before toJson() is called.
     */
    protected NPFException(final Throwable throwable) {
        super(throwable);
    }

    protected ErrorType errorType;

    protected int errorCode;

    protected String errorMessage;

    protected String displayErrorMessage;

    // getter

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

    /**
     * Get the error message for display
     *
     * @return display error message
     */
    public String getDisplayErrorMessage() {
        return displayErrorMessage;
    }

    /**
     * Get this error as a json object
     *
     * @return json object
     * @throws JSONException If construct json object is failed
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The type is written by constant name, e.g. "NETWORK_ERROR"; a null type makes name()
        // throw.
        json.put("errortype", errorType.name());
        json.put("errorcode", errorCode);
        // JSONObject.NULL keeps the key present; put() with a plain null would remove the key
        // instead.
        json.put("errormessage", (errorMessage != null) ? errorMessage : JSONObject.NULL);
        json.put("displayerrormessage", (displayErrorMessage != null) ? displayErrorMessage : JSONObject.NULL);
        return json;
    }
}
