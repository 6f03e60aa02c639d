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
	
	/**
	 * The background step does no work. Both ad requests are made on the UI thread in
	 * onPostExecute.
	 */
	protected String loadAds(String... params) {

		return "";
	}

	@Override
	protected String doInBackground(String... params) {

		return loadAds(params);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(String result) {
		
		onAdsLoaded(result);
	}
	
	@SuppressWarnings("deprecation")
	protected void onAdsLoaded(String result) {
		
		// Reuses the builder kept by showMenu. The interstitial is requested only while adPending
		// is true.
		activity.adView.loadAd(activity.adRequestBuilder.a());
        if (activity.adPending) {

        	activity.requestInterstitial();
        }
    }
}
