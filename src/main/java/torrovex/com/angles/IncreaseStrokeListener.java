package torrovex.com.angles;

import android.view.View;

/**
 * DCC - Drawing Change Control 
 * 
  */
class IncreaseStrokeListener implements View.OnClickListener {

	final PaintSurface surface;

	IncreaseStrokeListener(PaintSurface surfaceReference) {

		surface = surfaceReference;
	}
	
	/**
	 * Angle and label widths follow the new axis width, not their own. Axis 3 becomes 4, and angle
	 * and label become 5.
	 */
	@Override
	public void onClick(View v) {

		//modifies the axis painter stroke width attribute
		surface.angleView.axisPaint.setStrokeWidth(surface.angleView.axisPaint.getStrokeWidth() + 1);
		//modifies the angle painter stroke width attribute
		surface.angleView.anglePaint.setStrokeWidth(surface.angleView.axisPaint.getStrokeWidth() + 1);
		//modifies the x texts painter stroke width attribute
		surface.angleView.labelPaint.setStrokeWidth(surface.angleView.axisPaint.getStrokeWidth() + 1);
		//redraws the surface
		surface.redraw();
	}
}
