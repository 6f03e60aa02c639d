/*
 * Each click flips the shared MainActivity.extraAngles flag, colours the button given at
 * construction red for on and black for off, and redraws the surface so the change shows.
 */
package torrovex.com.angles;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

class FlashToggleClickListener implements View.OnClickListener {
    final PaintSurface surface;
    private final Button button;

    FlashToggleClickListener(final PaintSurface surface, final Button button) {
        this.surface = surface;
        this.button = button;
    }

    public void onClick(final View view) {
        if (MainActivity.extraAngles) {
            MainActivity.extraAngles = false;
            this.button.setTextColor(Color.BLACK);
            this.surface.redraw();
        }
        else {
            MainActivity.extraAngles = true;
            this.button.setTextColor(Color.RED);
            this.surface.redraw();
        }
    }
}
