/*
 * Does no background work: when it finishes, the UI thread opens the camera through the surface
 * and then hides the flash button if the surface reports no flash.
 */
package torrovex.com.angles;

import android.os.AsyncTask;
import android.view.View;

class HideSpinnerTask extends AsyncTask<String, String, String> {
   final PaintSurface surface;

    public HideSpinnerTask(final PaintSurface surface) {
        this.surface = surface;
    }

    @Override
    protected String doInBackground(final String... params) {
        return "";
    }

    @Override
    protected void onPostExecute(final String result) {
        this.surface.openCamera();
        if (!this.surface.hasFlash()) {
            this.surface.btFlash.setVisibility(View.GONE);
        }
    }
}
