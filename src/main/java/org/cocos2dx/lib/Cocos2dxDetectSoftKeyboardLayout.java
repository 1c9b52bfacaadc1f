/*
 * Works out how much vertical space is visible above the soft keyboard and keeps that value for
 * callers. Each measure pass of this layout compares the bottom of the window's visible display
 * frame with the height it is being measured at, and records the frame bottom when they differ.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.widget.LinearLayout;

@SuppressLint("DrawAllocation")
class Cocos2dxDetectSoftKeyboardLayout extends LinearLayout
{
    /**
     * Stays 0 until the first measure pass finds a frame bottom different from the measured
     * height. After that it keeps the last such bottom, even once the two match again.
     */
    private int mSpaceHeight = 0;

    public Cocos2dxDetectSoftKeyboardLayout(Context context)
    {
        super(context);
    }

    public int getSpaceHeight()
    {
        return mSpaceHeight;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        Activity activity = Cocos2dxHelper.getActivity();
        Rect rect = new Rect();
        final int windowHeight = activity.getWindow().getDecorView().getHeight();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A visible frame shorter than the measured height means the soft keyboard is showing
        if (rect.bottom != measureHeight)
        {
            // Example: measured at 1920 with a visible frame ending at 1100 stores 1100.
            mSpaceHeight = rect.bottom;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
