package jp.co.jaldavan;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.List;

/**
 * This class is used to acquire raw images from the device's camera(s).
 */
@SuppressWarnings("deprecation")
public class CameraAccessor
    extends SurfaceTexture
    implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback
{
    /** Singleton camera instance */
    private static CameraAccessor instance;
    public static final int NO_CAMERA_INDEX = -1;
    public static final int FACING_FRONT_INDEX = 0;
    public static final int FACING_BACK_INDEX = 1;
    /** Size of the preview used, in pixels */
    private int previewWidth, previewHeight;
    /** Keep unique the access to the camera */
    private Object lock = new Object();
    /** current running native game thread */
    private Thread cameraThread = null;
    /** Exception handler attached to the native game thread, before camera initialization */
    Thread.UncaughtExceptionHandler previousExceptionHandler = null;
    /** Custom exception handler to catch potential unexpected exception thrown by the native thread. */
    private Thread.UncaughtExceptionHandler crashHandler = new CameraExceptionHandler( this );
    /** Type of the currently running camera, 0 while no camera is open */
    private int currentFacing = FACING_FRONT_INDEX;
    /** Current capturing camera */
    private Camera camera = null;
    /** Camera id reported with CAMERA_FACING_FRONT */
    private int backCameraId = NO_CAMERA_INDEX;
    /** Camera id reported with CAMERA_FACING_BACK */
    private int frontCameraId = NO_CAMERA_INDEX;
    /** Matrix to use to transform the captured frames */
    @SuppressWarnings( "unused" )
    private float[] transformMatrix = new float[16];
    /** Number of frames received from the preview system */
    private int pendingFrames = 0;
    /** Number of frames actually transfered via updateTexture() to 'this' native surface texture */
    private int consumedFrames = 0;
    /** Orientation of the camera in backCameraId, adjusted for the display rotation **/
    private int backOrientation;
    /** Orientation of the camera in frontCameraId, adjusted for the display rotation **/
    private int frontOrientation;
    
    // ------------------------------------------------------------------------
    // Native methods called by JNI on the native thread.
    // ------------------------------------------------------------------------
    
    /**
     * This callback is called whenever the capturing camera has been
     * initialized and that the capturing parameters might have changed.
     *
     */
    private native void cameraInitializedCallback( int frameWidth, int frameHeight, int orientation );
    
    /**
     * This callback is called for every preview frame captured by the camera.
     *
     */
    private native void frameCapturedCallback( byte[] cameraData, int frameWidth, int frameHeight, int dataLength, int orientation );
    
    // ------------------------------------------------------------------------
    // Constructor / Destructor
    // ------------------------------------------------------------------------
    
