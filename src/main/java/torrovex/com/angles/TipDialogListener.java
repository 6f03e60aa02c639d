/*
 * Handles OK in the tip dialog by starting the camera and the angle view, then starting
 * ApplyValuesTask.
 */
package torrovex.com.angles;

import android.content.DialogInterface;
import android.view.View;

/**
 * Listens for click with action button in the tip dialog
 *
 */
class TipDialogListener implements DialogInterface.OnClickListener {

	final PaintSurface surface;
	
	TipDialogListener(PaintSurface surfaceReference) {
		
		surface = surfaceReference;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		surface.openCamera();
        // Must follow openCamera, since hasFlash is false while camera is null; btFlash was set by
        // bindControls.
        if (!surface.hasFlash()) {
        	
        	surface.btFlash.setVisibility(View.GONE);
        }
		new ApplyValuesTask(surface).execute("");
	}
}
