/*
 * Placeholder view holding one disabled Button centered in a FrameLayout. The button uses a
 * drawable for the requested size from the first valid t provider: r, then s, then q. Its pixel
 * size comes from a fixed dp table per size code, converted with the display metrics and rounded
 * to the nearest pixel.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;

public class o extends FrameLayout {
    public static final String TAG = "PlusOneDummyView";

    public o(Context context, int size) {
        super(context);
        Button button = new Button(context);
        button.setEnabled(false);
        button.setBackgroundDrawable(Of().getDrawable(size));
        Point dummySize = ms(size);
        // Gravity value 17 is CENTER, both horizontal and vertical.
        addView(button, new LayoutParams(dummySize.x, dummySize.y, 17));
    }

    // Uses the first drawable source that is valid, ending with a plain default button.
    private t Of() {
        t drawableProvider = new r(getContext());
        if (!drawableProvider.isValid()) {
            drawableProvider = new s(getContext());
        }
        // q reports itself valid unconditionally, so this never returns an invalid provider.
        return !drawableProvider.isValid() ? new q(getContext()) : drawableProvider;
    }

    // Width and height in dp for the given size, converted to pixels.
    private Point ms(int size) {
        int width = 24;
        int height = 20;
        Point point = new Point();
        // Example: size 1 gives 32 x 20 dp, which at density 1.5 becomes 48 x 30 px.
        switch (size) {
            case l.SIZE_SMALL /*0*/:
                height = 14;
                break;
            case l.SIZE_MEDIUM /*1*/:
                width = 32;
                break;
            case l.bwD /*2*/:
                width = 50;
                break;
            default:
                // Size 3 and any unknown code get 38 x 24 dp; only size 0 changes the default
                // height, to 14.
                width = 38;
                height = 24;
                break;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp are scaled by the screen density.
        float widthPx = TypedValue.applyDimension(1, width, displayMetrics);
        float heightPx = TypedValue.applyDimension(1, height, displayMetrics);
        // Adding 0.5 before truncating rounds to the nearest pixel, so 20.6 px becomes 21.
        point.x = (int) (0.5 + widthPx);
        point.y = (int) (0.5 + heightPx);
        return point;
    }
}
