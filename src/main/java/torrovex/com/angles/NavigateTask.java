package torrovex.com.angles;

import android.os.AsyncTask;

/**
 * ASyncTask that navigates
 * between different screens after a short wait
 *
 */
class NavigateTask extends AsyncTask<String, Object, String> {
	
	final MainActivity activity;
	int mode = 2;
	/**
	 * @param screen 2 shows the main screen, any other value shows the menu
	 * 
	 * */
	public NavigateTask(MainActivity activityReference, int screen) {
		
		activity = activityReference;
		mode = screen;
	}
	
	protected String pause(String... params) {
		
		try {
			
			// Waits 150 ms off the UI thread before switching screens; an interrupt just ends the
			// wait early.
			Thread.sleep(150);
		
		} catch (InterruptedException i){
		}
		return "";
	}

	@Override
	protected String doInBackground(String... params) {

		return pause(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		navigate(result);
    }
	
	protected void navigate(String result) {
		
		// Only 2 opens the main screen; any other value shows the menu.
		if (mode == 2) {
			
			activity.showMain();
		
		} else {
			
			activity.showMenu();
		}
    }
}
