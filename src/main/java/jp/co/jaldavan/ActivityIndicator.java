package jp.co.jaldavan;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldavan.zaaa.R;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Animated loading indicator. Before Android O it is shown inside a non-cancelable
 * <code>Dialog</code>, from Android O on it is added as an overlay view.
 */
public class ActivityIndicator
{
    /** Dialog hosting the indicator before Android O */
    static Dialog indicatorDialog = null;
    /** Container for Android O-compatible indicator */
    static FrameLayout _sLayout = null;
    /** Whether the dialog indicator is showing */
    static boolean isIndicatorShowing = false;
    /** Number of frames for indcator. */
    static final int FRAME_COUNT = 6;
    /** Container for custom indicator */
    static RelativeLayout indicatorLayout = null;
    /** Visible indicator view */
    static ImageView indicatorImage = null;
    /** Bitmaps for indicator animation frames */
    static Bitmap[] indicatorFrames = new Bitmap[FRAME_COUNT];
    /** Width of a single indicator animation frame */
    static int frameWidth = 0;
    /** Height of a single indicator animation frame */
    static int frameHeight = 0;
    /** Current scaling of the indicator image */
    static float indicatorScale = 1.0f;
    /** Current X position of the indicator image center */
    static int indicatorX = 0;
    /** Current Y position of the indicator image center */
    static int indicatorY = 0;
    
    // --------------------------------------------------------------------------
    // Public Android O-compatible indicator functions
    // --------------------------------------------------------------------------
    
