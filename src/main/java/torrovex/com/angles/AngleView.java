package torrovex.com.angles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Angle model visualisation
 * Desenha o grafico
 *
 */
public class AngleView extends SurfaceView {

    /**
     * Always 0.
     */
    public final int kind;
    MainActivity activity;
    public Canvas canvas;

    //==== Paints ====

    public Paint axisPaint, anglePaint, labelPaint;

    //==== Circle & cartesian plane properties ====

    //coordinates of the each angle view line on canvas
    public float centerX, centerY, tickX, tickY, gapX, barLength;
    /**
     * Line end points sit at distance radius from the center. endX/endY belong to the main angle,
     * and 2 to 5 belong to the rotation lines.
     */
    public float endX, endY, endX2, endY2, endX3, endY3, endX4, endY4, endX5, endY5;

    //holds the width and height of the phone screen
    public float viewWidth, viewHeight;
    public float radius, spacing;
    // main angle and rotation angle in degrees
    public float angleDeg = -45.0f, rotationDeg = 0;

    public float gapY;
    //x position of the rotation angle label
    float labelX;

    public String angleText = "";

    //extra offset added to the rectangle heights
    public static int extraOffset = 0;

    public AngleView(Context theContext, MainActivity theActivity) {

        super(theContext);
        kind = 0;
        axisPaint = new Paint();
        anglePaint = new Paint();
        labelPaint = new Paint();
        activity = theActivity;

        // y grows downward on the canvas, so the negative default of -45 points up and to the
        // right. Labels show the absolute value, here "45.0".
        angleText = Math.abs(angleDeg) + "";

        //==== Paints settings ====
        axisPaint.setARGB(255, 200, 0, 0);
        axisPaint.setTextSize(60);

        anglePaint.setColor(Color.GREEN);
        anglePaint.setTextSize(60);

        labelPaint.setColor(Color.BLUE);
        labelPaint.setTextSize(60);

        // Paint's default stroke width is 0, so the axis gets 3. Angle and label build on the
        // already changed axis width and get 6.
        axisPaint.setStrokeWidth(axisPaint.getStrokeWidth() + 3);
        anglePaint.setStrokeWidth(axisPaint.getStrokeWidth() + 3);
        labelPaint.setStrokeWidth(axisPaint.getStrokeWidth() + 3);


        LinearLayout linLayout = (LinearLayout) theActivity.findViewById(R.id.layout);
        // SurfaceView skips onDraw by default; without this the overlay would draw nothing.
        setWillNotDraw(false);

        //gets Display object that allows us to acquire
        //width and height screen measures
        Display display = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //holds the measures
        Point size = new Point();
        display.getSize(size);
        viewWidth = size.x;
        viewHeight = size.y;

        // Width minus the control column. For example, 1080 - 280 gives radius 800, and the shift
        // halves it to centerX 400, rounding down on odd values.
        radius = size.x - linLayout.getWidth();
        centerX = (size.x - linLayout.getWidth()) >> 1;
        centerY = size.y >> 1;

        //auxiliar variables for x view
        labelX = centerX / 3.0f;
        // These are quarter screen heights. With a height of 1920, tickY is 480 and tickX is
        // centerX - 480.
        tickX = centerX - (viewHeight / 4);
        tickY = viewHeight / 4;
        gapY = viewHeight / 2;
        gapX = centerX - (viewHeight / 2.5f);
        // spacing is height / 1.25, so 1920 gives 1536. barLength equals the height, so the extra
        // angle label sits at the bottom.
        spacing = viewHeight / (2.5f / 2.0f);

        barLength = viewHeight / 5.0f * 5.0f;

        //line drawing calculations
        //line 1
        endX = (float) (centerX + radius * Math.cos(Math.toRadians(angleDeg + 0)));
        endY = (float) (centerY + radius * Math.sin(Math.toRadians(angleDeg + 0)));
        //line 2
        endX2 = (float) (centerX + radius * Math.cos(Math.toRadians(rotationDeg + 0)));
        endY2 = (float) (centerY + radius * Math.sin(Math.toRadians(rotationDeg + 0)));
        //line 3
        endX3 = (float) (centerX + radius * Math.cos(Math.toRadians(-rotationDeg + 180)));
        endY3 = (float) (centerY + radius * Math.sin(Math.toRadians(-rotationDeg + 180)));
        //line 4
        endX4 = (float) (centerX + radius * Math.cos(Math.toRadians(rotationDeg)));
        endY4 = (float) (centerY + radius * Math.sin(Math.toRadians(rotationDeg)));
        //line 5
        endX5 = (float) (centerX + radius * Math.cos(Math.toRadians(rotationDeg + 180)));
        endY5 = (float) (centerY + radius * Math.sin(Math.toRadians(rotationDeg + 180)));

    }

