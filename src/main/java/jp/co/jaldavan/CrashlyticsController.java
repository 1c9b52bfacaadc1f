/*
 * Registers Crashlytics and its NDK kit with Fabric, then forwards breadcrumbs and key-value pairs
 * to that crash reporter. setContext must run before init, because init reads the shared static
 * context; the logging methods use Crashlytics.getInstance(), which relies on init having run.
 */
package jp.co.jaldavan;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

public class CrashlyticsController
{
    static Context sContext;
    
    public static void setContext( Context context )
    {
    	sContext = context;
    }
    
    public static void init()
    {
        io.fabric.sdk.android.Fabric.with( sContext, new Crashlytics(), new CrashlyticsNdk() );
    }
    
	public static void crashReportBreadcrumb( String breadcrumb ) {
		Crashlytics.getInstance().core.log( breadcrumb );
	}
	
	public static void crashReportKeyValue( String key, String value ) {
	    Crashlytics.getInstance().core.setString( key , value );
	}
	
	public void crash_test() {
	}
	
	// XORs every character of the string with the key.
	private static String decodeXorForObfuscation(String str, int key){
		final char[] obfuscatedStr = str.toCharArray();
		for(int i = 0 ; i < obfuscatedStr.length ; ++i){
			// The cast back to char keeps only the low 16 bits of the key, and XORing again with
			// the same key restores the original string.
			obfuscatedStr[i] = (char)(obfuscatedStr[i]^key);
		}	
		return new String(obfuscatedStr);
	}
}
