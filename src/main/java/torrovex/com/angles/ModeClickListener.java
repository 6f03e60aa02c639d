/*
 * Cycles the static MainActivity.xMode through 0, 1 and 2, which AngleView reads to draw no
 * rectangle, one, or two. It also keeps the mode button label and the two bar buttons in step with
 * the mode.
 */
package torrovex.com.angles;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

/**
 * DCC - Drawing Change Control 
 * 
  */
class ModeClickListener implements View.OnClickListener {

	final PaintSurface surface;
	/**
	 * plusButton and minusButton are enabled only while the mode is not 0.
	 */
	private final Button modeButton, plusButton, minusButton;

	ModeClickListener(PaintSurface surfaceReference, Button btMode, Button btPlus, Button btMinus) {

		surface = surfaceReference;
        modeButton = btMode;
        plusButton = btPlus;
        minusButton = btMinus;
	}

	@Override
	public void onClick(View v) {

        MainActivity.xMode++;
        modeButton.setTextColor(Color.RED);
        modeButton.setText("[" + MainActivity.xMode + "]");
        // The label is written before this check, so from mode 2 the count reaches 3, shows "[3]"
        // and is at once reset to 0 with the label "[ ]".
        if (MainActivity.xMode > 2) {

            MainActivity.xMode = 0;
            modeButton.setTextColor(Color.BLACK);
            modeButton.setText("[ ]");
            plusButton.setEnabled(false);
            minusButton.setEnabled(false);

        } else {

            plusButton.setEnabled(true);
            minusButton.setEnabled(true);
        }

        surface.redraw();
    }
}
