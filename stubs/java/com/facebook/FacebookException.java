// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
