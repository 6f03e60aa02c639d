package torrovex.com.angles;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Support every data entered by the user into the angle label input field
 *
 */
class AngleInputListener implements TextView.OnEditorActionListener {

	final PaintSurface surface;

	AngleInputListener(PaintSurface surfaceReference) {

		surface = surfaceReference;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {

			String text = surface.editAngle.getText().toString().trim();

			if (!text.equals("")) {

				float value;
				try {
					value = Float.parseFloat(text);
				} catch (NumberFormatException e) {
					// A lone "." or "-" is no number, and the angle stays as it is.
					return false;
				}
				if (value > 360) {

					// Whole turns are removed through the integer part of value / 360, so 725
					// becomes 725 - 720 = 5. 360 itself is kept.
					value = value - (Integer.parseInt(((value / 360) + "").split("\\.")[0]) * 360);
					text = value + "";
				}

				// Negated so angleDeg stays negative like the default, and the field shows the
				// absolute value.
				surface.angleView.setAngulo(-Float.parseFloat(text), surface.editAngle);
				surface.redraw();
			}
		}

		// Returning false lets the editor's default handling of the action still run.
		return false;
	}
}
