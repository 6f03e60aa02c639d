package torrovex.com.angles;

import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

class FlashOnClickListener implements View.OnClickListener {
    final PaintSurface surface;

    FlashOnClickListener(final PaintSurface surface) {
        this.surface = surface;
    }

    public void onClick(final View view) {
        // busy is true while the torch is on. Each click flips it, sets the flash mode to match
        // and colours the button red for on, black for off.
        if (this.surface.busy) {
            this.surface.busy = false;
            this.surface.cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.surface.camera.setParameters(this.surface.cameraParams);
            this.surface.btFlash.setTextColor(Color.BLACK);
        }
        else {
            this.surface.busy = true;
            this.surface.cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            this.surface.camera.setParameters(this.surface.cameraParams);
            this.surface.btFlash.setTextColor(Color.RED);
        }
    }
}
