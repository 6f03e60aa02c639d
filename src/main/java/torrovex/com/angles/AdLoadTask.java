/*
 * Loads the banner ad and, while an interstitial is still pending, asks for one. The background
 * step only returns an empty string, so all the ad work runs on the UI thread in onPostExecute.
 */
package torrovex.com.angles;

import android.os.AsyncTask;

/**
 * Uses an ASyncTask to load ads while iterface runs
 *
 */
class AdLoadTask extends AsyncTask<String, Object, String> {

	final MainActivity activity;

	public AdLoadTask(MainActivity activityReference) {
		
		activity = activityReference;
	}
	
	protected String idle(String... params) {

		return "";
	}

	@Override
	protected String doInBackground(String... params) {

		return idle(params);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(String result) {
		
		requestAds(result);
	}
	
	@SuppressWarnings("deprecation")
	protected void requestAds(String result) {
		
		// showMenu sets adView and adRequestBuilder before it starts this task, so neither is null
		// here.
		activity.adView.loadAd(activity.adRequestBuilder.a());
        if (activity.adPending) {

        	activity.requestInterstitial();
        }
    }
}
