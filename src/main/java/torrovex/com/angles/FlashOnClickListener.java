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
        // Each click flips torchOn, sets the flash mode to match and colours the button red for
        // on, black for off.
        if (this.surface.torchOn) {
            this.surface.torchOn = false;
            this.surface.cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.surface.camera.setParameters(this.surface.cameraParams);
            this.surface.btFlash.setTextColor(Color.BLACK);
        }
        else {
            this.surface.torchOn = true;
            this.surface.cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            this.surface.camera.setParameters(this.surface.cameraParams);
            this.surface.btFlash.setTextColor(Color.RED);
        }
    }
}
