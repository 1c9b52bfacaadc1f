// Stand-in for the game's native library: Cocos2dxWebView's native method (see NativeLog).
package engine;

import org.cocos2dx.lib.arch.Cocos2dxWebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Cocos2dxWebView.class)
public class ShadowCocos2dxWebView {

    @Implementation
    protected void notifyFinishedLoad(String url, int viewTag) {
        NativeLog.record("notifyFinishedLoad", url, viewTag);
    }
}
