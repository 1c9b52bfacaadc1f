/*
 * Runs on the worker thread to prepare a failed response's body, then posts it to the main thread
 * with the original error for the wrapped handler.
 */
package jp.obtarel.sakasho.core.delegate;

import jp.obtarel.sakasho.core.network.InvalidResponseException;

import unnamed.ApiError;
import unnamed.ArrayJoiner;

final class CookFailureTask implements Runnable {
	final byte[] bytes;
	final CookedResponseDelegate owner;
	final ApiError result;

	CookFailureTask(final CookedResponseDelegate owner, final byte[] bytes, final ApiError result) {
		super();
		this.owner = owner;
		this.bytes = bytes;
		this.result = result;
	}

	public void run() {
		byte[] cooked;
		// A null or empty body becomes an empty array, so the failure is still reported, only
		// without a payload.
		if(this.bytes != null && this.bytes.length != 0) {
			// a failed response that already starts with '{' is plain JSON and is passed on as is
			if(this.bytes[0] != 0x7B) {
				try {
					cooked = this.owner.cookResponse(this.bytes);
				}
				catch(InvalidResponseException e) {
					// If native cooking rejects the body, an empty array is sent and the failure
					// is still reported.
					cooked = ArrayJoiner.EMPTY_BYTES;
				}
			}
			else {
				cooked = this.bytes;
			}
		}
		else {
			cooked = ArrayJoiner.EMPTY_BYTES;
		}

		CookedResponseDelegate.postOnMainThread(new CookedFailureTask(this, cooked));
	}
}
