/*
 * Draws a horizontal slider made of three parts: a progress line from the left edge to a round
 * thumb, a background line from the thumb to the right edge, and the thumb itself with a one-pixel
 * outline. Touch handling maps the finger's x position to a progress value and stores it through
 * setProgress, which clamps it and redraws. draw then maps the stored progress back to the thumb's
 * x through getCx. During a drag the listener's onProgress fires on each move, and
 * onProgressChanged fires once on release or cancel. The usable track runs from pointRadius to
 * width minus pointRadius, so a clamped value keeps the thumb inside the view.
 */
package com.tuya.smart.camera.uiview.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorRes2;
import unnamed.CloudDiskStyleable;

public class TouchSeekBar extends View {

    private static final String TAG = "TouchSeekBar";
    /**
     * Thumb radius in pixels. It is also the inset at each end of the track.
     */
    private int pointRadius = 30;
    /**
     * pointColor, pointStrokeColor and bglineClor hold color resource ids that draw resolves
     * through getResources().getColor. progressLineColor holds a direct color value.
     */
    private int pointColor;
    private int pointStrokeColor;
    private int bglineHeight;
    private int bglineClor;
    private int progressLineHeight;
    private int progressLineColor;

    /**
     * Current value, kept within progressMin..progressMax by setProgress.
     */
    private int progress;
    private int progressMin;
    private int progressMax;

    private Paint linePaint;//进度线条的paint
    private Paint linePaint2;//非进度线条的paint也就是背景线条
    private Paint pointPaint;//背景圆
    private OnProgressChangedListener progressChangedListener;

    private final static int DEFAULT_POINT_BGLINEHEIGHT = 2;
    private final static int DEFAULT_PROGRESSLINEHEIGHT = 2;
    private final static int DEFAULT_PREGRESSMAX = 100;
    private final static int DEFAULT_POINT_RADIUS = 30;
    private final static int DOUBLE_RATIO = 2;
    private final static float POINT_RATIO = 100f;

    public TouchSeekBar(Context context) {
        this(context, null);
    }

