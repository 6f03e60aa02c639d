package torrovex.com.angles;

import android.view.MotionEvent;
import android.view.View;

class IncreaseTouchListener implements View.OnTouchListener {
    final PaintSurface surface;

    IncreaseTouchListener(final PaintSurface surface) {
        this.surface = surface;
    }

    public boolean onTouch(final View view, final MotionEvent event) {
        boolean handled = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Set stepDirection before starting the task, because its loop ends as soon as
                // stepDirection is 0. Releasing, or a cancelled press, sets 0 and stops stepping.
                this.surface.stepDirection = 1;
                new AdjustLevelTask(this.surface).execute("");
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                this.surface.stepDirection = 0;
                break;
            }
            default: {
                // Returning false leaves every other action unhandled.
                handled = false;
                break;
            }
        }
        return handled;
    }
}
