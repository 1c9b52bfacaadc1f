/*
 * Auth failure error whose constructor sets the inherited type, code and message fields directly
 * from its arguments.
 */
package com.jaldavan.npf.sdk.internal.impl;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFError.ErrorType;

public class BaaSAuthError extends NPFError {
    public BaaSAuthError(ErrorType type, int errorCode, String errorMsg) {
        this.errorType = type;

        this.errorCode = errorCode;
        this.errorMessage = errorMsg;
    }
}
