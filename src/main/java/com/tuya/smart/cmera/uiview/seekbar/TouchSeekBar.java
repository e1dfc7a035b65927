/*
 * Draws a horizontal slider whose thumb follows an integer progress of 0 to 100, and lets touches
 * set that progress. onTouchEvent turns a touch x into progress through calculProgress or the edge
 * snaps, and stores it with setProgress, which clamps the value and calls invalidate. draw then
 * paints the filled track, the rest of the track and the thumb at the x that getCx returns. getCx
 * and calculProgress map over the same usable track, the width less one pointRadius at each end,
 * so they are inverses. A registered listener is told the value once per finger lift.
 */
package com.tuya.smart.cmera.uiview.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.cmera.uiview.R;

public class TouchSeekBar extends View {
    private static final String TAG = "TouchSeekBar";
    /**
     * Number of steps the usable track is split into: getCx divides by it and calculProgress
     * multiplies by the matching literal 100, so progress 100 puts the thumb centre one radius in
     * from the right edge.
     */
    private static final float POINT_RATIO = 100;
    private static final int DEFAULT_POINT_RADIUS = 30;
    private static final int DEFAULT_POINT_BGLINEHEIGHT = 2;
    private static final int DEFAULT_PROGRESSLINEHEIGHT = 2;
    private static final int DEFAULT_PREGRESSMAX = 100;
    private static final int DOUBLE_RATIO = 2;

    /**
     * Thumb radius in pixels. It also insets both ends of the usable track and sets how wide the
     * edge zones are where touches snap to min or max.
     */
    private int pointRadius = DEFAULT_POINT_RADIUS;

    private int pointColor = R.color.white;
    private int pointStrokeColor = R.color.text_colorA2;
    private int bglineHeight = DEFAULT_POINT_BGLINEHEIGHT;
    private int bglineClor = R.color.blue_158;
    private int progressLineHeight = DEFAULT_PROGRESSLINEHEIGHT;
    private int progressLineColor = R.color.text_colorA2;
    /**
     * The only input getCx uses to place the thumb; setProgress keeps it within 0 to 100.
     */
    private int progress = 0;
    private int progressMin = 0;
    private int progressMax = DEFAULT_PREGRESSMAX;

    /**
     * Rebuilt in each draw call from the current size and colour fields.
     */
    private Paint linePaint;
    private Paint linePaint2;
    private Paint pointPaint;
    private OnProgressChangedListener progressChangedListener;

    public TouchSeekBar(Context context) {
        this(context, null);
    }

