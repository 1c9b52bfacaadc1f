// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
package com.facebook;

public final class FacebookRequestError {
    public enum Category { AUTHENTICATION_RETRY, AUTHENTICATION_REOPEN_SESSION, CLIENT, OTHER }

    private final int errorCode;
    private final String errorMessage;
    private final Category category;

    FacebookRequestError(int errorCode, String errorMessage, Category category) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.category = category;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public Category getCategory() { return category; }
}
