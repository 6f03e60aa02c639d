package torrovex.com.angles;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that returns to the menu when its callback fires
 */
class AdLoadListener extends AdListener {
	
	final MainActivity activity;
	AdLoadListener(MainActivity activityReference) {
		
		activity = activityReference;
	}
	
	@Override
	public void c() {
		
		// Rebuilds the menu screen every time this callback runs.
		activity.showMenu();
	}

}
