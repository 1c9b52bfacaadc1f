/*
 * Passes a profanity-word check to a CheckProfanityWordDelegate. An NPF error becomes an ApiError
 * sent to fail, and otherwise the word list goes unchanged to checkProfanityWords.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.audit.ProfanityWord;

import java.util.List;

import jp.obtarel.sakasho.core.delegate.CheckProfanityWordDelegate;

public final class ProfanityCheckCallback implements ProfanityWord.CheckProfanityWordCallback {

	final CheckProfanityWordDelegate delegate;

	public ProfanityCheckCallback(CheckProfanityWordDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onComplete(List<ProfanityWord> profanityWords, NPFError npfError) {
		if (npfError != null) {
			delegate.fail(new ApiError(npfError));
			return;
		}
		delegate.checkProfanityWords(profanityWords);
	}
}
