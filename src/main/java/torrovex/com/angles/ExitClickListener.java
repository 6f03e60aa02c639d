/*
 * Ends the app, because MainActivity.onDestroy finishes the activity and calls System.exit(0).
 */
package torrovex.com.angles;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final MainActivity activity;

	ExitClickListener(MainActivity activityReference) {

		activity = activityReference;
	}

	@Override
	public void onClick(View v) {

		activity.onDestroy();
	}
}
