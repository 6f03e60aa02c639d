package torrovex.com.angles;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to accelerometer and magnetometer readings
 *
 */
class SensorListener implements SensorEventListener {

    final MainActivity activity;
    private final float[] gravity;
    private final float[] rotationMatrix;
    private final float[] geomagneticValues;
    private final float[] orientationValues;

    /**
     * Constructor.
     *
     * @param theActivity
     *           the main activity
     * @param theGravity
     *           acelerometer values
     * @param theRotate
     *           rotation matrix
     * @param theGeomagneticValues
     *           magnetometer values
     * @param theOrientationValues
     *           direction values
     */
    SensorListener(MainActivity theActivity, float[] theGravity, float[] theRotate,
                   float[] theGeomagneticValues, float[] theOrientationValues) {

        activity = theActivity;
        gravity = theGravity;
        rotationMatrix = theRotate;
        geomagneticValues = theGeomagneticValues;
        orientationValues = theOrientationValues;
    }

    /**
     * Called when sensor accuracy has changed.
     *
     * @param sensor
     *           Sensor on which changed his accuracy
     * @param accuracy
     *           The new accuracy of this sensor.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Executed when the values of the sensors changed.
     *
     * Values of gravity that means Earth's gravity
     * Values geomagneticValues que significa Earth's Magnetic field
     *
     * @param evt
     *           The sensor measurements
     */
    @Override
    public void onSensorChanged(SensorEvent evt) {

        switch (evt.sensor.getType()) {

            case Sensor.TYPE_MAGNETIC_FIELD:

                // Magnetometer readings are always copied and the orientation recomputed, whatever
                // the flag is.
                System.arraycopy(evt.values, 0, geomagneticValues, 0, 3);
                SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagneticValues);

                //direction adjustment
                SensorManager.getOrientation(rotationMatrix, orientationValues);

                break;

            case Sensor.TYPE_ACCELEROMETER:
                //captures and processes only if the extra angles are enabled
                if (MainActivity.extraAngles) {

                    // The gravity array changes only while extraAngles is true and otherwise keeps
                    // its last value.
                    System.arraycopy(evt.values, 0, gravity, 0, 3);
                    SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagneticValues);
                    SensorManager.getOrientation(rotationMatrix, orientationValues);

                    float[] inclinationMatrix = new float[9];
                    // Rotation matrix based on current reading
                    SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagneticValues);

                    // acos of a matrix entry in degrees, rounded. An entry of 1 gives 0° and 0
                    // gives 90°. Only X and Z are shown in the label.
                    int degreesAngleX = (int) Math.round(Math.toDegrees(Math.acos(rotationMatrix[8])));
                    int degreesAngleY = (int) Math.round(Math.toDegrees(Math.acos(rotationMatrix[7])));
                    int degreesAngleZ = (int) Math.round(Math.toDegrees(Math.acos(rotationMatrix[6])));
                    int degreesAngleX2 = (int) Math.round(Math.toDegrees(Math.acos(rotationMatrix[5])));

                    float rotationAngle = Math.round(Math.toDegrees(Math.acos(rotationMatrix[6])));

                    //angle label
                    MainActivity.angleText = degreesAngleX + ":" + degreesAngleZ;

                    // setGrau2 assigns the same value again and also recomputes the rotation
                    // lines.
                    activity.paintSurface.angleView.rotationDeg = rotationAngle;

                    activity.paintSurface.angleView.setGrau2(rotationAngle);
                    activity.paintSurface.redraw();
                }
                break;
        }
    }
}
