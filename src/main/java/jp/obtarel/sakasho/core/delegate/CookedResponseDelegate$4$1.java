package jp.obtarel.sakasho.core.delegate;

final class CookedResponseDelegate$4$1 implements Runnable {
	final byte[] bytes;
	final CookedResponseDelegate$4 owner;

	CookedResponseDelegate$4$1(final CookedResponseDelegate$4 owner, final byte[] bytes) {
		super();
		this.owner = owner;
		this.bytes = bytes;
	}

	/**
	 * Runs on the main handler and forwards the original ApiError with the cooked body.
	 */
	public void run() {
		this.owner.owner.innerDelegate.onFailure(this.owner.result, this.bytes);
	}
}
