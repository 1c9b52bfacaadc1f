/*
 * Deletes the download directory through a native call and then kills the app's own process.
 */
package jp.co.jaldavan;

class DataResetRunnable implements Runnable {
	final NAManagedDataActivity activity;

	DataResetRunnable(NAManagedDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		NAManagedDataActivity.nativeRemoveDownloadDirectory();
		// This runs only after the removal returns, and no code after it runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
