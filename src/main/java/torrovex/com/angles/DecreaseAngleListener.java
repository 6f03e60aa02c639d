/*
 * Moves the stored angle one degree toward zero. angleDeg is kept negative, so adding 1 shrinks
 * the magnitude shown in the field.
 */
package torrovex.com.angles;

import android.view.View;

/**
 * DCC - Drawing Change Control 
 * 
  */
class DecreaseAngleListener implements View.OnClickListener {

	final PaintSurface surface;

	DecreaseAngleListener(PaintSurface surfaceReference) {

		surface = surfaceReference;
	}

	@Override
	public void onClick(View v) {

		// A step that would cross zero first takes off a full turn: -0.5 becomes -360.5, then
		// -359.5, which shows as 359.5.
		if (surface.angleView.angleDeg + 1 > 0) {

			surface.angleView.angleDeg -= 360;
		}

		surface.angleView.setAngulo(surface.angleView.angleDeg + 1, surface.editAngle);
		surface.redraw();
	}
}
