/*
 * Base response handler that reports API results to native code. Successes go out as a string
 * built from the response bytes, and failures as a status code plus an error JSON string.
 * getStatus returns the table id, and onFinish asks native code to remove that id from its table,
 * so each delegate is bound to one table entry.
 */
package jp.obtarel.sakasho.core.delegate;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ArrayJoiner;
import unnamed.ErrorResponses;
import unnamed.ResponseHandler;

public class PlatformDelegate extends ResponseHandler {
	private static final String logTag = PlatformDelegate.class.getSimpleName();

	static {
		try {
			System.loadLibrary("sakasho");
		} catch (UnsatisfiedLinkError e) {
			// ignore;
		}
	}

	protected int delegateType;
	protected int tableId;
	/**
	 * Passed as the native blocking argument. The two-argument constructor sets it to false and
	 * the three-argument constructor sets it to true.
	 */
	protected boolean flagSet;

	public PlatformDelegate(int type, int tableId) {
		this.delegateType = type;
		this.tableId = tableId;
		this.flagSet = false;
	}

	public PlatformDelegate(int type, int tableId, boolean blocking) {
		this.delegateType = type;
		this.tableId = tableId;
		this.flagSet = true;
	}

	@Override
	public void onSuccess(byte[] res) {
		sendToPlatform(this.delegateType,
				ArrayJoiner.toDebugString(res), this.flagSet);
	}

	@Override
	public void onFailure(ApiError result, byte[] response) {
		if (result.getStatus() == ApiErrors.API_CALL_CANCELLED.getStatus()) {
			// cancelled calls are not reported to the platform
		} else {
			sendToPlatform(delegateType, result.getStatus(), 
				ErrorResponses.errorJson(result.getStatus(), 
					result.getErrorCode(), null, response));
		}
	}

	@Override
	public final int getStatus() {
		return tableId;
	}

	@Override
	public final void onFinish() {
		nativeRemoveFromTable(tableId);
	}

	public native static void nativeRemoveFromTable(int tabId);

	private native static void sendToPlatform(int type, String response, boolean blocking);

	private native static void sendToPlatform(int type, int code, String response);
}
