// Stand-in for the cocos2d-x engine's Java library (org.cocos2dx.lib): only the members this
// project uses. No renderer runs here: queued events run in order on the main looper, which
// plays the engine's GL thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static Cocos2dxGLSurfaceView mGLSurfaceView;
    private final Handler mGLThread = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(final Context context) {
        super(context);
        setFocusableInTouchMode(true);
        mGLSurfaceView = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mGLSurfaceView;
    }

    @Override
    public void queueEvent(final Runnable r) {
        mGLThread.post(r);
    }
}
