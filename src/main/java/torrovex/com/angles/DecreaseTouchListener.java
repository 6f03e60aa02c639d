package torrovex.com.angles;

import android.view.MotionEvent;
import android.view.View;

class DecreaseTouchListener implements View.OnTouchListener {
    final PaintSurface surface;

    DecreaseTouchListener(final PaintSurface surface) {
        this.surface = surface;
    }

    public boolean onTouch(final View view, final MotionEvent event) {
        boolean handled = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 2 makes the task decrease the offset. Set it before execute, because the loop
                // ends as soon as stepDirection is 0.
                this.surface.stepDirection = 2;
                new AdjustLevelTask(this.surface).execute("");
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Releasing, or a cancelled press, sets 0, which ends the running task's loop.
                this.surface.stepDirection = 0;
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }
}
