/*
 * Draws a horizontal bar LINE_LENGTH pixels long, centred in the view, with a black track and a
 * white fill proportional to curSum / sum, capped at the full length. setCurSum and setSum redraw
 * immediately. setTarget animates curSum through the setCurSum setter, so each frame repaints.
 * Width and height are captured in onLayout, which must run before the bar is centred.
 */
package com.tuya.smart.camera.uiview.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

/**
 * 录制时间的进度条
 *
 */
public class ProgressLine extends View {
    /**
     * Pixel sizes are computed once, when the class loads.
     */
    private static int LINE_WIDTH = DensityUtil.dip2px(4);
    private static int LINE_LENGTH = DensityUtil.dip2px(100);
    private Paint paint;
    private int height;
    private int width;

    private float curSum;

    private float sum;

    public ProgressLine(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The defaults show one tenth filled.
        curSum = 1.0F;
        sum = 10.0F;
        // Round caps extend each end of the line by half the stroke width.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(LINE_WIDTH);
    }

    public ProgressLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curSum = 1.0F;
        sum = 10.0F;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(LINE_WIDTH);
    }

    public float getCurSum() {
        return curSum;
    }

    public void setCurSum(float curSum) {
        this.curSum = curSum;
        invalidate();
    }

    public float getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
        invalidate();
    }

    public void setTarget(float target) {
        // The animator finds setCurSum by the property name "curSum", so that setter must keep its
        // name; the animation starts from the current value.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "curSum", new float[]{curSum, target});
        objectAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(Color.BLACK);
        canvas.drawLine(width / 2.0F - LINE_LENGTH / 2.0F, height / 2.0F, width / 2.0F + LINE_LENGTH / 2.0F, height / 2.0F, paint);
        paint.setColor(Color.WHITE);
        // Fill length is LINE_LENGTH * curSum / sum, e.g. curSum 3 of sum 10 fills 30 of a 100 px
        // bar. Ratios above 1 draw the full bar. So does sum 0 with a non-negative curSum: the
        // division yields infinity or NaN, the comparison fails, and drawing falls to the else
        // branch.
        if((float) LINE_LENGTH * (curSum / (float)sum)  <= LINE_LENGTH )
            canvas.drawLine(width / 2.0F - LINE_LENGTH / 2.0F, height / 2.0F, width / 2.0F - LINE_LENGTH / 2.0F + LINE_LENGTH *  (curSum / (float)sum), height / 2.0F, paint);
        else
            canvas.drawLine(width / 2.0F - LINE_LENGTH / 2.0F, height / 2.0F, width / 2.0F + LINE_LENGTH  / 2.0F, height / 2.0F, paint);


    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw; both are 0 before the first layout.
        this.height = getHeight();
        this.width = getWidth();
    }
}
