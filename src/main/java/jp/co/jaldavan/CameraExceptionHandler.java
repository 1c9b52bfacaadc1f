/*
 * Closes the camera accessor when a thread dies with an uncaught exception, then passes the same
 * thread and throwable to the handler in the camera's previousExceptionHandler field, if one is
 * set.
 */
package jp.co.jaldavan;

class CameraExceptionHandler implements java.lang.Thread.UncaughtExceptionHandler
{
	CameraExceptionHandler( final CameraAccessor camera )
	{
		this.camera = camera;
	}

	@Override
	public void uncaughtException(final Thread t, final Throwable e)
	{
		// Closing comes before delegation, so the camera is closed even when the chained handler
		// does not return.
		camera.close();

		if (camera.previousExceptionHandler != null)
		{
			camera.previousExceptionHandler.uncaughtException(t, e);
		}
	}

	private static String decodeXorForObfuscation(final String DATA1, final int DATA2)
	{
		char[] charArray = DATA1.toCharArray();
		for (int i = 0; i < charArray.length; ++i)
		{
			charArray[i] ^= DATA2;
		}
		return new String(charArray);
	}

	final CameraAccessor camera;
}
