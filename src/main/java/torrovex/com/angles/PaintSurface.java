/*
 * Holds the camera preview and the angle overlay of the drawing screen. The constructor runs when
 * the layout inflates: it measures the screen, prepares the pencils and flash bitmaps, then either
 * shows the tip dialog once per process or starts HideSpinnerTask. showMain then sets activity and
 * calls bindControls, which wires the buttons and the angle field to listeners. The angle, stroke,
 * mode and text listeners change angleView or the mode and then call redraw. openCamera starts the
 * preview and creates angleView on its first call, so redraw depends on it having run.
 */
package torrovex.com.angles;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.Camera;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.List;

public class PaintSurface extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Created by the first openCamera call and kept for later calls; it stays null until then.
	 */
	AngleView angleView;
	private FrameLayout altLayout;
	MainActivity activity;
	Context context;
	private SurfaceHolder holder;
	
	boolean ready;
	Button btFlash;
	//device camera
	Camera camera;
	//parameters for possible camera object to change flash mode
    Camera.Parameters cameraParams;
	boolean torchOn = false;
	public Paint paintBluePencil, paintRedPencil;
	Bitmap logoOff, logoOn;
	/**
	 * Reset to 0 each time bindControls runs.
	 */
	int stepDirection = 0;
	boolean firstTime = true;
	/**
	 * Static, so it outlives this view: the first redraw in the process sets it, and nothing here
	 * clears it.
	 */
	public static boolean previewShown = false;
	//width measure of the device screen
	float screenWidth;
	//height measure of the device screen
	float drawHeight, halfHeight;
	//starting point of flash light switch canvas draws
	float offX, offY;
	
	EditText editAngle;
	
	/**
	 * Constroi a view de acordo com o contexto e os atributos.
	 * 
	 * @param theContext Contexto da aplicacao.
	 * @param attrs Atributos da view.
	 */
	public PaintSurface(Context theContext, AttributeSet attrs) {

		//uses this view inflation constructor used by ordinary java objects
		super(theContext, attrs);
		context = theContext;
		holder = getHolder();
		ready = false;
		
		//gets the android display object
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		//and finally uses it to fetch widht and height attributes
		Point size = new Point();
		display.getSize(size);
		
		//converts 50 DIP to pixels
		float densidadeDeterminada = context.getResources().getDisplayMetrics().density * 50.0f;

		screenWidth = size.x;
		// The bottom 50 dp are left out: at density 2.0 that is 100 px, so a 1920 px screen gives
		// drawHeight 1820 and halfHeight 910.
		drawHeight = size.y - densidadeDeterminada;
		halfHeight = drawHeight / 2.0f;
		//creates bluePencil object
		paintBluePencil = new Paint();
		//sets a default text
        paintBluePencil.setTextSize(160);
        //sets blue paint style
        paintBluePencil.setColor(Color.BLUE);
        paintRedPencil = new Paint();
        paintRedPencil.setTextSize(120);
        paintRedPencil.setColor(Color.RED);
        logoOff = BitmapFactory.decodeResource(getResources(),R.drawable.soff);
        logoOn = BitmapFactory.decodeResource(getResources(), R.drawable.son);
        // Places the flash bitmap 3 px in from the right edge and from drawHeight; with a width of
        // 1080 and a 100 px bitmap, offX is 977.
        offX = screenWidth - logoOff.getWidth() - 3.0f;
        offY = drawHeight - logoOff.getHeight() - 3.0f;
		
		if (MainActivity.showTip) {

			// Cleared before the dialog shows, so only the first PaintSurface built in the process
			// shows it. setCancelable(false) leaves OK, handled by TipDialogListener, as the only
			// way to close it.
			MainActivity.showTip = false;

			AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
			builder.setTitle("tip")
			.setMessage("tip, you can touch on screen to change center position.")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton("OK", new TipDialogListener(this))
			.setCancelable(false).show();

		} else {
			new HideSpinnerTask(this).execute("");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int formato, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	}
	
	/**
	 * Needs activity set and the main layout in place, since every control is found through
	 * activity.findViewById; showMain does both before calling it.
	 */
	public void bindControls() {

		editAngle = (EditText)activity.findViewById(R.id.edit);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new DecimalInputFilter(this, 7, 2);
		editAngle.setFilters(filters);
		Button btMais = (Button)activity.findViewById(R.id.btMais);
		btMais.setOnClickListener (new IncreaseAngleListener(this));
		
		Button btMenos = (Button)activity.findViewById(R.id.btMenos);
		btMenos.setOnClickListener(new DecreaseAngleListener(this));
		
		Button btMaisLinha = (Button)activity.findViewById(R.id.btMaisLinha);
		btMaisLinha.setOnClickListener(new IncreaseStrokeListener(this));
		
		Button btMenosLinha = (Button)activity.findViewById(R.id.btMenosLinha);
		btMenosLinha.setOnClickListener(new DecreaseStrokeListener(this));
		
		btFlash = (Button)activity.findViewById(R.id.btFlash);
		btFlash.setOnClickListener(new FlashOnClickListener(this));
		
		Button btMaisBarra = (Button)activity.findViewById(R.id.btMaisBarra);
		stepDirection = 0;
		
		btMaisBarra.setOnTouchListener(new IncreaseTouchListener(this));
		
		Button btmodoX = (Button)activity.findViewById(R.id.btXMODE);
		btmodoX.setOnClickListener(new FlashToggleClickListener(this, btmodoX));
		
		Button btMenosBarra = (Button)activity.findViewById(R.id.btMenosBarra);
		btMenosBarra.setOnTouchListener(new DecreaseTouchListener(this));
		
		// The bar buttons start disabled; ModeClickListener enables them while the mode is 1 or 2.
		btMaisBarra.setEnabled(false);
	    btMenosBarra.setEnabled(false);
		Button btMode = (Button)activity.findViewById(R.id.btExit);
	    btMode.setOnClickListener(new ModeClickListener(this, btMode, btMaisBarra, btMenosBarra));
		editAngle.setSingleLine(true);
	    editAngle.setOnEditorActionListener(new AngleInputListener(this));
	
	}
	
	/**
	 * Taking angleView out of the frame and adding it back makes the frame lay it out and draw it
	 * again, so onDraw sees the changed fields. altLayout is set only by openCamera, which must
	 * have run first.
	 */
	public void redraw() {
		
		altLayout.removeView(angleView);
        altLayout.addView(angleView);
        
        if(PaintSurface.previewShown == false){
        	
        	
        	PaintSurface.previewShown = true;
        }
	}
	
	/**
	 * Reports a usable flash. It returns false without a camera, without a current flash mode, or
	 * when off is the only supported mode; ["off", "torch"] gives true.
	 */
	public boolean hasFlash() {

        if (camera == null) {

            return false;
        }

        Camera.Parameters cameraParameters = camera.getParameters();

        if (cameraParameters.getFlashMode() == null) {

            return false;
        }

        List<String> supportedFlashModes = cameraParameters.getSupportedFlashModes();
        if (supportedFlashModes == null || supportedFlashModes.isEmpty() ||
                supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)) {

            return false;
        }

        return true;
    }
	
	/**
	 * Opens the camera, starts the preview and adds the angle view to the screen.
	 */
	public void openCamera() {
		//opens camera and starts it
		camera = Camera.open();
		// Camera.open gives null on a device without a back camera. Failures while starting the
		// preview are swallowed, so the overlay below is still added.
		if (camera != null) {
	   		cameraParams = camera.getParameters();
	   		try {
	            camera.setPreviewDisplay(holder);
	            camera.startPreview();
	        } catch (Exception e){
	        }
		}

        // A later call, such as from onResume after onPause released the camera, reuses the
        // existing view and only redraws.
        if (altLayout != null && angleView != null) {

            redraw();

        } else {

            altLayout = (FrameLayout)activity.findViewById(R.id.frame);
            // AngleView reads the width of the layout with id layout, so the main screen must
            // already be set.
            angleView = new AngleView(context, activity);
            altLayout.addView(angleView);
        }
    }

}
