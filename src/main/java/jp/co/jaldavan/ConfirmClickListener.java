/*
 * Asks the user to confirm before data is cleared, but only while the progress bar wrapper is not
 * visible, so no dialog opens while it shows. The Yes button goes to PositiveClickListener and No
 * to NegativeClickListener; both keep this listener so they can reach its activity.
 */
package jp.co.jaldavan;

import android.app.AlertDialog;
import android.view.View;

import com.jaldavan.zaaa.R;

class ConfirmClickListener implements View.OnClickListener {

	final NAManagedDataActivity activity;

	ConfirmClickListener(NAManagedDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view lookup and the dialog both use the static activeInstance, not the activity
		// field held here.
		if(NAManagedDataActivity.activeInstance.findViewById(R.id.progress_bar_wrapper)
				.getVisibility() != View.VISIBLE) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					NAManagedDataActivity.activeInstance);
			builder.setMessage(NAManagedDataActivity.activeInstance
					.getString(R.string.confirm_dialog_message));
			builder.setPositiveButton(
					NAManagedDataActivity.activeInstance.getString(R.string.yes_button_label),
					new PositiveClickListener(this));

			builder.setNegativeButton(
					NAManagedDataActivity.activeInstance.getString(R.string.no_button_label),
					new NegativeClickListener(this));

			builder.show();
		}
	}
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
