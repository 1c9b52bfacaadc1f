package jp.obtarel.sakasho.core.delegate;

import jp.obtarel.sakasho.core.SakashoSystem;
import jp.obtarel.sakasho.core.network.InvalidResponseException;

import unnamed.ApiError;
import unnamed.ResponseHandler;

/**
 * Wraps another handler. Native cookResponse converts each response on the worker handler, and the
 * wrapped handler is then called on the main handler.
 */
public class CookedResponseDelegate extends ResponseHandler {
	final static String logTag = CookedResponseDelegate.class.getSimpleName();

	static {
		try {
			System.loadLibrary("sakasho");
		} catch (UnsatisfiedLinkError e) {
		}

		// A native setup failure makes class loading fail, so no instance can exist without
		// working native code.
		if (!initializeNative()) {
			throw new RuntimeException("initializeNative() failed: "
					+ CookedResponseDelegate.class.getSimpleName());
		}
	}

	ResponseHandler innerDelegate;

	public CookedResponseDelegate(ResponseHandler inner) {
		this.innerDelegate = inner;
	}

	@Override
	public final void onSuccess(final byte[] response) {
		postOnSystemThread(new CookSuccessTask(this, response));
	}

	@Override
	public final void onFailure(final ApiError result, final byte[] response) {
		postOnSystemThread(new CookFailureTask(this, response, result));
	}

	@Override
	public final int getStatus() {
		// Reports the wrapped handler's status, so this wrapper is keyed the same as the handler
		// it wraps.
		return innerDelegate.getStatus();
	}

	/**
	 * Posts to the worker handler, where cooking runs.
	 */
	private static void postOnSystemThread(Runnable command) {
		SakashoSystem.getWorkerHandler().post(command);
	}

	/**
	 * Posts to the main handler, where the wrapped handler is called.
	 */
	static void postOnMainThread(Runnable r) {
		SakashoSystem.getMainHandler().post(r);
	}

	@Override
	public final void onFinish() {
		// nop: nothing to remove from the table here
	}

	/**
	 * Converts platform-specific response to Sakasho response format.
	 * 
	 * @param rawResp
	 *            platform specific response.
	 * @return Sakasho response made from rawResp.
	 * @throws InvalidResponseException
	 *             if rawResp is not a valid platform response.
	 */
	final native byte[] cookResponse(byte[] rawResp)
			throws InvalidResponseException;

	final private native static boolean initializeNative();
}
