// Stand-in for libsakasho: profanity check results sent to the engine (see NativeLog).
package engine;

import java.nio.charset.StandardCharsets;

import jp.obtarel.sakasho.core.arch.SakashoProfanityWord;
import jp.obtarel.sakasho.core.delegate.CheckProfanityWordDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CheckProfanityWordDelegate.class)
public class ShadowCheckProfanityWordDelegate {

    @Implementation
    protected static void sendToPlatform(int type, SakashoProfanityWord[] words, boolean blocking) {
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i < words.length; i++) {
            // Logs each word as its UTF-8 text, a colon and its status ordinal, so two words give
            // "[a:0, b:1]".
            list.append(i > 0 ? ", " : "").append(new String(words[i].getText(), StandardCharsets.UTF_8))
                    .append(':').append(words[i].getCheckStatusOrdinal());
        }
        NativeLog.record("sendToPlatform", type, list.append(']'), blocking);
    }
}
