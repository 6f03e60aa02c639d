/*
 * Does no background work: when it finishes, the UI thread calls moveCenter with the angle view's
 * current centre, which applies the existing position again.
 */
package torrovex.com.angles;

import android.os.AsyncTask;

class ApplyValuesTask extends AsyncTask<String, String, String> {
    final PaintSurface surface;

    public ApplyValuesTask(final PaintSurface surface) {
        this.surface = surface;
    }

    @Override
    protected String doInBackground(final String... params) {
        return "";
    }

    @Override
    protected void onPostExecute(final String result) {
        this.surface.angleView
                .moveCenter(this.surface.angleView.centerX, this.surface.angleView.centerY);
    }
}
