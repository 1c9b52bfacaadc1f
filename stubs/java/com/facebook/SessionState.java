// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
package com.facebook;

public enum SessionState { CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, CLOSED_LOGIN_FAILED, CLOSED }
