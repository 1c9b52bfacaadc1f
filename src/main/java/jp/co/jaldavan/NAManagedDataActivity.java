/*
 * This activity shows the managed-data screen, and its clear button is wired to
 * ConfirmClickListener. The native library is loaded when the class initializes. startClearData
 * shows a progress wrapper and runs DataResetRunnable on a new thread.
 */
package jp.co.jaldavan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jaldavan.zaaa.R;

import org.cocos2dx.cpp.AppActivity;

public class NAManagedDataActivity extends AppActivity
{	
	static {
    	// The library name comes from the XOR helper, and it must load before any native method is
    	// called.
    	System.loadLibrary(decodeXorForObfuscation("", 1829));
	}
	static NAManagedDataActivity activeInstance = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		DebugLog.logDebug(decodeXorForObfuscation("", 3060),
				decodeXorForObfuscation("", 13899));
		
		// startClearData reads this static reference instead of this instance.
		activeInstance = this;
		setContentView(R.layout.managedview);
		
		((Button)findViewById(R.id.ClearDataButton)).setOnClickListener(new ConfirmClickListener(this));		
    }
	
	public void startClearData() {
		activeInstance.findViewById(R.id.progress_bar_wrapper).setVisibility(View.VISIBLE);		
		// The work runs on its own thread so that it does not block the UI thread.
		new Thread(new DataResetRunnable(this)).start();
	}

	private static String decodeXorForObfuscation(String s, int key) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= key;
		}
		return new String(chars);
	}

    public static native void nativeRemoveDownloadDirectory();
    public static native void nativeRemoveSaveDataDirectory();
}