    public TouchSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointColor = ColorRes2.white;
        pointStrokeColor = ColorRes2.text_colorA2;
        bglineHeight = DEFAULT_POINT_BGLINEHEIGHT;
        bglineClor = ColorRes2.blue_158;
        progressLineHeight = DEFAULT_PROGRESSLINEHEIGHT;
        progress = 0;
        progressMin = 0;
        progressMax = 100;
        TypedArray ta = context.obtainStyledAttributes(attrs, CloudDiskStyleable.TuyaSeekBar);
        // Resource-id attributes default to color resources; progressLineColor is read as a direct
        // color value. The default 0xFF1585FB is fully opaque.
        pointRadius = (int) ta.getDimension(CloudDiskStyleable.TuyaSeekBar_pointRadius, DEFAULT_POINT_RADIUS);
        pointColor = ta.getResourceId(CloudDiskStyleable.TuyaSeekBar_pointColor, pointColor);
        bglineHeight = (int) ta.getDimension(CloudDiskStyleable.TuyaSeekBar_bglineHeight, DEFAULT_POINT_BGLINEHEIGHT);
        // Falls back to the text_colorA2 resource held in pointStrokeColor at this point, before
        // pointStrokeColor itself is read from attributes.
        bglineClor = ta.getResourceId(CloudDiskStyleable.TuyaSeekBar_bglineClor, pointStrokeColor);
        progressLineColor = ta.getColor(CloudDiskStyleable.TuyaSeekBar_progressLineColor, 0xFF1585FB);
        progressLineHeight = (int) ta.getDimension(CloudDiskStyleable.TuyaSeekBar_progressLineHeight, DEFAULT_PROGRESSLINEHEIGHT);
        // progressMin and progressMax are read with getInt, so these attributes accept plain
        // integer values.
        progressMin = ta.getInt(CloudDiskStyleable.TuyaSeekBar_progressMin, 0);
        progressMax = ta.getInt(CloudDiskStyleable.TuyaSeekBar_progressMax, DEFAULT_PREGRESSMAX);
        pointStrokeColor = ta.getResourceId(CloudDiskStyleable.TuyaSeekBar_pointStrokeColor, pointStrokeColor);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        // All parts are centred vertically at getHeight()/2. getCx supplies the split point
        // between the two lines and throws if the view is narrower than twice the radius.
        super.draw(canvas);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);//设置抗锯齿
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(progressLineHeight);
        linePaint.setColor(progressLineColor);
        canvas.drawLine(0, getHeight() / 2f, getCx(), getHeight() / 2f, linePaint);

        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);//设置抗锯齿
        linePaint2.setStyle(Paint.Style.FILL);
        linePaint2.setStrokeWidth(bglineHeight);
        linePaint2.setColor(getResources().getColor(bglineClor));
        canvas.drawLine(getCx(), getHeight() / 2f, getWidth(), getHeight() / 2f, linePaint2);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);//抗锯齿
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(pointColor));
        canvas.drawCircle(getCx(), getHeight() / 2f, pointRadius, pointPaint);

        // The outline is drawn over the filled circle with the same paint, switched to a one-pixel
        // stroke in pointStrokeColor.
        pointPaint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(pointStrokeColor));
        canvas.drawCircle(getCx(), getHeight() / 2f, pointRadius, pointPaint);
    }

    /**
     * Inverse of getCx: subtracts the left inset and scales by the usable width. With width 260
     * and radius 30 the usable width is 200, so with progressMax 100, x = 130 gives (130 - 30) /
     * 200 * 100 = 50. The result is truncated and may fall outside the range, and setProgress
     * clamps it.
     */
    private int calculProgress(float currentX) {
        float progressf = (currentX - pointRadius) / (getWidth() - pointRadius * DOUBLE_RATIO) * progressMax;
        return (int) progressf;
    }

    /**
     * Maps progress to the thumb's centre. With width 260, radius 30 and progressMax 100, progress
     * 50 gives 200 / 100 * 50 + 30 = 130. Progress 0 or 100 lands at 30 or 230, keeping the whole
     * circle inside the view.
     */
    private float getCx() {
        float pointAvailabeDisdance = getWidth() - pointRadius * DOUBLE_RATIO;
        if (pointAvailabeDisdance < 0) {
            throw new IllegalArgumentException("TouchProgressView's width should not be less than 2 times that of the pointRadius");
        }
        return pointAvailabeDisdance / (float) progressMax * progress + pointRadius;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public int getProgressMin() {
        return progressMin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks the parent not to intercept, so a scrolling container cannot take over the drag.
        // Returning true for every event keeps MOVE and UP coming to this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            // A press moves the thumb straight to the finger but notifies no listener.
            case MotionEvent.ACTION_DOWN:
                setProgress(calculProgress(event.getX()));
                break;

            case MotionEvent.ACTION_MOVE:
                setProgress(calculProgress(event.getX()));
                if (progressChangedListener != null) {
                    progressChangedListener.onProgress(this, progress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel, a touch left of the track start or right of its end sets
                // the minimum or maximum explicitly. The listener then receives the final value
                // once.
                if (event.getX() < pointRadius) {//进行校准位置
                    setProgress(progressMin);
                } else if (event.getX() > getWidth() - pointRadius) {
                    setProgress(progressMax);
                }
                if (progressChangedListener != null)
                    progressChangedListener.onProgressChanged(this, progress);
                break;
        }
        return true;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener progressChangedListener) {
        this.progressChangedListener = progressChangedListener;
    }

    /**
     * Expects a color resource id, since draw resolves it with getResources().getColor. The change
     * shows on the next redraw.
     */
    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }


    /**
     * The radius must be positive and at most half the width. Before layout the width is 0, so the
     * check and assignment are posted to run later. An out-of-range radius then throws from that
     * posted task rather than from this call. The new radius shows on the next redraw.
     */
    public void setPointRadius(final int radius) {
        if (radius <= 0)
            throw new IllegalArgumentException("radius must > 0");
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (radius * DOUBLE_RATIO > getWidth())
                        throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
                    pointRadius = radius;
                }
            });
        } else {
            if (radius * DOUBLE_RATIO > getWidth())
                throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
            pointRadius = radius;
        }
    }

    public void setProgress(int progress) {
        // Clamps into progressMin..progressMax. With 0..100, 120 becomes 100 and -5 becomes 0. It
        // then invalidates so draw repositions the thumb.
        this.progress = progress >= progressMin ? progress > progressMax ? progressMax : progress : progressMin;
        invalidate();
    }

    public void setProgressMax(int progressMax) {
        // Only stores the bound. The current progress is not re-clamped, and the view is not
        // redrawn until the next setProgress or draw.
        this.progressMax = progressMax;
    }

    public void setProgressMin(int progressMin) {
        this.progressMin = progressMin;
    }

    /**
     * onProgress reports each drag step, and onProgressChanged reports the value after release or
     * cancel.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(View MLProgressView, int progress);

        void onProgress(View MLProgressView, int progress);
    }
}
