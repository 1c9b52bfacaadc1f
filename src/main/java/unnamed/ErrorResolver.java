/*
 * Maps an SDK error code and type to an ApiError. Returning null makes fromNpfError use its
 * built-in mapping.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;

public abstract class ErrorResolver
{
    public abstract ApiError findError(final int code, final NPFError.ErrorType errorType);
}
