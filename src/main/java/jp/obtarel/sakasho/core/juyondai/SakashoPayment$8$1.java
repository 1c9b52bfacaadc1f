/*
 * Maps a refund-service error to FORBIDDEN with code 3 and "BROWSER_DISABLED" only when the type
 * is NPF_ERROR and the status is 500. Any other pairing, such as NPF_ERROR with 403, returns null.
 */
package jp.obtarel.sakasho.core.juyondai;

import com.jaldavan.npf.sdk.NPFError;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ErrorResolver;

final class SakashoPayment$8$1 extends ErrorResolver {
  final SakashoPayment$8 outer;

  SakashoPayment$8$1(SakashoPayment$8 outer) {
    this.outer = outer;
  }

  @Override
  public final ApiError findError(int statusCode, NPFError.ErrorType errorType) {
    if (errorType == NPFError.ErrorType.NPF_ERROR && statusCode == 500) {
      return new ApiError(
          ApiErrors.FORBIDDEN,
          3,
          "BROWSER_DISABLED"
      );
    }
    return null;
  }
}