    /**
     * Construct a new camera accessor, ready to initialize and start using
     * the available cameras on the platform.
     */
    public CameraAccessor( int textureHandle )
    {
        // Initialize the SurfaceTexture base class
        super( textureHandle );
        // Test how many camera's available
        if ( Camera.getNumberOfCameras() == 0 ) {
            DebugLog.logWarning( decodeXorForObfuscation("", 13760), decodeXorForObfuscation("", 18790) );
        }
        else {
            // Search for available cameras
            for ( int i = 0 ; i < Camera.getNumberOfCameras() ; i++ ) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo( i, cameraInfo );
                if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                    backCameraId = i;
                    backOrientation = cameraInfo.orientation;
                    DebugLog.logDebug( decodeXorForObfuscation("", 4467), decodeXorForObfuscation("", 15517) + backOrientation );
                }
                else if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) {
                    frontCameraId = i;
                    frontOrientation = cameraInfo.orientation;
                    DebugLog.logDebug( decodeXorForObfuscation("", 1490), decodeXorForObfuscation("", 23906) + frontOrientation );
                }
            }
            // Adjust the camera orientations to the current display rotation
            WindowManager wm = AULActivity.getInstance().getSystemService(WindowManager.class);
            if ( wm != null && wm.getDefaultDisplay() != null ) {
                int rotation = wm.getDefaultDisplay().getRotation();
                DebugLog.logDebug( decodeXorForObfuscation("", 11243), decodeXorForObfuscation("", 28464) + rotation );
                switch ( rotation ) { //multiply by 90 degrees
                case Surface.ROTATION_0: rotation = 0; break;
                case Surface.ROTATION_90: rotation = 90; break;
                case Surface.ROTATION_180: rotation = 180; break;
                case Surface.ROTATION_270: rotation = 270; break;
                }
                backOrientation += rotation;
                backOrientation = backOrientation % 360;
                DebugLog.logDebug( decodeXorForObfuscation("", 5476), decodeXorForObfuscation("", 8965) + backOrientation );
                frontOrientation -= rotation;
                frontOrientation = (frontOrientation + 360) % 360;
                DebugLog.logDebug( decodeXorForObfuscation("", 11513), decodeXorForObfuscation("", 30006) + frontOrientation );
            }
        }
    }
    
    /**
     * Indicates if a new frame is available.
     *
     * @return <code>true</code> if a new frame was available and has been
     * latched into the texture. <code>false</code> if no new frame is
     * available or the update failed.
     */
    public boolean updateTextureIfNew()
    {
        if ( consumedFrames < pendingFrames ) {
            try { updateTexImage(); } catch ( Exception e ) { return false; }
            // Keep track of the consumed frame number.
            consumedFrames++;
            return true;
        }
        return false;
    }
    
    /**
     * Stop the camera to capture frames
     */
    public void stopPreview()
    {
        if ( camera != null ) {
            camera.stopPreview();
            try {
                camera.setPreviewTexture( null );
                camera.setPreviewCallback( null );
            }
            catch ( Exception e ) {
                DebugLog.logError( decodeXorForObfuscation("", 25210), decodeXorForObfuscation("", 11698) + e );
            }
        }
    }
    
    /**
     * Close the camera being currently used.
     */
    public void close()
    {
        synchronized( lock ) {
            if ( camera != null ) {
                stopPreview();
                // Skip pending frames
                while( updateTextureIfNew() );
                consumedFrames = 0;
                pendingFrames = 0;
                // Release the camera, and set the pointer to null, case we need to restart the preview.
                camera.release();
                camera = null;
                currentFacing = FACING_FRONT_INDEX;
            }
        }
    }
    
    /**
     * Switch input from the currently used camera to the other one.
     *
     * @return The resulting currentFacing value, 0 if no camera is open.
     */
    public int switchInput()
    {
        if ( currentFacing == FACING_BACK_INDEX ) return selectCamera( false );
        else if ( currentFacing == NO_CAMERA_INDEX ) return selectCamera( true );
        // No camera open
        return FACING_FRONT_INDEX;
    }
    
    /**
     * Attach an exception handler to the current running thread in order to cleanly shutdown
     * the camera used in case of uncaught exception thrown by the current thread.
     */
    public void installCrashHandler()
    {
        if ( cameraThread == null )
        {
            cameraThread = Thread.currentThread();
            previousExceptionHandler = cameraThread.getUncaughtExceptionHandler();
            cameraThread.setUncaughtExceptionHandler( crashHandler );
        }
    }
    
    /**
     * Restore the exception handler that was active before installCrashHandler()
     * and reset the stored thread.
     */
    public void restoreCrashHandler()
    {
        if ( cameraThread != null ) {
            cameraThread.setUncaughtExceptionHandler( previousExceptionHandler );
            previousExceptionHandler = null;
            cameraThread = null;
        }
    }
    
    // ------------------------------------------------------------------------
    // Private functions
    // ------------------------------------------------------------------------
    
    /**
     * Opens the preferred camera, falling back to the other one if the
     * preferred one is not available.
     *
     * @param preferBack <code>true</code> to prefer the camera in backCameraId,
     *  <code>false</code> to prefer the one in frontCameraId.
     * @return The resulting currentFacing value. No check made on failed start.
     */
    public int selectCamera( boolean preferBack )
    {
        if ( preferBack && currentFacing != FACING_BACK_INDEX ) {
            if ( backCameraId >= 0 ) {
                openCamera( backCameraId );
            }
            else if ( frontCameraId >= 0 ) {
                openCamera( frontCameraId );
            }
        }
        else if ( !preferBack && currentFacing != NO_CAMERA_INDEX ) {
            if ( frontCameraId >= 0 ) {
                openCamera( frontCameraId );
            }
            else if ( backCameraId >= 0 ) {
                openCamera( backCameraId );
            }
        }
        return currentFacing;
    }
    
    private void chooseFocusMode( Camera.Parameters params, List<String> requestedFocusModes )
    {
        List<String> focusModes = params.getSupportedFocusModes();
        for ( int requestedFocusMode = 0 ; requestedFocusMode < requestedFocusModes.size() ; requestedFocusMode++ ) {
            for ( int availableFocusMode = 0 ; availableFocusMode < focusModes.size() ; availableFocusMode++ ) {
                if ( focusModes.get( availableFocusMode ).equals( requestedFocusModes.get( requestedFocusMode ) ) ) {
                    // one possible requested mode was available so use it
                    params.setFocusMode( requestedFocusModes.get( requestedFocusMode ) );
                    return;
                }
            }
        }
    }
    
    /**
     * Open the specified camera, closing the current one first, and start its preview.
     *
     * @param cameraId Id of the camera to open.
     */
    private void openCamera( int cameraId )
    {
        close();
        
        if ( cameraId == backCameraId ) {
            currentFacing = FACING_BACK_INDEX;
        }
        else if ( cameraId == frontCameraId ) {
            currentFacing = NO_CAMERA_INDEX;
        }
        camera = Camera.open( cameraId );
        Camera.Parameters params = camera.getParameters();
        chooseFocusMode( params, Arrays.asList( decodeXorForObfuscation("", 13773), decodeXorForObfuscation("", 6922), decodeXorForObfuscation("", 13084) ) );
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        // Prefer the smallest preview width of at least 1280, else the largest one
        Camera.Size optimalPreviewSize = camera.new Size( 0, 0 );
        for ( int i = 0 ; i < previewSizes.size() ; i++ ) {
            Camera.Size candidate = previewSizes.get( i );
            if ( ( optimalPreviewSize.width < 1280 && candidate.width > optimalPreviewSize.width )
                 || ( candidate.width >= 1280 && candidate.width < optimalPreviewSize.width ) ) {
                 optimalPreviewSize = candidate;
            }
        }
        params.setPreviewSize( optimalPreviewSize.width, optimalPreviewSize.height );
        previewWidth = optimalPreviewSize.width;
        previewHeight = optimalPreviewSize.height;
        params.setPreviewFormat( ImageFormat.NV21 );
        camera.setParameters( params );
        try {
            setOnFrameAvailableListener( this );
            camera.setPreviewTexture( this );
            camera.setPreviewCallback( this );
        }
        catch ( Exception ex ) {
            DebugLog.logError( decodeXorForObfuscation("", 21157), decodeXorForObfuscation("", 6295) + ex );
        }
        camera.startPreview();
        // Set original source info
        int orientation = currentFacing == FACING_BACK_INDEX ? backOrientation : frontOrientation;
        cameraInitializedCallback( previewWidth, previewHeight, orientation );
    }
    
    /**
     * To be called from the onResume() method of an activity. If a camera was
     * in use, it is re-opened.
     */
    public void resume()
    {
        if ( currentFacing != FACING_FRONT_INDEX ) {
            int cameraId = currentFacing == FACING_BACK_INDEX ? backCameraId : frontCameraId;
            openCamera( cameraId );
        }
    }
    
    // To be called from the onPause() method of an activity.
    public void pause()
    {
        if ( camera != null ) {
            stopPreview();
            camera.release();
            camera = null;
            // currentFacing is kept so that resume() can re-open the camera
        }
    }
    
    // ------------------------------------------------------------------------
    // SurfaceTexture.OnFrameAvailableListener interface implementation
    // ------------------------------------------------------------------------
    
    /**
     * Invoked from the Android camera thread to notify that a new frame has been
     * send to our surface texture instance.
     *
     * See Camera.setPreviewTexture() function.
     */
    @Override
    public void onFrameAvailable( SurfaceTexture surfaceTexture )
    {
        // Count the frame; it is consumed later by updateTextureIfNew()
        if ( surfaceTexture instanceof CameraAccessor ) {
            CameraAccessor cam = (CameraAccessor)surfaceTexture;
            cam.pendingFrames++;
        }
        return;
    }
    
    // ------------------------------------------------------------------------
    // Implements PreviewCallback
    // ------------------------------------------------------------------------
    
    @Override
    public void onPreviewFrame( byte[] imageData, Camera camera )
    {
        // Notify the application that a frame has been captured
        int orientation = currentFacing == FACING_BACK_INDEX ? backOrientation : frontOrientation;
        frameCapturedCallback( imageData, previewWidth, previewHeight, imageData.length, orientation );
        return;
    }
    
    /** Create the singleton camera instance if it does not exist yet */
    public static void initializeCamera( int textureHandle )
    {
        if ( instance == null )
            instance = new CameraAccessor( textureHandle );
    }
    
    /** Release and delete the current camera instance */
    public static void deleteCamera()
    {
        if ( instance != null ) {
            instance.close();
            instance.restoreCrashHandler();
            instance = null;
        }
    }
    
    /** Give access to the onResume() activity's method. */
    public static void onResume()
    {
        if ( instance != null ) instance.resume();
    }
    
    /** Give access to the onPause() activity's method. */
    public static void onPause()
    {
        if ( instance != null ) instance.pause();
    }
    
    /** Select and start one of the available cameras */
    public static int runCamera( boolean preferBack )
    {
        if ( instance != null ) {
            instance.installCrashHandler();
            return instance.selectCamera( preferBack );
        }
        return 0;
    }
    
    /** Close the camera and restore the main game thread standard exception handler */
    public static void stopCamera()
    {
        if ( instance != null ) {
            instance.close();
            instance.restoreCrashHandler();
        }
    }
    
    /** Switch the current input camera */
    public static int switchCameraInput()
    {
        if ( instance != null ) {
            return instance.switchInput();
        }
        DebugLog.logWarning( decodeXorForObfuscation("", 16754), decodeXorForObfuscation("", 23063) );
        return 0;
    }
    
    /** Acquire pending frames from the currently running camera */
    public static boolean updateTexture()
    {
        if ( instance != null ) {
            return instance.updateTextureIfNew();
        }
        return false;
    }
    
    public static void recreateGLTexture( int textureId ) {
        if ( instance != null ) {
            instance.close();
            instance.restoreCrashHandler();
            instance = null;
            instance = new CameraAccessor( textureId );
        }
    }
    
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
