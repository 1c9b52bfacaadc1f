/*
 * Converts a list of profanity-check results into SakashoProfanityWord wrappers, keeping list
 * order, and passes the whole array to native code in one call with the delegate type and blocking
 * flag.
 */
package jp.obtarel.sakasho.core.delegate;

import com.jaldavan.npf.sdk.audit.ProfanityWord;

import java.util.List;

import jp.obtarel.sakasho.core.arch.SakashoProfanityWord;

public class CheckProfanityWordDelegate extends PlatformDelegate {
	private static final String logTag = CheckProfanityWordDelegate.class.getSimpleName();

	static {
		try {
			System.loadLibrary("sakasho");
		} catch (UnsatisfiedLinkError e) {
		}
	}

	public CheckProfanityWordDelegate(int type, int tableId) {
		super(type, tableId);
	}

	public final void checkProfanityWords(List<ProfanityWord> profanity) {
		// The array is sized from size() before the loop fills it, so an empty list sends a
		// zero-length array.
		SakashoProfanityWord[] words = new SakashoProfanityWord[profanity.size()];
		int i = 0;
		for (ProfanityWord prof : profanity) {
			words[i++] = new SakashoProfanityWord(prof);
		}

		sendToPlatform(delegateType, words, flagSet);
	}

	private native static void sendToPlatform(int type,
			SakashoProfanityWord[] words, boolean blocking);
}
