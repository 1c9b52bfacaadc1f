/*
 * Runs on the worker thread to convert a successful raw response through native cooking, then
 * posts either the cooked bytes or the conversion error to the main thread for the wrapped
 * handler.
 */
package jp.obtarel.sakasho.core.delegate;

import jp.obtarel.sakasho.core.SakashoSystem;
import jp.obtarel.sakasho.core.network.InvalidResponseException;

import unnamed.ArrayJoiner;

final class CookSuccessTask implements Runnable {
	final byte[] bytes;
	final CookedResponseDelegate owner;

	CookSuccessTask(final CookedResponseDelegate owner, final byte[] bytes) {
		super();
		this.owner = owner;
		this.bytes = bytes;
	}

	public void run() {
		try {
			final byte[] cooked = this.owner.cookResponse(this.bytes);
			if (SakashoSystem.isDebugBuild()) {
				String debugString = ArrayJoiner.toDebugString(cooked);
				if (debugString.length() > 0x200) {
					debugString = debugString.substring(0, 0x200) + "...(snip)";
				}
			}

			CookedResponseDelegate.postOnMainThread(new CookedSuccessTask(this.owner, cooked));
		}
		catch(InvalidResponseException e) {
			// An invalid response never reaches the inner handler's onSuccess; CookErrorTask
			// carries the exception instead.
			CookedResponseDelegate.postOnMainThread(new CookErrorTask(this.owner, e));
		}
	}
}
