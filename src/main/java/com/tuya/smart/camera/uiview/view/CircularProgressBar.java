/*
 * Draws a progress ring on a rounded dark panel. A grey track circle sits under a white arc that
 * starts at twelve o'clock and sweeps clockwise by progress out of 100, with a caption under the
 * ring. At 100, a completion bitmap replaces the ring. setProgress clamps values to 0..100, and
 * setProgressWithAnimation drives that same setter through an ObjectAnimator, so every frame is
 * clamped and redrawn.
 */
package com.tuya.smart.camera.uiview.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

public class CircularProgressBar extends View {

    private RectF rectF;
    private Paint backgroundPaint;
    private Paint foregroundPaint;

    private Paint progressPaint;
    /**
     * Text size in pixels, also reused as the distance the ring is shifted up to make room for the
     * caption.
     */
    private float textSize;
    private String textStr;
    private int progressBgColor;
    private int backgroundColor;

    private int progressColor;
    private int textColor;
    private int radius;
    /**
     * Kept in 0..100 by setProgress; reaching 100 switches the drawing to the completion bitmap.
     */
    private float progress = 0f;
    private int backgroundCorner = 0;
    /**
     * Canvas angles run clockwise from three o'clock, so -90 starts the arc at the top.
     */
    private int startAngle;

    private Paint textPaint;

    private float strokeWidth = DensityUtil.dip2px(2.f);

    private Rect mSrcRect;//原始图片大小
    private Bitmap temp;
    private boolean hideText;

    private ObjectAnimator objectAnimator;

    public CircularProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Fixed defaults: white arc and text, grey track, a translucent near-black panel, 8dp corners,
     * 20dp radius and 14sp text, all converted to pixels here.
     */
    private void init(Context context, AttributeSet attrs) {
        progressColor = Color.WHITE;
        backgroundCorner = DensityUtil.dip2px(8f);
        progressBgColor = Color.argb(255, 83, 83, 83);
        backgroundColor = Color.argb(225, 30, 30, 30);
        radius = DensityUtil.dip2px(20.f);
        textColor = Color.WHITE;
        startAngle = -90;
        rectF = new RectF();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(progressBgColor);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);

        textSize = DensityUtil.sp2px(context, 14);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Gets the current background color including alpha.
     *
     * @return Current color of the background
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Gets the current progress color including alpha.
     *
     * @return Current color of the progress.
     */
    public int getColor() {
        return progressColor;
    }

    /**
     * Get the current progress.
     *
     * @return Current progress.
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Get the current progress bar width.
     *
     * @return Current width of the progress bar.
     */
    public float getProgressBarWidth() {
        return strokeWidth;
    }

    /**
     * Only stores the flag; the change shows on the next draw.
     */
    public void hideProgressText(boolean hide) {
        this.hideText = hide;
    }

    @Override
    public void onDetachedFromWindow() {
        // The animator is cancelled first so it stops calling setProgress on a detached view; the
        // cached bitmap reference is then dropped.
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
        super.onDetachedFromWindow();
        temp = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // rectF first covers the whole view and is filled as the rounded background panel.
        rectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, backgroundCorner, backgroundCorner, backgroundPaint);
        // With the caption shown, the ring is raised by textSize. Example: a 200x200 view with
        // radius 40 and textSize 30 gives the ring box (60, 30, 140, 110) and a caption baseline
        // at y 170.
        float captionOffSet = hideText ? 0 : textSize;
        rectF.set(getWidth() / 2.0f - radius, getHeight() / 2.0f - captionOffSet - radius, getWidth() / 2.0f + radius, getHeight() / 2.0f - captionOffSet + radius);

        if (progress < 100) {
            canvas.drawOval(rectF, foregroundPaint);
            // The sweep is a share of 360 degrees: progress 25 gives 90 degrees, a quarter ring
            // from twelve to three o'clock, drawn over the full track oval.
            canvas.drawArc(rectF, startAngle, progress * 360 / 100, false, progressPaint);
        } else {
            try {
                // The completion image is decoded on each such draw, scaled from its full size
                // into the ring box and recycled right after; any failure is only printed.
                temp = BitmapFactory.decodeResource(getResources(), R.drawable.camera_download_complete);
                mSrcRect = new Rect(0, 0, temp.getWidth(), temp.getHeight());
                canvas.drawBitmap(temp, mSrcRect, rectF, progressPaint);
                temp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (hideText) {
            return;
        }

        // Without text from setText, the default "N%" caption is rebuilt from the current progress
        // on every draw.
        String caption = TextUtils.isEmpty(textStr) ? progress + "%" : textStr;
        // Because progress is a float, the default caption reads like 25.0%. Its measured width
        // centers it, with the baseline textSize below where the ring's bottom would be without
        // the shift.
        int textWidth = (int) textPaint.measureText(caption, 0, caption.length());
        canvas.drawText(caption, getWidth() / 2 - textWidth / 2, getHeight() / 2 + radius + textSize, textPaint);
    }

    /**
     * 设置背景颜色
     *
     * @param color
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        backgroundPaint.setColor(backgroundColor);

        invalidate();
        requestLayout();

    }

    /**
     * 设置进度条颜色
     *
     * @param color
     */
    public void setColor(int color) {
        // The color is applied to foregroundPaint, which draws the track circle under the arc;
        // getColor returns this stored value.
        this.progressColor = color;
        foregroundPaint.setColor(progressColor);

        invalidate();
        requestLayout();
    }

    /**
     * 设置圈圈的进度
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // Out-of-range values are clamped: -5 becomes 0 and 130 becomes 100.
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > 100) {
            this.progress = 100;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    /**
     * 设置圈圈的宽度
     *
     * @param width
     */
    public void setProgressBarWidth(float width) {
        this.strokeWidth = width;
        // The track and the progress arc both take the new stroke width.
        this.foregroundPaint.setStrokeWidth(strokeWidth);
        this.progressPaint.setStrokeWidth(strokeWidth);
        requestLayout();
        invalidate();
    }

    /**
     * 开始动画
     *
     * @param value
     */
    public void setProgressWithAnimation(float value) {
        setProgressWithAnimation(value, 1500);
    }

    public void setText(String text) {
        this.textStr = text;
    }

    /**
     * 设置圈圈进度，动画效果
     *
     * @param duration
     */
    public void setProgressWithAnimation(float progress, int duration) {
        // Animates through the "progress" property, so reflection calls setProgress and each frame
        // is clamped and redrawn. Starting a new animation cancels one that is already running.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // With a single value, the animator reads its start from getProgress, so the bar moves on
        // from where it is now and slows toward the end.
        objectAnimator = ObjectAnimator.ofFloat(this, "progress", progress);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }


}
