/*
 * Steps AngleView.extraOffset by one every 100 ms on a background thread while the surface's
 * stepDirection is nonzero, redrawing after each step and once after the loop ends.
 */
package torrovex.com.angles;

import android.os.AsyncTask;

class AdjustLevelTask extends AsyncTask<String, Integer, String> {
    final PaintSurface surface;

    public AdjustLevelTask(final PaintSurface surface) {
        this.surface = surface;
    }

    @Override
    protected String doInBackground(final String... params) {
        // Keeps stepping while a button is held: 1 increases, 2 decreases
        while (this.surface.stepDirection != 0) {
            // Any nonzero value other than 1 takes the decrease branch.
            if (this.surface.stepDirection == 1) {
                ++AngleView.extraOffset;
            }
            else {
                --AngleView.extraOffset;
            }
            // This hands the redraw to the UI thread through onProgressUpdate, and the value 0 is
            // never read.
            this.publishProgress(0);
            try {
                Thread.sleep(100L);
            }
            catch (InterruptedException ignored) {}
        }
        return "";
    }

    @Override
    protected void onPostExecute(final String result) {
        this.surface.redraw();
    }

    @Override
    protected void onProgressUpdate(final Integer... values) {
        this.surface.redraw();
    }
}
