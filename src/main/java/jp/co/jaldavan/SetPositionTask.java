/*
 * Runnable that lays out the activity indicator image when run.
 */
package jp.co.jaldavan;

final class SetPositionTask implements Runnable {

	@Override
	public void run() {
		ActivityIndicator.layoutIndicatorImage();
	}
}
