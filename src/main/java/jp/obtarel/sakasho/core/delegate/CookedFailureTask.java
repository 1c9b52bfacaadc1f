/*
 * Main-thread step that passes the prepared failure body and the original error to the wrapped
 * handler's onFailure.
 */
package jp.obtarel.sakasho.core.delegate;

final class CookedFailureTask implements Runnable {
	final byte[] bytes;
	final CookFailureTask owner;

	CookedFailureTask(final CookFailureTask owner, final byte[] bytes) {
		super();
		this.owner = owner;
		this.bytes = bytes;
	}

	public void run() {
		this.owner.owner.innerDelegate.onFailure(this.owner.result, this.bytes);
	}
}
