/*
 * Holds one gyroscope reading (x, y, z and its timestamp), fixed at construction, and passes it
 * unchanged to NAGyroscope.onSensorChanged when run, so the reading is delivered on whatever
 * thread runs the task.
 */
package jp.co.jaldavan;

final class GyroscopeSensorTask implements Runnable {
	final float x;
	final float y;
	final float z;
	final long timestamp;

	GyroscopeSensorTask(float _x, float _y, float _z, long _timestamp) {
		x = _x;
		y = _y;
		z = _z;
		timestamp = _timestamp;
	}

	@Override
	public void run() {
		NAGyroscope.onSensorChanged(x, y, z, timestamp);
	}
	private static String decodeString(String string1, int key) {
		char [] chars = string1.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char)(int)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
