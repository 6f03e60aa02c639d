/*
 * Opens the drawing screen: NavigateTask with screen 2 waits 150 ms off the UI thread, then calls
 * showMain.
 */
package torrovex.com.angles;

import android.view.View;

/**
 * Changes from menu to the main screen.
 *
 */
class StartClickListener implements View.OnClickListener {

	final MainActivity activity;

	StartClickListener(MainActivity activityReference) {

		activity = activityReference;
	}

	@Override
	public void onClick(View v) {

        new NavigateTask(activity, 2).execute("");
    }
}