    /** Whether we're running Android O or later */
    public static boolean isAndroidOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }
    
    /** Sets the layout the indicator overlay is added to on Android O or later */
    public static void setOverlayLayout(FrameLayout layout) {
        _sLayout = layout;
    }
    
    // --------------------------------------------------------------------------
    // Public dialog-based indicator functions
    // --------------------------------------------------------------------------
    
    /** Sets the indicator scale and applies it to the indicator image */
    public static void setIndicatorScale(float scale) {
        indicatorScale = scale;
        applyIndicatorScale();
    }
    
    /**
     * Posts the release of the indicator to the UI thread.
     */
    public static void releaseIndicator()
    {
        Cocos2dxHelper.getActivity().runOnUiThread( new DetachIndicatorTask() );
    }
    
    public static void runIndicatorUiTask()
    {
        Cocos2dxHelper.getActivity().runOnUiThread( new CleanupIndicatorTask() );
    }

    /** Load the animation frames from the file assets */
    private static void loadIndicatorFrames()
    {
        indicatorImage = new ImageView( Cocos2dxHelper.getActivity() );
        if ( indicatorImage == null ) {
            indicatorLayout = null;
            return;
        }
        // Load each frame from its asset file
        for ( int f = 0 ; f < FRAME_COUNT ; f++ ) {
            AssetManager am = Cocos2dxHelper.getActivity().getAssets();
            try {
                InputStream inputStream = am.open(
                    decodeXorForObfuscation("", 21590) + ( String.format( decodeXorForObfuscation("", 27567), f ) )
                );
                indicatorFrames[f] = BitmapFactory.decodeStream( inputStream );
                if ( indicatorFrames[f] != null ) {
                    if ( frameWidth == 0 ) frameWidth = indicatorFrames[f].getWidth();
                    if ( frameHeight == 0 ) frameHeight = indicatorFrames[f].getHeight();
                }
            }
            catch ( IOException e ) {
            }
        }
        indicatorImage.setImageBitmap( indicatorFrames[0] );
    }
    
    public static void attachIndicator()
    {
        indicatorLayout = new RelativeLayout( Cocos2dxHelper.getActivity() );
        if ( indicatorLayout == null ) return;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        );
        indicatorLayout.setLayoutParams( layoutParams );
        indicatorLayout.setBackgroundColor( 0x00000000 );
        indicatorLayout.setAlpha( 0.0f );
        indicatorLayout.setClickable( false );
        loadIndicatorFrames();
        layoutIndicatorImage();
        indicatorLayout.addView( indicatorImage );
        if (isAndroidOreoOrLater()) {
            _sLayout.addView( indicatorLayout );
        }
        else {
            indicatorDialog = null; //reset dialog so that it is recreated with the new content
            getDialog().setContentView( indicatorLayout );
        }
    }
    
    static void layoutIndicatorImage()
    {
        if ( indicatorImage == null ) return;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
        layoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );
        layoutParams.setMargins( indicatorX - frameWidth/2, indicatorY - frameHeight/2, 0, 0 );
        indicatorImage.setLayoutParams( layoutParams );
        applyIndicatorScale();
    }
    
    public static void setIndicatorPosition( float x, float y )
    {
        indicatorX = (int)x;
        indicatorY = (int)y;
        Cocos2dxHelper.getActivity().runOnUiThread( new SetPositionTask() );
    }
    
    /**
     * Posts showing the indicator to the UI thread.
     *
     * @see #hideIndicator()
     */
    public static void showIndicator( int indicatorType )
    {
        DebugLog.logDebug( decodeXorForObfuscation("", 3501), decodeXorForObfuscation("", 14024) );
        Cocos2dxHelper.getActivity().runOnUiThread( new ShowIndicatorTask( indicatorType ) );
    }
    
    // Apply indicator scaling
    private static void applyIndicatorScale()
    {
        if ( indicatorLayout != null && indicatorImage != null ) {
            indicatorImage.setScaleX( indicatorScale );
            indicatorImage.setScaleY( indicatorScale );
        }
    }
    
    static void startSpinAnimation()
    {
        if ( indicatorLayout != null && indicatorImage != null ) {
            indicatorLayout.setVisibility( View.VISIBLE );
            SpinnerFrameAnimation anim = new SpinnerFrameAnimation();
            anim.setInterpolator( new LinearInterpolator() );
            anim.setRepeatCount( Animation.INFINITE );
            AnimationSet as = new AnimationSet( false );
            as.addAnimation( anim );
            as.setDuration( 960L );
            indicatorImage.clearAnimation();
            indicatorImage.startAnimation( as );
            indicatorLayout.setAlpha( 1.0f );
        }
    }
    
    /**
     * Posts hiding the indicator to the UI thread.
     *
     * @see #showIndicator(int)
     */
    public static void hideIndicator()
    {
        DebugLog.logDebug( decodeXorForObfuscation("", 10139), decodeXorForObfuscation("", 26361) );
        Cocos2dxHelper.getActivity().runOnUiThread( new HideIndicatorTask() );
    }
    
    public static void removeIndicator()
    {
        if (isAndroidOreoOrLater()) {
            if ( indicatorImage != null ) {
                Animation anim = indicatorImage.getAnimation();
                if ( anim != null ) anim.setAnimationListener( null );
                indicatorImage.clearAnimation();
            }
            if ( indicatorLayout != null ) {
                indicatorLayout.setVisibility( View.GONE );
                indicatorLayout = null;
                indicatorImage = null;
            }
        }
        else {
            if ( !AULActivity.isRunning() ) {
                AULActivity.clearIndicatorPending();
            }
            else {
                if ( indicatorImage != null ) {
                    Animation anim = indicatorImage.getAnimation();
                    if ( anim != null ) anim.setAnimationListener( null );
                    indicatorImage.clearAnimation();
                }
                if ( indicatorLayout != null ) {
                    indicatorLayout.setVisibility( View.GONE );
                    indicatorLayout = null;
                    indicatorImage = null;
                }
                DebugLog.logDebug( decodeXorForObfuscation("", 30914), decodeXorForObfuscation("", 31872) );
                try {
                    getDialog().hide();
                }
                catch ( Exception e ) {
                }
                isIndicatorShowing = false;
            }
        }
    }
    
    /**
     * Indicate if the <code>Dialog</code> is still displayed on the screen.
     *
     * @return <code>true</code> if the Dialog is displayed, otherwise <code>false</code>.
     *         Always <code>false</code> on Android O or later.
     *
     * @see #showIndicator(int)
     * @see #hideIndicator()
     */
    public static boolean isShowing() {
        return (isAndroidOreoOrLater() ? false : isIndicatorShowing);
    }
    
    /**
     * @return The dialog hosting the indicator, created on first use.
     */
    protected static Dialog getDialog()
    {
        if ( indicatorDialog == null ) {
            indicatorDialog = new Dialog( Cocos2dxHelper.getActivity(), R.style.Indicator );
            WindowManager.LayoutParams wndParam = indicatorDialog.getWindow().getAttributes();
            wndParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            wndParam.height = WindowManager.LayoutParams.MATCH_PARENT;
            indicatorDialog.getWindow().setAttributes( wndParam );

            // Do not allow the user to cancel an indicator.
            indicatorDialog.setCancelable( false );
        }
        return indicatorDialog;
    }
    
    // --------------------------------------------------------------------------
    // Private functions
    // --------------------------------------------------------------------------
    
    // XORs every character of the string with the key.
    private static String decodeXorForObfuscation(String str, int key)
    {
        final char[] obfuscatedStr = str.toCharArray();
        for( int i = 0 ; i < obfuscatedStr.length ; ++i )
        {
            obfuscatedStr[i] = (char)(obfuscatedStr[i]^key);
        }
        return new String( obfuscatedStr );
    }
}