    /***
     * metodo para o centro
     *
     * @param x
     *           coordenada x de deslocamente
     * @param y
     *           coordenada y de deslocamento
     */
    public void moveCenter(float x, float y) {

        // Only the main line and the ticks follow the new center. The rotation end points keep the
        // old center until setGrau2 runs.
        centerX = x;
        centerY = y;

        //calculo da reta do angulo para aplicar novo angulo
        endX = (float) (centerX + radius * Math.cos(Math.toRadians(angleDeg + 0)));
        endY = (float) (centerY + radius * Math.sin(Math.toRadians(angleDeg + 0)));

        //calculo para coordenada x (quadrados)
        tickX = centerX - (viewHeight / 4);
        // Relative to the center, unlike the constructor. With the center at mid-height the two
        // agree, for example 960 - 480 = 480.
        tickY = centerY - (viewHeight / 4);

        //reset da tela para efetuar mudancas
        activity.paintSurface.redraw();

    }

    /**
     * Stores the angle and writes its absolute value into the field, so -30 becomes "30.0".
     */
    public void setAngulo(float degree, EditText theEdit) {

        angleDeg = degree;
        //recomputes the end of the angle line
        endX = (float) (centerX + radius * Math.cos(Math.toRadians(angleDeg + 0)));
        endY = (float) (centerY + radius * Math.sin(Math.toRadians(angleDeg + 0)));

        //updates the angle text field with the absolute degree
        theEdit.setText(Math.abs(angleDeg) + "");

    }

