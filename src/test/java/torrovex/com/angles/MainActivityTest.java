/*
 * Drives MainActivity under Robolectric through the menu, the tip dialog and the camera screen,
 * and checks the angle overlay, its buttons, the sensors, the ads and the lifecycle releases.
 * launch sends AsyncTask work to a paused executor, so after each action settle alternates
 * background and main-looper work until both are empty; click and openMain build on that to reach
 * the camera screen. exitStatus traps System.exit with a temporary SecurityManager.
 * RecordingCanvas keeps what onDraw draws so tests can compare it as strings and array lengths.
 */
package torrovex.com.angles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds queued background steps until runAll is called, so tests can look at the state between
     * a click and its asynchronous follow-up.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // Static flags outlive a test in one run; a new process starts from these.
        MainActivity.showTip = true;
        MainActivity.extraAngles = false;
        MainActivity.xMode = 0;
        MainActivity.angleText = "";
        AngleView.extraOffset = 0;
        // Set before the activity is built so that tasks queued during setup wait here; the launch
        // test relies on this to swap in counting ad objects before the ads are requested.
        ShadowPausedAsyncTask.overrideExecutor(background);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Runs the queued tasks' background steps, then the main thread, until nothing is left. */
    private void settle() {
        // A do-while, so the main looper is drained even when nothing is queued; a main-thread
        // step may queue a new task, so the loop runs again while tasks remain.
        do {
            background.runAll();
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        } while (background.hasQueuedTasks());
    }

    private void click(int id) {
        // Always settles, so both halves of the asynchronous work are done afterwards; tests that
        // need the state in between call performClick directly.
        activity.findViewById(id).performClick();
        settle();
    }

    /** Start, then the tip's OK: the main screen with the camera open. */
    private PaintSurface openMain() {
        // Drains the work queued during launch before Start is pressed.
        settle();
        click(R.id.btStartMenu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the OK's queued work run before paintSurface is read.
        settle();
        return activity.paintSurface;
    }

    private void pressBack() {
        // Sends a full press, down then up, because a key handler may act on either event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Runs the action and returns the status it asked the process to exit with, or -1. */
    private static int exitStatus(Runnable action) {
        // An array so the anonymous manager can write to it; it stays -1 if exit is never
        // requested.
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so only exit is intercepted and the previous manager
        // can be restored afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the exit so the test JVM survives; the exception leaves
                // action.run and is swallowed below.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException exited) {
        } finally {
            // Restored in finally, so it also happens when the action throws something other than
            // the exit exception.
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Keeps what the overlay draws. */
    static class RecordingCanvas extends Canvas {
        /**
         * Each line is stored as "startX,startY,stopX,stopY" built from float toString, so tests
         * build their expected strings the same way, for example "0.0,...".
         */
        final List<String> lines = new ArrayList<>();
        /**
         * Keeps the raw point arrays; four floats make one segment, so 16 floats are four
         * segments.
         */
        final List<float[]> segments = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(startX + "," + startY + "," + stopX + "," + stopY);
        }

        @Override
        public void drawLines(float[] points, Paint paint) {
            segments.add(points);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }
    }

    private static RecordingCanvas draw(AngleView view) {
        RecordingCanvas canvas = new RecordingCanvas();
        // Calls onDraw directly, without layout or invalidate, so the output depends only on the
        // view's fields at this moment.
        view.onDraw(canvas);
        return canvas;
    }

    /** A camera whose only flash mode is "off". */
    @Implements(Camera.class)
    public static class CameraWithoutFlash extends ShadowCamera {
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            // Leaves "off" as the only supported mode, which the tests expect to hide the flash
            // button.
            shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF);
            return parameters;
        }
    }

    /**
     * Counts the requests built, so a test can swap it into the activity's adRequestBuilder.
     */
    static class CountingBuilder extends AdRequest.Builder {
        int built;

        @Override
        public AdRequest a() {
            built++;
            return super.a();
        }
    }

    /**
     * Counts loadAd calls, to prove that the interstitial is loaded exactly once.
     */
    static class CountingInterstitial extends InterstitialAd {
        int loads;

        CountingInterstitial(Context context) {
            super(context);
        }

        @Override
        public void loadAd(AdRequest request) {
            loads++;
            super.loadAd(request);
        }
    }

    @Test
    public void launchShowsTheMenuFullScreenAndLoadsBothAds() {
        CountingBuilder banner = new CountingBuilder();
        CountingInterstitial interstitial = new CountingInterstitial(activity);
        // Swapped in after setup but before settle, so counts of 1 show that the requests come
        // from work queued during launch.
        activity.adRequestBuilder = banner;
        activity.interstitial = interstitial;
        settle();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(activity.adView);
        // The banner must be the first child of the adMob container.
        assertSame(activity.adView, ((ViewGroup) activity.findViewById(R.id.adMob)).getChildAt(0));
        assertEquals("Start", ((Button) activity.findViewById(R.id.btStartMenu)).getText().toString());
        assertEquals("Exit", ((Button) activity.findViewById(R.id.btExitMenu)).getText().toString());
        assertEquals(1, banner.built);
        assertEquals(1, interstitial.loads);
    }

    @Test
    public void exitAndBackOnTheMenuEndTheProcess() {
        assertEquals(0, exitStatus(() -> activity.findViewById(R.id.btExitMenu).performClick()));
        // finish must run before System.exit, because the trapped exit throws and cuts off
        // anything that follows it.
        assertTrue(activity.isFinishing());

        // A fresh activity, because the first is finishing; the controller still points to the old
        // one.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, exitStatus(this::pressBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startOpensTheMainScreenAfterAPauseWhereBackDoesNothing() {
        settle();
        activity.findViewById(R.id.btStartMenu).performClick();
        // The main screen appears only once the queued work runs.
        assertNull(activity.findViewById(R.id.frame));
        settle();

        assertTrue(activity.findViewById(R.id.paint_surface) instanceof PaintSurface);
        assertNotNull(activity.findViewById(R.id.layout));
        assertNotNull(activity.findViewById(R.id.frame));
        // -1 means back on the main screen never asks for an exit.
        assertEquals(-1, exitStatus(this::pressBack));
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = CameraWithoutFlash.class)
    public void theTipShowsOnceAndItsOkOpensTheCameraAndPlacesTheOverlay() {
        PaintSurface surface = openMain();

        assertTrue(shadowOf(surface.camera).isPreviewing());
        assertEquals(View.GONE, surface.btFlash.getVisibility());
        FrameLayout frame = activity.findViewById(R.id.frame);
        assertSame(frame, surface.angleView.getParent());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The centre is half the width left beside the layout, for example a 480 px screen with a
        // 160 px layout gives (480 - 160) >> 1 = 160.
        assertEquals((width - activity.findViewById(R.id.layout).getWidth()) >> 1, surface.angleView.centerX, 0);

        click(R.id.btMenu);
        click(R.id.btStartMenu);
        // showTip stays off after the first OK, so a second Start shows no new dialog but still
        // reopens the camera and re-attaches the overlay.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(shadowOf(activity.paintSurface.camera).isPreviewing());
        assertNotNull(activity.paintSurface.angleView.getParent());
        assertEquals(View.GONE, activity.paintSurface.btFlash.getVisibility());
    }

    @Test
    public void theOverlayDrawsItsAxesTheAngleLineAndItsLabel() {
        AngleView view = openMain().angleView;
        RecordingCanvas canvas = draw(view);

        // Order matters: the horizontal axis at centerY from x 0 to radius, the vertical axis over
        // the full height, then the angle line from the centre to its end.
        assertEquals(List.of(
                "0.0," + view.centerY + "," + view.radius + "," + view.centerY,
                view.centerX + ",0.0," + view.centerX + "," + view.viewHeight,
                view.centerX + "," + view.centerY + "," + view.endX + "," + view.endY), canvas.lines);
        // The only label drawn is the starting angle of 45 degrees.
        assertEquals(List.of("45.0"), canvas.texts);
        // The line points up and to the right.
        assertTrue(view.endX > view.centerX && view.endY < view.centerY);
    }

    @Test
    public void plusAndMinusChangeTheAngleByOneDegreeAndWrap() {
        PaintSurface surface = openMain();
        click(R.id.btMais);
        assertEquals("46.0", surface.editAngle.getText().toString());
        click(R.id.btMenos);
        click(R.id.btMenos);
        assertEquals("44.0", surface.editAngle.getText().toString());

        // angleDeg holds the negated shown angle, so -360 shows as 360 and plus wraps it to 1
        // rather than 361.
        surface.angleView.angleDeg = -360;
        click(R.id.btMais);
        assertEquals("1.0", surface.editAngle.getText().toString());
        surface.angleView.angleDeg = 0;
        // From 0, minus wraps to 359 rather than -1.
        click(R.id.btMenos);
        assertEquals("359.0", surface.editAngle.getText().toString());
    }

    @Test
    public void aTypedAngleIsFilteredAndSetOnDone() {
        EditText edit = openMain().editAngle;
        for (int i = 0; i < 8; i++) {
            edit.getText().append("1");
        }
        // The eighth "1" is refused, which caps the field at seven characters.
        assertEquals("1111111", edit.getText().toString());
        edit.setText("");
        for (String key : new String[] {"1", "2", ".", "3", "4", "5"}) {
            edit.getText().append(key);
        }
        // The third decimal is dropped, so at most two digits follow the point.
        assertEquals("12.34", edit.getText().toString());
        edit.setText("123456");
        edit.getText().append("78");
        // An insertion that would pass seven characters is dropped whole, not cut to "1234567".
        assertEquals("123456", edit.getText().toString());

        edit.setText("30");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("30.0", edit.getText().toString());
        // The typed value is stored negated, as -30.
        assertEquals(-30, activity.paintSurface.angleView.angleDeg, 0);
        edit.setText("725");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // SEND is accepted like DONE, and 725 wraps to 725 - 720 = 5.
        assertEquals("5.0", edit.getText().toString());
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        edit.setText(".");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Empty text and a lone point are both ignored, so the angle stays at -5.
        assertEquals(-5, activity.paintSurface.angleView.angleDeg, 0);
    }

    @Test
    public void lineWidthPlusAndMinusFollowTheAxisWidth() {
        AngleView view = openMain().angleView;
        click(R.id.btMaisLinha);
        // One plus step moves the axis width from 3 to 4; the angle and label widths are expected
        // at 5 here and at 2 after one minus.
        assertEquals(4, view.axisPaint.getStrokeWidth(), 0);
        assertEquals(5, view.anglePaint.getStrokeWidth(), 0);
        assertEquals(5, view.labelPaint.getStrokeWidth(), 0);
        click(R.id.btMenosLinha);
        assertEquals(3, view.axisPaint.getStrokeWidth(), 0);
        assertEquals(2, view.anglePaint.getStrokeWidth(), 0);
        assertEquals(2, view.labelPaint.getStrokeWidth(), 0);
    }

    @Test
    public void aTouchMovesTheOverlayCentre() {
        AngleView view = openMain().angleView;
        // A single down event moves the centre straight to the touch point, and the overlay is not
        // re-parented.
        touch(view, MotionEvent.ACTION_DOWN, 40, 70);
        assertEquals(40, view.centerX, 0);
        assertEquals(70, view.centerY, 0);
        assertSame(activity.findViewById(R.id.frame), view.getParent());
    }

    @Test
    public void theFlashButtonTurnsTheTorchOnAndOff() {
        PaintSurface surface = openMain();
        // The default shadow camera has a flash mode, so the button shows.
        assertEquals(View.VISIBLE, surface.btFlash.getVisibility());

        click(R.id.btFlash);
        // The first press sets torch mode and a red label; the second sets off mode and a black
        // label.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, surface.camera.getParameters().getFlashMode());
        assertEquals(Color.RED, surface.btFlash.getCurrentTextColor());
        click(R.id.btFlash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, surface.camera.getParameters().getFlashMode());
        assertEquals(Color.BLACK, surface.btFlash.getCurrentTextColor());
    }

    @Test
    public void aCameraWithoutAFlashModeHasNoFlash() {
        PaintSurface surface = openMain();
        assertTrue(surface.hasFlash());
        // Called with no modes, this leaves the supported list empty, and hasFlash must then
        // report false.
        shadowOf(surface.camera.getParameters()).setSupportedFlashModes();
        assertFalse(surface.hasFlash());
    }

    @Test
    public void extraAnglesFollowTheSensorsWhileOn() {
        AngleView view = openMain().angleView;
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The phone lies flat, its top towards the north.
        SensorEvent flat = SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.81f}).build();
        // Events go to every registered listener; while extra angles are off they must leave
        // angleText empty.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(magnetometer, new float[] {0, 20, -40}).build());
        shadowOf(sensors).sendSensorEventToListeners(flat);
        assertEquals("", MainActivity.angleText);

        Button button = activity.findViewById(R.id.btXMODE);
        click(R.id.btXMODE);
        assertTrue(MainActivity.extraAngles);
        assertEquals(Color.RED, button.getCurrentTextColor());
        shadowOf(sensors).sendSensorEventToListeners(flat);
        // With the phone flat and its top to the north, the text reads "0:90" and the rotation is
        // 90 degrees.
        assertEquals("0:90", MainActivity.angleText);
        assertEquals(90, view.rotationDeg, 0);
        // The second line then points straight up, one radius above the centre.
        assertEquals(view.centerY - view.radius, view.endY2, 0.01);
        RecordingCanvas canvas = draw(view);
        // Seven lines, where the plain overlay draws three; the labels come in the order rotation,
        // sensor text, angle.
        assertEquals(7, canvas.lines.size());
        assertEquals(List.of("90.0", "0:90", "45.0"), canvas.texts);

        click(R.id.btXMODE);
        assertFalse(MainActivity.extraAngles);
        assertEquals(Color.BLACK, button.getCurrentTextColor());
    }

    @Test
    public void theModeButtonCyclesTheRectangles() {
        AngleView view = openMain().angleView;
        // btExit is the mode button, labelled "[ ]" for no rectangles.
        Button mode = activity.findViewById(R.id.btExit);
        View plus = activity.findViewById(R.id.btMaisBarra);
        View minus = activity.findViewById(R.id.btMenosBarra);
        assertEquals("[ ]", mode.getText().toString());
        assertFalse(plus.isEnabled() || minus.isEnabled());

        click(R.id.btExit);
        assertEquals("[1]", mode.getText().toString());
        assertTrue(plus.isEnabled() && minus.isEnabled());
        // Mode [1] draws 16 floats, four segments; mode [2] draws 32, eight segments.
        assertEquals(16, draw(view).segments.get(0).length);
        click(R.id.btExit);
        assertEquals("[2]", mode.getText().toString());
        assertEquals(32, draw(view).segments.get(0).length);
        click(R.id.btExit);
        assertEquals("[ ]", mode.getText().toString());
        assertFalse(plus.isEnabled() || minus.isEnabled());
        // Back at "[ ]", drawLines is not called at all.
        assertTrue(draw(view).segments.isEmpty());
    }

    @Test
    public void holdingABarButtonStepsTheRectanglesUntilReleased() throws InterruptedException {
        openMain();
        // Mode [1] enables the bar buttons.
        click(R.id.btExit);
        // Real threads replace the paused executor so that the repeating step runs while the test
        // thread sleeps; settle cannot be used from here on.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(task).start());

        int grown = hold(R.id.btMaisBarra);
        assertTrue("grew by " + grown, grown > 0);
        // extraOffset starts at 0 from launch, so it equals the growth.
        assertEquals(grown, AngleView.extraOffset);
        int shrunk = hold(R.id.btMenosBarra);
        assertTrue("shrank by " + shrunk, shrunk < 0);
    }

    /** Holds the button for half a second and returns how far extraOffset moved. */
    private int hold(int id) throws InterruptedException {
        View button = activity.findViewById(id);
        int before = AngleView.extraOffset;
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        Thread.sleep(500);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        // Waits for any step already in flight before reading the value at release.
        Thread.sleep(250);
        int released = AngleView.extraOffset;
        Thread.sleep(250);
        // Runs any posted main-thread steps; the value must still match the one at release, which
        // proves that release stops the stepping.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(released, AngleView.extraOffset);
        return released - before;
    }

    @Test
    public void menuReleasesTheCameraAndShowsTheInterstitialOnce() {
        Camera camera = openMain().camera;
        click(R.id.btMenu);
        assertTrue(shadowOf(camera).isReleased());
        // After settle nothing is left pending, and the menu is back.
        assertFalse(activity.adPending);
        assertNotNull(activity.findViewById(R.id.btStartMenu));

        click(R.id.btStartMenu);
        Camera second = activity.paintSurface.camera;
        // Without settle, the camera is released at once, but the menu returns only after the
        // queued work runs.
        activity.findViewById(R.id.btMenu).performClick();
        assertTrue(shadowOf(second).isReleased());
        assertNull(activity.findViewById(R.id.btStartMenu));
        settle();
        assertNotNull(activity.findViewById(R.id.btStartMenu));
    }

    @Test
    public void pausingReleasesTheCameraAndSensorsTillResumedAndStoppingReleasesTheCamera() {
        Camera camera = openMain().camera;
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Pausing must release the camera and unregister every sensor listener.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        // Resume registers the sensors again and opens a new, previewing camera on paintSurface.
        controller.resume();
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        assertTrue(shadowOf(activity.paintSurface.camera).isPreviewing());
        // Returning through the menu gives a fresh camera before stop, which must release it.
        click(R.id.btMenu);
        click(R.id.btStartMenu);
        camera = activity.paintSurface.camera;
        controller.stop();
        assertTrue(shadowOf(camera).isReleased());
    }
}
