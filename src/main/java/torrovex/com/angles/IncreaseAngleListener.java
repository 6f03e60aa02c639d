package torrovex.com.angles;

import android.view.View;

/**
 * DCC - Drawing Change Control 
 * 
  */
class IncreaseAngleListener implements View.OnClickListener {

	final PaintSurface surface;

	IncreaseAngleListener(PaintSurface surfaceReference) {

		surface = surfaceReference;
	}

	@Override
	public void onClick(View v) {

		// Subtracting raises the shown angle. Past -360 it wraps, so -360 becomes 0 and then -1.
		if (surface.angleView.angleDeg - 1 < -360) {

			surface.angleView.angleDeg += 360;
		}

		surface.angleView.setAngulo(surface.angleView.angleDeg - 1, surface.editAngle);
		surface.redraw();
	}
}
