/*
 * Main-thread step that passes the cooked success bytes to the wrapped handler's onSuccess, ending
 * the worker-to-main handoff.
 */
package jp.obtarel.sakasho.core.delegate;

final class CookedSuccessTask implements Runnable {
	final byte[] bytes;
	final CookedResponseDelegate owner;

	CookedSuccessTask(final CookedResponseDelegate owner, final byte[] bytes) {
		super();
		this.owner = owner;
		this.bytes = bytes;
	}

	public void run() {
		this.owner.innerDelegate.onSuccess(this.bytes);
	}
}
