/*
 * Maps purchase SDK errors to API errors. User and process cancellation both become
 * PURCHASING_CANCELLED, and status 403 becomes FORBIDDEN with code 3 and "BANNED". Cancellation is
 * tested first, so a USER_CANCEL reported with status 403 still counts as cancelled. Every other
 * case returns null.
 */
package jp.obtarel.sakasho.core.juyondai;

import com.jaldavan.npf.sdk.NPFError;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ErrorResolver;

final class SakashoPayment$7$1 extends ErrorResolver {
  final SakashoPayment$7 outer;

  SakashoPayment$7$1(SakashoPayment$7 outer) {
    this.outer = outer;
  }

  @Override
  public final ApiError findError(int statusCode, NPFError.ErrorType errorType) {
    if (errorType == NPFError.ErrorType.USER_CANCEL)
      return ApiErrors.PURCHASING_CANCELLED;
    else if (errorType == NPFError.ErrorType.PROCESS_CANCEL)
      return ApiErrors.PURCHASING_CANCELLED;
    else if (statusCode == 403) {
      return new ApiError(
          ApiErrors.FORBIDDEN,
          3,
          "BANNED"
      );
    }
    return null;
  }
}
