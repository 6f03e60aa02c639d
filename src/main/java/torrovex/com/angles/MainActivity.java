package torrovex.com.angles;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Atividade principal.
 *
 */
public class MainActivity extends Activity {

    private Display display;
    PaintSurface paintSurface;
    /**
     * Static flag read by SensorListener and AngleView; accelerometer readings and the rotation
     * lines are handled only while it is true.
     */
    public static boolean extraAngles = false;
    /**
     * PaintSurface clears this the first time it is built, so the tip dialog appears once per
     * process.
     */
    public static boolean showTip = true;
    /**
     * SensorListener writes this as "X:Z" whole degrees, and AngleView draws it only while
     * extraAngles is true.
     */
    public static String angleText = "";
    boolean state = false;
    int counter = 0;
    //defines a view current displayed
    int screen = 1;
    //banner ad view
    AdView adView = null;
    //interstitial ad
    InterstitialAd interstitial = null;
    boolean active = true;
    //true while the interstitial ad may still be loaded and shown
    boolean adPending;
    //the request builder used for banner ads
    AdRequest.Builder adRequestBuilder;
    //sensor listener, unregistered while the activity is paused
    SensorListener listener;

    //overlay drawing mode (0 = off)
    public static int xMode = 0;

    /**
     * Builds a new request on every call. The interstitial must already exist, and showMenu
     * creates it before AdLoadTask can call this.
     */
    final void requestInterstitial() {
        @SuppressWarnings("deprecation")
        AdRequest adRequest = new AdRequest.Builder().a();
        interstitial.loadAd(adRequest);
    }

    @SuppressWarnings("deprecation")
    public void showMenu() {

        setContentView(R.layout.activity_menu);
        screen = 1;
        //works with ad object
        LinearLayout mContainer = (LinearLayout) findViewById(R.id.adMob);

        // The banner is created once and reused on later menu visits. A view can have only one
        // parent, so the old container gives it up before the new one takes it.
        if (adView == null) {

            adView = new AdView(this);
            adView.setAdSize(AdSize.a);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            // Kept so AdLoadTask can build the banner request after the menu is shown.
            adRequestBuilder = new AdRequest.Builder();

            mContainer.addView(adView);

        } else {
            ((LinearLayout) adView.getParent()).removeView(adView);
            mContainer.addView(adView);
        }

        //creates interstitial ad object
        if (interstitial == null) {

            // Created only once; its listener brings the menu back.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitial.setAdListener(new AdLoadListener(this));
        }

        //binds start button element click listener
        ((Button) findViewById(R.id.btStartMenu)).setOnClickListener(new StartClickListener(this));

        //binds exit button element click listener
        ((Button) findViewById(R.id.btExitMenu)).setOnClickListener(new ExitClickListener(this));

        //loads the ads
        new AdLoadTask(this).execute("");
    }

    /**
     * Inscreve o sensores.
     *
     * @param sensorManager gerenciador dos sensores.
     * @param listener      listener que trata as novas leituras.
     */
    public void registerSensors(SensorManager sensorManager, SensorEventListener listener) {

        sensorManager.registerListener(listener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(listener,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void showMain() {

        setContentView(R.layout.activity_main);
        // With screen at 2, onBackPressed does nothing on the main screen.
        screen = 2;

        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        paintSurface = (PaintSurface) findViewById(R.id.paint_surface);
        // This must be set before bindControls, which finds every control through the activity.
        paintSurface.activity = this;
        paintSurface.bindControls();

        ((Button) findViewById(R.id.btMenu)).setOnClickListener(new MenuClickListener(this));
    }

    @Override
    public void onBackPressed() {

        // Back exits only from the menu screen.
        if (screen == 1) {

            onDestroy();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //hides actionbars and full screen app
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before any content view is set; showMenu sets it
        // further down.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The first menu visit loads the interstitial, and the first Menu click may show it.
        adPending = true;

        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // Suporte baseado tanto nos sensores quanto no acelerometro e magnetometro.
        final float[] acelerometroValores = new float[3];
        // The listener keeps these arrays and overwrites them in place on each reading.
        final float[] magneticoValores = new float[3];
        final float[] orientacaoValores = new float[3];
        final float[] rotate = new float[9];
        listener = new SensorListener(this, acelerometroValores, rotate, magneticoValores, orientacaoValores);
        registerSensors(sensorManager, listener);

        showMenu();
    }

    @Override
    protected void onDestroy() {

        System.gc();
        super.onDestroy();

        super.finish();
        // Ending the process means static fields such as showTip and xMode start from their
        // initial values on the next launch.
        System.exit(0);
    }

    /**
     * Chamado quando ja nao existe mais interacao com o usuario
     */
    @Override
    protected void onPause() {

        super.onPause();
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
        try {

            // The camera field is not cleared here, so onStop repeats this release. The exception
            // from stopping an already released camera is caught and ignored.
            if (paintSurface != null && paintSurface.camera != null) {

                paintSurface.camera.stopPreview();
                paintSurface.camera.release();
            }

        } catch (Exception exception) {
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Takes back the sensors and the camera that onPause released. A camera that is still
        // null waits for the tip's OK or HideSpinnerTask to open it.
        registerSensors((SensorManager) getSystemService(Context.SENSOR_SERVICE), listener);
        if (paintSurface != null && paintSurface.camera != null) {

            paintSurface.openCamera();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();

        try {

            if (paintSurface != null && paintSurface.camera != null) {

                paintSurface.camera.stopPreview();
                paintSurface.camera.release();
            }

        } catch (Exception exception) {
        }
    }
}
