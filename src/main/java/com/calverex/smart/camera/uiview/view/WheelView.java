package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

/**
 * Joystick-style control: a fixed outer circle, an inner ball that follows the finger but is
 * clamped to the outer radius, and four dots around the centre.
 */
public class WheelView extends View implements View.OnTouchListener {

    private OnWheelMoveListener onWheelMoveListener;

    /**
     * The radius of the controller
     */
    private int mainRadius;

    /**
     * The Radius of the small ball
     */
    private int innerRadius;

    /**
     * X coordinate of small ball
     * Y coordinate of small ball
     */
    private int xPosition, yPosition;

    /**
     * The original point
     */
    private int centerX, centerY;


    /**
     * The outer circle paint
     * Inner circle paint
     * Point paint
     */
    private Paint mainPaint, innerPaint, pointPaint;


    /**
     * The outer circle color
     * Inner color
     * Controller point color
     */
    private int mainColor, innerColor, pointColor;

    /**
     * Controller point radius
     * Controller point to point distance
     */
    private int pointRadius, POINT_SPACE = 16;


    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointRadius = DensityUtil.dip2px(2);
        mainColor = Color.argb(70, 49, 49, 51);
        innerColor = Color.argb(10, 0, 0, 0);
        pointColor = Color.rgb(255, 255, 255);
        initView();
    }

    /**
     * Draw the small circle in the rocker
     */
    private void drawInnerCircle(Canvas canvas) {
        canvas.drawCircle(xPosition, yPosition, innerRadius, innerPaint);
    }

    /**
     * Draw the big circle in the rocker
     */
    private void drawMainCircle(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, mainRadius, mainPaint);
    }


    private void drawPoint(Canvas canvas) {
        // The four dots sit on the horizontal and vertical axes, each innerRadius plus POINT_SPACE
        // dp from the centre, so they follow the ball size set in onMeasure.
        canvas.drawCircle(centerX + innerRadius + DensityUtil.dip2px(POINT_SPACE), centerY, pointRadius, pointPaint);
        canvas.drawCircle(centerX - innerRadius - DensityUtil.dip2px(POINT_SPACE), centerY, pointRadius, pointPaint);
        canvas.drawCircle(centerX, centerY - innerRadius - DensityUtil.dip2px(POINT_SPACE), pointRadius, pointPaint);
        canvas.drawCircle(centerX, centerY + innerRadius + DensityUtil.dip2px(POINT_SPACE), pointRadius, pointPaint);
    }

    // init data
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMainCircle(canvas);
        drawInnerCircle(canvas);
        drawPoint(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 100, height = 100;
        // An UNSPECIFIED parent gives no usable size, so the 100 px default is kept; otherwise the
        // offered size is taken as is.
        width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? height : MeasureSpec.getSize(heightMeasureSpec);
        // The smaller side wins, so the view is always measured square.
        width = width > height ? height : width;
        // 50 px is left on each side; e.g. width 300 gives mainRadius 100 and innerRadius 40. A
        // width under 100 makes mainRadius negative.
        mainRadius = (width - 100) / 2;
        // Integer division runs first: mainRadius 99 gives 99 / 5 * 2 = 38, not 39.
        innerRadius = mainRadius / 5 * 2;

        setMeasuredDimension(width, width);
        // Any re-measure recentres the ball and drops its current position.
        centerX = centerY = xPosition = yPosition = width / 2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gets the x,y coordinates of the touch point
        xPosition = (int) event.getX();
        yPosition = (int) event.getY();
        // Determine if the touch point is within the current controller range
        if (Math.sqrt((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY)
                * (yPosition - centerY)) > mainRadius) {
            // Find the corresponding values of the x and y axes when the point is outside the range
            double atan = (yPosition - centerY) / Math.sqrt((xPosition - centerX) * (xPosition - centerX)
                    + (yPosition - centerY) * (yPosition - centerY));
            double atan12 = (xPosition - centerX) / Math.sqrt((xPosition - centerX) * (xPosition - centerX)
                    + (yPosition - centerY) * (yPosition - centerY));
            yPosition = (int) (mainRadius * atan) + centerY;
            xPosition = (int) (mainRadius * atan12) + centerX;
        }
        // Other Listens to value changes
        if (onWheelMoveListener != null) {
            // Reports absolute view coordinates, not offsets from the centre.
            onWheelMoveListener.onValueChanged(xPosition, yPosition);
        }
        invalidate();

        // When the finger lifts or the gesture is cancelled,
        // restore the small ball to the original position
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            xPosition = centerX;
            yPosition = centerY;
            if (onWheelMoveListener != null) {
                onWheelMoveListener.onValueChanged(xPosition, yPosition);
            }
            invalidate();
        }
        // Consuming every event keeps the MOVE and UP events coming after DOWN.
        return true;
    }

    /**
     * Listening interface of rocker changes
     */
    public interface OnWheelMoveListener {
        /**
         * Value changes to the external delivery of relative coordinates
         *
         * @param x The view for X-axis moves the value
         * @param y The view for Y-axis moves the value
         */
        void onValueChanged(int x, int y);
    }

    /**
     * Set listening
     *
     * @param onWheelMoveListener interface
     */
    public void setOnWheelMoveListener(OnWheelMoveListener onWheelMoveListener) {
        this.onWheelMoveListener = onWheelMoveListener;
    }
}
