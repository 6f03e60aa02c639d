/*
 * Thins the three pencils of the angle view by one step and redraws.
 */
package torrovex.com.angles;

import android.view.View;

/**
 * DCC - Drawing Change Control 
 * 
  */
class DecreaseStrokeListener implements View.OnClickListener {

	final PaintSurface surface;

	DecreaseStrokeListener(PaintSurface surfaceReference) {

		surface = surfaceReference;
	}
	
	@Override
	public void onClick(View v) {

		//modifica o stroke width attribute
		surface.angleView.axisPaint.setStrokeWidth(surface.angleView.axisPaint.getStrokeWidth() - 1);
		// These read the axis width after it was lowered, so the angle and label pencils end one
		// below it: an axis of 5 becomes 4, and the other two become 3.
		surface.angleView.anglePaint.setStrokeWidth(surface.angleView.axisPaint.getStrokeWidth() - 1);
        surface.angleView.labelPaint.setStrokeWidth(surface.angleView.axisPaint.getStrokeWidth() - 1);
		surface.redraw();
	}
}
