/*
 * Gyroscope readings are collected and passed to AULActivity.queueSensorEvent in an axis order
 * that depends on the screen. The constructor looks up the default gyroscope and records the
 * display rotation at that moment. enable and setInterval register this object as the listener,
 * and disable unregisters it. onSensorChanged swaps or negates x and y using the current
 * configuration orientation and that recorded rotation.
 */
package jp.co.jaldavan;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

public class NAGyroscope implements SensorEventListener {
    private static final String TAG = NAGyroscope.class.getSimpleName();
    private final SensorManager mSensorManager;
    private final Sensor mGyroscope;
    private final Context mContext;
    private final int mNaturalOrientation;
 
    public NAGyroscope(Context context) {
        mContext = context;
 
        mSensorManager = mContext.getSystemService(SensorManager.class);
        mGyroscope = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // getOrientation gives the display rotation at construction time, and it is not updated
        // later.
        mNaturalOrientation = mContext.getSystemService(WindowManager.class).getDefaultDisplay().getOrientation();
    }
 
    public void enable() {
    	// SENSOR_DELAY_GAME is the platform's fixed game update rate.
    	mSensorManager.registerListener(this, mGyroscope, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     *
     * @param seconds Interval between updates
     */
    public void setInterval(float seconds) {
		// Below Honeycomb, the seconds argument is not used and the game rate is applied.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			mSensorManager.registerListener(this, mGyroscope, SensorManager.SENSOR_DELAY_GAME);
		}
		else {
            // This value is in microseconds.
			int delay = (int)(seconds * 1000000);
			// The interval is converted from seconds to microseconds. For example, 0.02 seconds
			// becomes 20000.
			mSensorManager.registerListener(this, mGyroscope, delay);
		}
    }

    public void disable() {
        // This unregisters the listener from every sensor it was registered for.
        mSensorManager.unregisterListener(this);
    }
 
    @Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
    		float x = event.values[0];
    		float y = event.values[1];
            float z = event.values[2];
            
			int orientation = mContext.getResources().getConfiguration().orientation;
            // For raw values (1,2,3), the queued order is (-2,1,3) in landscape with a nonzero
            // rotation and (2,-1,3) in portrait with a nonzero rotation. Any other case swaps x
            // and y, and the swapped call below then queues (1,2,3).
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && mNaturalOrientation != Surface.ROTATION_0) {   
            	y = -y;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT && mNaturalOrientation != Surface.ROTATION_0) {                
            	x = -x;            
            } else {
            	float tmp = y;
				y = x;
            	x = tmp;			
            }
			
    	    AULActivity.queueSensorEvent(y, x, z, event.timestamp);
		}
	}
    
    @Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

	private static String decodeXorForObfuscation(String s, int key) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= key;
		}
		return new String(chars);
	}

	/**************************************************************
	 * Native interface
	 **************************************************************/
	
	public static native void onSensorChanged(float x, float y, float z, long timestamp);
}