    /**
     * Chamado para desenhar a surface.
     *
     * @param canvas
     *           Canvas do desenho.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        angleText = String.valueOf(Math.abs(angleDeg));
        this.canvas = canvas;
        //Desenhando as linhas de referencia
        //Relacao a Y
        canvas.drawLine(0, centerY, radius, centerY, axisPaint);

        //Relacao a X
        canvas.drawLine(centerX, 0, centerX, viewHeight, axisPaint);

        //Desenhando a linha principal
        canvas.drawLine(centerX, centerY, endX, endY, anglePaint);

        if(MainActivity.extraAngles == true) {

            //extra line angle to Y

            canvas.drawText(String.valueOf(Math.abs(rotationDeg)), labelX, 50, labelPaint);

            //rotation line 1
            canvas.drawLine(centerX, centerY, endX2, endY2, labelPaint);

            //rotation line 2
            canvas.drawLine(centerX, centerY, endX3, endY3, labelPaint);

            //rotation line 3
            canvas.drawLine(centerX, centerY, endX4, endY4, labelPaint);

            //rotation line 4
            canvas.drawLine(centerX, centerY, endX5, endY5, labelPaint);

            //angle label to X
            canvas.drawText(MainActivity.angleText, 10, barLength, axisPaint);

        }

        //angle label to Y
        canvas.drawText(angleText, 10, 50, anglePaint);

        //draws the rectangles of the x mode
        if (MainActivity.xMode != 0) {

            //half height of the outer rectangle
            float shiftY = (centerY - tickY) + extraOffset;
            //half width so that the diagonal follows the angle
            float shiftX = (float) (shiftY / Math.tan(Math.abs(angleDeg) * Math.PI / 180));

            // Mode 1 draws one rectangle and mode 2 draws two. shiftX = shiftY / tan|angle| keeps
            // the corner diagonal on the angle line. With shiftY 480, 45° gives 480 and 60° gives
            // about 277.
            if (MainActivity.xMode == 1) {
                //one rectangle
                canvas.drawLines(new float[]{
                        centerX - shiftX, centerY - shiftY,
                        centerX + shiftX, centerY - shiftY,

                        centerX - shiftX, centerY + shiftY,
                        centerX + shiftX, centerY + shiftY,

                        centerX - shiftX, centerY - shiftY,
                        centerX - shiftX, centerY + shiftY,

                        centerX + shiftX, centerY - shiftY,
                        centerX + shiftX, centerY + shiftY,

                }, axisPaint);

            } else {

                //outer and inner rectangles
                float innerTop = centerY - (tickY + tickY / 2.0f);
                // This equals 1.5 × tickY + extraOffset, for example 720 with tickY 480. It
                // depends on where the center was moved.
                float shiftY1 = centerY - innerTop + extraOffset;
                float shiftX1 = (float) (shiftY1 / Math.tan(Math.abs(angleDeg) * Math.PI / 180));

                // Each segment takes four floats (x0, y0, x1, y1), eight segments in all.
                canvas.drawLines(new float[]{
                        centerX - shiftX, centerY - shiftY,
                        centerX + shiftX, centerY - shiftY,

                        centerX - shiftX, centerY + shiftY,
                        centerX + shiftX, centerY + shiftY,

                        centerX - shiftX, centerY - shiftY,
                        centerX - shiftX, centerY + shiftY,

                        centerX + shiftX, centerY - shiftY,
                        shiftX + centerX, shiftY + centerY,

                        centerX - shiftX1, centerY - shiftY1,
                        centerX + shiftX1, centerY - shiftY1,

                        centerX - shiftX1, centerY + shiftY1,
                        centerX + shiftX1, centerY + shiftY1,

                        centerX - shiftX1, centerY - shiftY1,
                        centerX - shiftX1, centerY + shiftY1,

                        centerX + shiftX1, centerY - shiftY1,
                        centerX + shiftX1, centerY + shiftY1,

                }, axisPaint);
            }
        }
    }

    /**
     * Chamado quando um event de touch screen ocorre.
     *
     * @param event
     *           Evento em questao
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        // The mask removes the pointer index, so a second finger also matches. getX/getY still
        // give the first pointer. Returning true keeps the gesture's later events coming here.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                moveCenter(x, y);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                moveCenter(x, y);
                break;
        }

        return true;
    }

    public void setGrau2(float graus) {

        this.rotationDeg = graus;
        // !!======== o calculo nao eh + ================!!

        if(MainActivity.extraAngles == true) {

            //recomputes the rotation lines for the new angle
            endX3 = (float) (centerX + radius * Math.cos(Math.toRadians(-rotationDeg + 180)));
            endY3 = (float) (centerY + radius * Math.sin(Math.toRadians(-rotationDeg + 180)));
            endX4 = (float) (centerX + radius * Math.cos(Math.toRadians(rotationDeg)));
            endY4 = (float) (centerY + radius * Math.sin(Math.toRadians(rotationDeg)));
            endX5 = (float) (centerX + radius * Math.cos(Math.toRadians(rotationDeg + 180)));
            endY5 = (float) (centerY + radius * Math.sin(Math.toRadians(rotationDeg + 180)));
            endX2 = (float) (centerX + radius * Math.cos(Math.toRadians(-rotationDeg)));
            endY2 = (float) (centerY + radius * Math.sin(Math.toRadians(-rotationDeg)));
        }
    }
}
