package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

/**
 * Joystick view: a large base circle, a movable small circle that follows the finger, and four
 * fixed direction dots. Touch positions are reported to the listener in view pixels.
 */
public class WheelView extends View implements View.OnTouchListener {


    private int mainRadius;  //The radius of the larger circle
    private int innerRadius; //Small circle radius
    /**
     * Converted once when the instance is created; dip2px is also applied to POINT_SPACE on every
     * draw.
     */
    private int pointRadius = DensityUtil.dip2px(2f); //The radius of the point

    private Paint mainPaint;
    private Paint innerPaint;
    private Paint pointPaint;

    //3 color
    private int mainColor = Color.argb(70, 49, 49, 51);
    private int innerColor = Color.argb(10, 0x00, 0x00, 0x00);
    private int pointColor = Color.rgb(255, 255, 255);


    private int centerX; //The X-axis coordinates of the center of the large circle
    private int centerY;

    /**
     * In dp, converted with DensityUtil.dip2px at draw time; each dot sits this far outside
     * innerRadius, measured from the center.
     */
    private static final int POINT_SPACE = 16; //Distance of the Dots relative to the Pan


    /**
     * Starts at the center and is reset there in onMeasure and when the finger lifts.
     */
    private int xPosition;//X-axis coordinates of small circles
    private int yPosition;


    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * Initialize the class
     */
    private void initView() {

        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(mainColor);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(innerColor);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);

    }

    /**
     * Draws the large circle, the small circle and the direction points
     *
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the small circle and the dots are drawn over the large circle.
        drawMainCircle(canvas);
        drawInnerCircle(canvas);
        drawPoint(canvas);
    }

    /**
     * Draw the large circle
     *
     * @param canvas
     */
    private void drawMainCircle(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, mainRadius, mainPaint);
    }



    /**
     * Draw the circle
     *
     * @param canvas
     */
    private void drawInnerCircle(Canvas canvas) {
        // Drawn at the touch position, not the center, so it moves with the finger while the base
        // stays fixed.
        canvas.drawCircle(xPosition, yPosition, innerRadius, innerPaint);
    }


    /**
     * Draw every point
     *
     * @param canvas
     */
    private void drawPoint(Canvas canvas) {

        //right
        canvas.drawCircle(centerX + innerRadius + DensityUtil.dip2px(POINT_SPACE), centerY, pointRadius, pointPaint);
        //Left
        canvas.drawCircle(centerX - innerRadius - DensityUtil.dip2px(POINT_SPACE), centerY, pointRadius, pointPaint);
        //top
        canvas.drawCircle(centerX, centerY - innerRadius - DensityUtil.dip2px(POINT_SPACE), pointRadius, pointPaint);
        //below
        canvas.drawCircle(centerX, centerY + innerRadius + DensityUtil.dip2px(POINT_SPACE), pointRadius, pointPaint);
    }

    /**
     * Here the measuring dimension
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Used both as the fallback size for UNSPECIFIED and as the margin taken off the diameter.
        // A view 100px or smaller gets a radius of zero or below.
        int minRectSide = 100; //Minimum square side
        int onWidth = 0; //The width
        int onHeight = 0; //The height
        int onRealWidth = 0; //The actual width


        int wideMode = MeasureSpec.getMode(widthMeasureSpec);
        if (wideMode == MeasureSpec.UNSPECIFIED) {
            onWidth = minRectSide;
        } else {
            onWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            onHeight = minRectSide;
        } else {
            onHeight = MeasureSpec.getSize(heightMeasureSpec);
        }

        // The view is always square, sized to the smaller side, so the circles fit in both
        // directions.
        if (onWidth > onHeight) {
            onRealWidth = onHeight;
        } else {
            onRealWidth = onWidth;
        }

        // Example: a 300px side gives mainRadius (300-100)/2 = 100 and innerRadius 100/5*2 = 40.
        // Integer division truncates before the multiply, so 99 gives 38, not 39.
        mainRadius = (onRealWidth - minRectSide) / 2;
        innerRadius = mainRadius / 5 * 2;

        setMeasuredDimension(onRealWidth, onRealWidth);
        // Every measure pass recenters the small circle, discarding any touch offset.
        centerX = onRealWidth / 2;
        centerY = onRealWidth / 2;
        xPosition = onRealWidth / 2;
        yPosition = onRealWidth / 2;
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Set the ontouch event
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    /**
     * Into the handheld control event
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action (down, move, up) updates the position and notifies the listener.
        xPosition = (int) event.getX();
        yPosition = (int) event.getY();
        //Calculate the distance from the hand to the center of the large circle
        double touchDistance = Math.sqrt(((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY) * (yPosition - centerY)));
        // Outside the base circle, the point is pulled back onto its edge along the same direction
        // from the center. The names cosX and cosY hold the Y and X direction ratios respectively,
        // which is why each one is paired with the other axis below.
        if (touchDistance > mainRadius) {
            double cosX = (yPosition - centerY) / Math.sqrt(((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY) * (yPosition - centerY)));
            double cosY = (xPosition - centerX) / Math.sqrt(((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY) * (yPosition - centerY)));
            yPosition = (int) (mainRadius * cosX) + centerY;
            xPosition = (int) (mainRadius * cosY) + centerX;
        }

        if (null != onWheelMoveListener) {

            onWheelMoveListener.onValueChanged(xPosition, yPosition);

        }
        invalidate();

        //The hand lifted up to restore
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            xPosition = centerX;
            yPosition = centerY;
            if (null != onWheelMoveListener) {
                onWheelMoveListener.onValueChanged(xPosition, yPosition);

            }
            invalidate();
        }
        // Always consumes the event, so this view receives the whole gesture.
        return true;
    }

    private OnWheelMoveListener onWheelMoveListener;

    public void setOnWheelMoveListener(OnWheelMoveListener onWheelMoveListener) {
        this.onWheelMoveListener = onWheelMoveListener;

    }

    /**
     * Joystick listening event
     */
    public interface OnWheelMoveListener {
        void onValueChanged(int x, int y);
    }

}