    public TouchSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TuyaSeekBar);
        // Sizes are read as dimensions in pixels, or the given defaults; the min and max values
        // are read with getInt and take plain integers. All colour fields hold
        // colour resource ids that draw() resolves.
        pointRadius = typedArray.getDimensionPixelSize(R.styleable.TuyaSeekBar_pointRadius, DEFAULT_POINT_RADIUS);
        pointColor = typedArray.getResourceId(R.styleable.TuyaSeekBar_pointColor, R.color.white);
        bglineHeight = typedArray.getDimensionPixelSize(R.styleable.TuyaSeekBar_bglineHeight, DEFAULT_POINT_BGLINEHEIGHT);
        bglineClor = typedArray.getResourceId(R.styleable.TuyaSeekBar_bglineClor, R.color.text_colorA2);
        progressLineColor = typedArray.getResourceId(R.styleable.TuyaSeekBar_progressLineColor, R.color.blue_158);
        progressLineHeight = typedArray.getDimensionPixelSize(R.styleable.TuyaSeekBar_progressLineHeight, DEFAULT_PROGRESSLINEHEIGHT);
        progressMin = typedArray.getInt(R.styleable.TuyaSeekBar_progressMin, 0);
        progressMax = typedArray.getInt(R.styleable.TuyaSeekBar_progressMax, DEFAULT_PREGRESSMAX);
        pointStrokeColor=typedArray.getResourceId(R.styleable.TuyaSeekBar_pointStrokeColor, R.color.text_colorA2);
        typedArray.recycle();
    }

    /**
     * Before layout the width is still 0, so the width check is posted to run once the view has a
     * size. In that case a radius that is too large throws from the posted runnable, not to this
     * caller.
     */
    public void setPointRadius(final int radius) {
        if (radius <= 0) {
            throw new IllegalArgumentException("radius must > 0");
        }
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (radius * DOUBLE_RATIO > getWidth()) {
                        throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
                    }
                    pointRadius = radius;
                }
            });
        } else {
            if (radius * DOUBLE_RATIO > getWidth()) {
                throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
            }
            pointRadius = radius;
        }
    }

    public void setPointColor(@ColorRes int pointColor) {
        this.pointColor = pointColor;
    }

    /**
     * Clamps to 0..100 whatever progressMin and progressMax are, so an attribute max of 200 still
     * stores 100. invalidate then makes draw move the thumb.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.progressChangedListener = onProgressChangedListener;
    }

    //==================touch=====================
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Records whether this view handled the event; when it stays false, the event goes on to
        // View.onTouchEvent at the end.
        boolean res = false;
        // A touch within one radius of either edge snaps to progressMin or progressMax for any
        // action, including UP. On UP the listener then gets the snapped value.
        if (event.getX() < pointRadius) {
            res = true;
            setProgress(progressMin);
        } else if (event.getX() > getWidth() - pointRadius) {
            res = true;
            setProgress(progressMax);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    res = true;
                    setProgress(calculProgress(event.getX()));
                    break;
                case MotionEvent.ACTION_MOVE:
                    res = true;
                    setProgress(calculProgress(event.getX()));
                    break;
                // The listener fires only on UP, with the last value set by DOWN or MOVE, not on
                // every move.
                case MotionEvent.ACTION_UP:
                    if (progressChangedListener != null) {
                        progressChangedListener.onProgressChanged(this, progress);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                default:
                    res = false;
                    break;
            }
        }
        // Covers UP in the two edge zones, where the switch is skipped. In the middle zone the UP
        // case leaves res false, so the listener fires only once per lift either way.
        if (res && event.getAction() == MotionEvent.ACTION_UP && progressChangedListener != null) {
            progressChangedListener.onProgressChanged(this, progress);
        }
        return res || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Paints in order: the progress-coloured line from the left edge to the thumb centre, the
     * background line from there to the right edge, then the filled thumb and its outline on top,
     * all at half height. The colour fields hold resource ids, hence each getColor call.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(progressLineHeight);
        linePaint.setColor(getResources().getColor(progressLineColor));
        canvas.drawLine(0, getHeight() / 2, getCx(), getHeight() / 2, linePaint);

        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStyle(Paint.Style.FILL);
        linePaint2.setStrokeWidth(bglineHeight);
        linePaint2.setColor(getResources().getColor(bglineClor));
        canvas.drawLine(getCx(), getHeight() / 2, getWidth(), getHeight() / 2, linePaint2);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(pointColor));
        canvas.drawCircle(getCx(), getHeight() / 2, pointRadius, pointPaint);

        // Reuses the fill paint as a 1-pixel stroke so the outline lands over the filled circle
        // with the same centre and radius.
        pointPaint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(pointStrokeColor));
        canvas.drawCircle(getCx(), getHeight() / 2, pointRadius, pointPaint);
    }

    /**
     * Example: width 260 and radius 30 give a usable track of 200 and a step of 2, so progress 50
     * puts the centre at 2*50+30 = 130. Throws when the view is narrower than the thumb's
     * diameter, which makes draw fail too.
     */
    private float getCx() {
        float itemWidth = getWidth() - DOUBLE_RATIO * pointRadius;
        if (itemWidth < 0) {
            throw new IllegalArgumentException(
                    "TouchProgressView's width should not be less than "
                            + DOUBLE_RATIO + " times that of the pointRadius");
        }
        float itemStep = itemWidth / POINT_RATIO;
        return itemStep * progress + pointRadius;
    }

    /**
     * Inverse of getCx: on the same 260-wide view, x = 130 gives (100/200)*100 = 50, and the int
     * cast drops any fraction. onTouchEvent only calls this for x between the edge zones, so the
     * result already lies in 0..100.
     */
    private int calculProgress(float x) {
        return (int) (((x - pointRadius) / (getWidth() - DOUBLE_RATIO * pointRadius)) * 100);
    }

    //=======================OnProgressChangedListener===================
    public interface OnProgressChangedListener {
        void onProgressChanged(View v, int progress);
    }
}
