/*
 * Wraps each completed-mission entry in a SakashoCompletedMission, keeping list order, and passes
 * the resulting array to native code with the delegate type and blocking flag.
 */
package jp.obtarel.sakasho.core.delegate;

import com.norvomex.sdk.missions.MissionCompletion;

import java.util.List;

import jp.obtarel.sakasho.core.arch.SakashoCompletedMission;

public class GetCompletedMissionsDelegate extends PlatformDelegate {
	private static final String logTag = GetCompletedMissionsDelegate.class.getSimpleName();

	static {
		try {
			System.loadLibrary("sakasho");
		} catch (UnsatisfiedLinkError e) {
		}
	}

	public GetCompletedMissionsDelegate(int type, int tableId) {
		super(type, tableId);
	}

	public final void sendCompletedMissions(List<MissionCompletion> completion) {
		int i = 0;
		// The array length comes from size() and i advances once per element; an empty list sends
		// a zero-length array.
		SakashoCompletedMission[] missions = new SakashoCompletedMission[completion
				.size()];
		for (MissionCompletion miss : completion) {
			missions[i++] = new SakashoCompletedMission(miss);
		}

		sendToPlatform(this.delegateType, missions, this.flagSet);
	}

	private native static void sendToPlatform(int type,
			SakashoCompletedMission[] completions, boolean blocking);
}
