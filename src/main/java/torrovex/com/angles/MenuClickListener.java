/*
 * Leaves the drawing screen by freeing the camera. It then either calls the interstitial once or
 * returns to the menu after NavigateTask's short wait.
 */
package torrovex.com.angles;

import android.view.View;

/**
 * Changes screen back to the menu.
 *
 */
class MenuClickListener implements View.OnClickListener {

	final MainActivity activity;

	MenuClickListener(MainActivity activityReference) {

		activity = activityReference;
	}

	@Override
	public void onClick(View v) {

        if (activity.paintSurface != null) {

            if (activity.paintSurface.camera != null) {

                activity.paintSurface.camera.stopPreview();
                activity.paintSurface.camera.release();
                // paintSurface is dropped only when a camera was open; showMain looks it up again
                // from the new layout.
                activity.paintSurface = null;
            }
        }

        // adPending is set only in onCreate and cleared here, so this branch runs at most once per
        // activity; AdLoadListener.c() calls showMenu.
        if (activity.adPending && activity.interstitial.a()) {

            activity.adPending = false;
            activity.interstitial.b();

        } else {

            new NavigateTask(activity, 1).execute("");
        }
    }
}
