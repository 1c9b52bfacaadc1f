package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading indicator, an overlay on the game view (Android O and later). */
@RunWith(RobolectricTestRunner.class)
public class ActivityIndicatorTest {

    // The engine calls from its own thread; here the test runs on the UI thread, where runOnUiThread
    // runs the task at once (idling the looper would spin the endless animation).
    @Test
    public void showsSpinsMovesAndHides() {
        Robolectric.buildActivity(AULActivity.class).setup();
        ActivityIndicator.showIndicator(0);
        RelativeLayout overlay = ActivityIndicator.indicatorLayout;
        assertEquals(overlay, ActivityIndicator._sLayout.getChildAt(ActivityIndicator._sLayout.getChildCount() - 1));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1f, overlay.getAlpha(), 0f);
        assertNotNull(ActivityIndicator.indicatorImage.getAnimation());
        assertFalse(ActivityIndicator.isShowing());

        ActivityIndicator.setIndicatorScale(2f);
        ActivityIndicator.setIndicatorPosition(120f, 80f);
        RelativeLayout.LayoutParams where = (RelativeLayout.LayoutParams) ActivityIndicator.indicatorImage.getLayoutParams();
        assertEquals(120 - ActivityIndicator.frameWidth / 2, where.leftMargin);
        assertEquals(80 - ActivityIndicator.frameHeight / 2, where.topMargin);
        assertEquals(2f, ActivityIndicator.indicatorImage.getScaleX(), 0f);

        ActivityIndicator.hideIndicator();
        assertEquals(View.GONE, overlay.getVisibility());
        assertNull(ActivityIndicator.indicatorLayout);
    }

    @Test
    public void releaseTakesTheOverlayOff() {
        Robolectric.buildActivity(AULActivity.class).setup();
        ActivityIndicator.showIndicator(200);
        RelativeLayout overlay = ActivityIndicator.indicatorLayout;
        ActivityIndicator.releaseIndicator();
        assertNull(overlay.getParent());
        assertNull(ActivityIndicator.indicatorImage);
    }
}
