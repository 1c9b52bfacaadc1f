/*
 * FrameLayout wrapper for a plus-one button. It reads size and annotation codes from XML
 * attributes and builds the real child view through internal.s. It measures and lays itself out to
 * match that child exactly. Any change of size, annotation, url or request code rebuilds the child
 * through zzaf, which swaps the view and reattaches the stored click listener. Clicks go through
 * an m wrapper that either hands the child's tag Intent to the caller's n listener or starts it
 * for a result with request code bwK.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.common.internal.zzab;
import com.google.android.gms.common.internal.zzu;

public final class l extends FrameLayout {
    /**
     * Annotation codes returned by e: bwE means NONE, bwF any other value, and bwG INLINE. bwH
     * (-1) is the unset request code.
     */
    public static final int bwF = 1;
    public static final int bwG = 2;

    public static final int bwE = 0;
    public static final int bwH = -1;

    public static final int SIZE_MEDIUM = 1;

    public static final int SIZE_SMALL = 0;

    public static final int SIZE_STANDARD = 3;

    public static final int bwD = 2;
    /**
     * Current child view; zzaf replaces it on each rebuild.
     */
    View bwI;
    private n bwL;
    private int bwJ;
    private int mSize;
    private String aVQ;
    /**
     * Request code for startActivityForResult; package-visible so m can read it.
     */
    int bwK;

    public l(Context context) {
        this(context, null);
    }

    public l(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mSize = d(context, attributeSet);
        this.bwJ = e(context, attributeSet);
        // bwK must be set before zzaf runs, because zzaf passes it to the child factory.
        this.bwK = bwH;
        zzaf(getContext());
        if (isInEditMode()) {
        }
    }

    protected static int e(Context context, AttributeSet attributeSet) {
        int i = bwE;
        String annotation = zzab.zza("http://schemas.android.com/apk/lib/com.google.android.gms.plus", "annotation", context, attributeSet, true, false, "PlusOneButton");
        // A case-insensitive match is used: INLINE gives 2 and NONE keeps 0. Anything else, null
        // included, gives 1.
        if ("INLINE".equalsIgnoreCase(annotation)) {
            i = bwG;
        } else if (!"NONE".equalsIgnoreCase(annotation)) {
            i = bwF;
        }
        return i;
    }

    protected static int d(Context context, AttributeSet attributeSet) {
        String size = zzab.zza("http://schemas.android.com/apk/lib/com.google.android.gms.plus", "size", context, attributeSet, true, false, "PlusOneButton");
        // SMALL gives 0, MEDIUM 1 and TALL 2; any other value, null included, gives SIZE_STANDARD
        // 3.
        return "SMALL".equalsIgnoreCase(size) ? SIZE_SMALL : "MEDIUM".equalsIgnoreCase(size) ? SIZE_MEDIUM : "TALL".equalsIgnoreCase(size) ? bwD : SIZE_STANDARD;
    }

    private void zzaf(Context context) {
        // On the first call from the constructor there is no old child to remove.
        if (this.bwI != null) {
            removeView(this.bwI);
        }
        this.bwI = com.google.android.gms.plus.internal.s.a(context, this.mSize, this.bwJ, this.aVQ, this.bwK);
        // The new child starts without a click listener, so the stored one is reapplied. While bwL
        // is null, clicks fall back to m's own launch.
        a(this.bwL);
        addView(this.bwI);
    }

    public void Oe() {
        // Simulates a tap on the current child, so whatever listener a attached runs.
        this.bwI.performClick();
    }

    public void v(String url, int requestCode) {
        // The Activity check runs before any state changes, because m launches with
        // startActivityForResult using this code.
        zzu.zza(getContext() instanceof Activity, "To use this method, the PlusOneButton must be placed in an Activity. Use initialize(String, OnPlusOneClickListener).");
        this.aVQ = url;
        this.bwK = requestCode;
        zzaf(getContext());
    }

    public void a(String url, n listener) {
        this.aVQ = url;
        // The request code resets to 0. The new listener is installed after the rebuild because
        // zzaf first reapplies the old bwL.
        this.bwK = bwE;
        zzaf(getContext());
        a(listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The child fills the frame from 0,0 to this view's own width and height.
        this.bwI.layout(bwE, bwE, right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = this.bwI;
        measureChild(view, widthMeasureSpec, heightMeasureSpec);
        // This view adopts the child's measured size rather than sizing from the specs itself.
        setMeasuredDimension(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public void mr(int annotation) {
        this.bwJ = annotation;
        zzaf(getContext());
    }

    public void setIntent(Intent intent) {
        // m reads this tag back from whichever child is current at click time.
        this.bwI.setTag(intent);
    }

    public void a(n listener) {
        this.bwL = listener;
        // Each call wraps the listener in a fresh m bound to this button; a null listener is
        // allowed.
        this.bwI.setOnClickListener(new m(this, listener));
    }

    public void setSize(int size) {
        this.mSize = size;
        zzaf(getContext());
    }
}
