/*
 * Draws a joystick: a large translucent disc, a knob circle that follows the finger, and four
 * white dots around the centre. onMeasure makes the view square and derives the radii and centre
 * from its side. onTouchEvent moves the knob, keeping its centre on or inside the main circle,
 * then notifies the listener with view coordinates and redraws. On release or cancel the knob
 * snaps back to the centre.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DisplayUtil;

public class WheelView extends View implements View.OnTouchListener {
    /**
     * 圆点的半径
     */
    private int pointRadius = DisplayUtil.dp2px(2.0F);
    /**
     * 主圆的半径
     */
    private int mainRadius;
    /**
     * 内圈圆的半径
     */
    private int innerRadius;
    /**
     * 主圆圆心X
     */
    private int centerX;
    /**
     * 主圆圆心Y
     */
    private int centerY;
    /**
     * 内圈圆X
     */
    private int xPosition;
    /**
     * 内圈圆Y
     */
    private int yPosition;
    /**
     * 主圆和内圈中间的点的距离
     */
    private static final int POINT_SPACE = 16;

    /**
     * 绘制区画笔
     */
    private Paint innerPaint;
    private Paint mainPaint;
    private Paint pointPaint;

    /**
     * 主圆颜色
     */
    private int mainColor = Color.argb(70, 49, 49, 51);
    /**
     * 内圈颜色
     */
    private int innerColor = Color.argb(10, 0, 0, 0);
    /**
     * 圆点的颜色
     */
    private int pointColor = Color.rgb(255, 255, 255);
    /**
     * 事件接口
     */
    private OnWheelMoveListener onWheelMoveListener;

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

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
        //画主圆
        drawMainCircle(canvas);
        //画内圆
        drawInnerCircle(canvas);
        //画四个圆点
        drawPoint(canvas);
    }

    /**
     * 画四个圆点
     */
    private void drawPoint(Canvas canvas) {
        // Dots sit on the horizontal and vertical axes through the main centre, innerRadius plus
        // 16 dp out, so they stay put while the knob moves.
        canvas.drawCircle(centerX + innerRadius + DisplayUtil.dp2px(POINT_SPACE), centerY, pointRadius, pointPaint);
        canvas.drawCircle(centerX - innerRadius - DisplayUtil.dp2px(POINT_SPACE), centerY, pointRadius, pointPaint);
        canvas.drawCircle(centerX, centerY - innerRadius - DisplayUtil.dp2px(POINT_SPACE), pointRadius, pointPaint);
        canvas.drawCircle(centerX, centerY + innerRadius + DisplayUtil.dp2px(POINT_SPACE), pointRadius, pointPaint);
    }

    /**
     * 画内圈圆
     */
    private void drawInnerCircle(Canvas canvas) {
        // The knob is drawn at the touch position, not at the main centre.
        canvas.drawCircle(xPosition, yPosition, innerRadius, innerPaint);
    }

    /**
     * 画主圆
     */
    private void drawMainCircle(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, mainRadius, mainPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 100 px is the fallback side when the parent leaves a dimension unconstrained.
        int width = 100, height = 100;
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        if (heightMode != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        // The smaller side becomes the square side.
        if (width > height) width = height;
        // Keeps 50 px of margin around the main circle. Integer steps mean a 400 px side gives
        // mainRadius 150 and innerRadius 150 / 5 * 2 = 60.
        mainRadius = (width - 100) / 2;
        innerRadius = mainRadius / 5 * 2;
        setMeasuredDimension(width, width);
        // Runs on every measure pass, so a remeasure also recentres the knob.
        centerX = centerY = width / 2;
        xPosition = centerX;
        yPosition = centerY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        xPosition = (int) event.getX();
        yPosition = (int) event.getY();
        // Distance of the finger from the main centre, computed from the truncated coordinates.
        double distance = Math.sqrt((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY) * (yPosition - centerY));
        //内圈圆心坐标跳出主圆区域
        if (distance > mainRadius) {
            //内圈的圆心Y坐标所占比例
            double ratioY = (yPosition - centerY) / Math.sqrt((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY) * (yPosition - centerY));
            //内圈的圆心X坐标所占比例
            double ratioX = (xPosition - centerX) / Math.sqrt((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY) * (yPosition - centerY));
            // Projects the point onto the main circle along the same direction. With centre (200,
            // 200), radius 150 and a touch at (500, 200), ratioX is 1 and ratioY is 0, so the knob
            // lands at (350, 200).
            yPosition = (int) (mainRadius * ratioY) + centerY;
            xPosition = (int) (mainRadius * ratioX) + centerX;
        }
        //回调
        if (onWheelMoveListener != null)
            onWheelMoveListener.onPositionChanged(xPosition, yPosition);
        // Every event, ACTION_DOWN included, has already reported the clamped finger position
        // before this redraw.
        invalidate();

        //手指离开
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // On release or cancel the listener hears twice in one event: first the finger
            // position above, then the centre here.
            xPosition = centerX;
            yPosition = centerY;
            if (onWheelMoveListener != null) {
                onWheelMoveListener.onPositionChanged(xPosition, yPosition);
            }
            invalidate();
        }
        // Consuming ACTION_DOWN is what lets the view keep receiving the gesture.
        return true;
    }


    /**
     * 注册监听器
     */
    public void setOnWheelMoveListener(OnWheelMoveListener onWheelMoveListener) {
        // Holds one listener; a later call replaces the previous one, and null stops callbacks.
        this.onWheelMoveListener = onWheelMoveListener;
    }

    /**
     * 接口方法
     */
    public interface OnWheelMoveListener {

        /**
         * Receives the knob centre in this view's pixel coordinates, not as an offset from the
         * main centre.
         */
        void onPositionChanged(int x, int y);
    }

    /**
     * 拖动事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch handling happens in onTouchEvent; this listener method returns false, reporting
        // the event as not consumed.
        return false;
    }
}
