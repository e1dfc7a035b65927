/*
 * Draws a horizontal slider with a round thumb and keeps its progress on a fixed 0 to 100 scale.
 * calculProgress turns touches into progress. setProgress stores the value, clamping it and
 * invalidating. draw then places the thumb with getCx, the inverse mapping. Both mappings leave a
 * pointRadius margin at each end, so with width 260 and radius 30 the usable track is 200 pixels
 * and progress 50 sits at x 130. The constructor reads the look from TuyaSeekBar attributes, and
 * the listener hears only about released touches.
 */
package com.tuya.smart.camera.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.camera.R;

public class TouchSeekBar extends View {

    //控制圆点半径
    private int pointRadius = DEFAULT_POINT_RADIUS;
    /**
     * Color fields keep resource IDs, and draw resolves them to color values on every pass.
     */
    @ColorRes private int pointColor = R.color.white;
    @ColorRes private int pointStrokeColor = R.color.text_colorA2;
    //背景线条的高度
    private int bglineHeight = DEFAULT_POINT_BGLINEHEIGHT;
    //背景的颜色
    @ColorRes private int bglineClor = R.color.blue_158;
    //进度线条的颜色
    @ColorRes private int progressLineColor = R.color.text_colorA2;
    //进度线条的高度
    private int progressLineHeight = DEFAULT_PROGRESSLINEHEIGHT;
    //进度
    private int progress = 0;
    //控制最小进度
    private int progressMin = 0;
    //控制最大进度
    private int progressMax = 100;//必须是100,会影响判断

    private static final String TAG = "TouchSeekBar";
    private static final int DOUBLE_RATIO = 2;
    /**
     * getCx and calculProgress both divide by this 100-step scale rather than by progressMax, so
     * the thumb position assumes a 0 to 100 range.
     */
    private static final float POINT_RATIO = 100f;
    private static final int DEFAULT_PROGRESSLINEHEIGHT = 2;
    private static final int DEFAULT_POINT_BGLINEHEIGHT = 2;
    private static final int DEFAULT_POINT_RADIUS = 30;
    private static final int DEFAULT_PREGRESSMAX = 100;


    public TouchSeekBar(Context context) {
        this(context, null);
    }

    public TouchSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.TuyaSeekBar);

        // Sizes are read as dimensions, so a plain dimension or a dimension reference is taken in
        // pixels. Colors are read with getResourceId. The bounds are read with getInt and take
        // plain integers.
        pointRadius = t.getDimensionPixelSize(R.styleable.TuyaSeekBar_pointRadius, DEFAULT_POINT_RADIUS);
        pointColor = t.getResourceId(R.styleable.TuyaSeekBar_pointColor, R.color.white);
        bglineHeight = t.getDimensionPixelSize(R.styleable.TuyaSeekBar_bglineHeight,
                DEFAULT_POINT_BGLINEHEIGHT);
        // All constructors end up here, so these fallbacks replace the field initializers: without
        // attributes the background line uses text_colorA2 and the progress line uses blue_158.
        bglineClor = t.getResourceId(R.styleable.TuyaSeekBar_bglineClor, R.color.text_colorA2);
        progressLineColor = t.getResourceId(R.styleable.TuyaSeekBar_progressLineColor, R.color.blue_158);
        progressLineHeight = t.getDimensionPixelSize(R.styleable.TuyaSeekBar_progressLineHeight,
                DEFAULT_PROGRESSLINEHEIGHT);
        progressMin = t.getInt(R.styleable.TuyaSeekBar_progressMin, 0);
        progressMax = t.getInt(R.styleable.TuyaSeekBar_progressMax, DEFAULT_PREGRESSMAX);
        pointStrokeColor = t.getResourceId(R.styleable.TuyaSeekBar_pointStrokeColor, R.color.text_colorA2);
        // The TypedArray is released only after every attribute has been copied into fields, so no
        // read may follow this call.
        t.recycle();
    }



    public void setPointRadius(final int radius) {
        if (radius <= 0) throw new IllegalArgumentException("radius 不可以小于等于0");
        // Before layout the width is 0, so the width check is posted to run after layout. An
        // exception from the posted Runnable is thrown on the UI thread, not to this caller. For
        // example, width 50 with radius 30 fails because 60 > 50.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (radius * DOUBLE_RATIO > getWidth())
                        throw new IllegalArgumentException(
                                "radius*2 必须小于 view.getWidth() == " + getWidth());

                    pointRadius = radius;
                }
            });
        } else {
            if (radius * DOUBLE_RATIO > getWidth()) {
                throw new IllegalArgumentException(
                        "radius*2 必须小于 view.getWidth() == " + getWidth());
            }

            pointRadius = radius;
        }
    }

    /**
     * The new color is only picked up on the next draw, since nothing here invalidates.
     */
    public void setPointColor(@ColorRes int pointColor) {
        this.pointColor = pointColor;
    }

    public void setProgress(int progress) {
        // Clamps to 0..100 whatever progressMin and progressMax hold, then invalidates so draw
        // repositions the thumb.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        invalidate();
    }

    private OnProgressChangedListener progressChangedListener;

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.progressChangedListener = onProgressChangedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A true return consumes the event, and returning true on ACTION_DOWN is what keeps MOVE
        // and UP events coming to this view.
        boolean callSuperBack = false;
        // A touch inside the left or right pointRadius margin jumps to min or max for any action.
        // ACTION_UP there is reported to the listener after the jump.
        if (event.getX() < pointRadius) {
            int min = progressMin;
            setProgress(min);
            callSuperBack = true;
        } else if (event.getX() > getWidth() - pointRadius) {
            int max = progressMax;
            setProgress(max);
            callSuperBack = true;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down in the middle zone jumps the thumb straight to the touched point,
                    // e.g. x 130 on a 260-wide view with radius 30 gives 50.
                    int result = calculProgress(event.getX());
                    setProgress(result);
                    callSuperBack = true;
                    break;
                // The listener fires only on release. Down and move update the view silently.
                case MotionEvent.ACTION_UP:
                    // 回调数据
                    if (progressChangedListener != null)
                        progressChangedListener.onProgressChanged(this, progress);
                    break;
                case MotionEvent.ACTION_MOVE:
                    setProgress(calculProgress(event.getX()));
                    callSuperBack = true;
                    break;
                default:
                    break;
            }
        }
        // An UP in the middle zone leaves callSuperBack false, so this check fires the listener
        // only for releases in the edge margins, and no release is reported twice.
        if (callSuperBack && event.getAction() == MotionEvent.ACTION_UP && progressChangedListener != null)
            progressChangedListener.onProgressChanged(this, progress);

        // A middle-zone UP and any unhandled action fall back to View's own handling.
        return callSuperBack || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private Paint linePaint, pointPaint, linePaint2;

    @Override
    public void draw(Canvas canvas) {
        L.d(TAG, "draw ..... ");
        super.draw(canvas);

        // Paints are rebuilt on every draw, and every line sits on the vertical center,
        // getHeight() / 2. The progress line runs from the left edge to the thumb center.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(progressLineHeight);
        linePaint.setColor(getResources().getColor(progressLineColor));
        // 画进度线条
        canvas.drawLine(0, getHeight() / 2, getCx(), getHeight() / 2, linePaint);

        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStyle(Paint.Style.FILL);
        linePaint2.setStrokeWidth(bglineHeight);
        linePaint2.setColor(getResources().getColor(bglineClor));
        // The background line continues from the thumb center to the right edge, so the two lines
        // meet under the thumb.
        canvas.drawLine(getCx(), getHeight() / 2, getWidth(), getHeight() / 2, linePaint2);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(pointColor));

        // The thumb is drawn twice with one paint: filled first, then switched to a 1-pixel STROKE
        // for the outline, so the outline lands on top of the fill.
        canvas.drawCircle(getCx(), getHeight() / 2, pointRadius, pointPaint);

        // 画边线
        pointPaint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(pointStrokeColor));
        canvas.drawCircle(getCx(), getHeight() / 2, pointRadius, pointPaint);
    }

    /**
     * cx = getWidth() - r*2; 控制最大宽度
     * cx / 100 * progress + r ;
     */
    private float getCx() {
        float cx = getWidth() - pointRadius * DOUBLE_RATIO;
        // This is thrown from inside draw, so a view narrower than two radii fails when it is
        // drawn.
        if (cx < 0) throw new IllegalArgumentException("TouchProgressView 宽度不可以小于 2 倍 pointRadius");

        L.d(TAG, "cx " + cx + " result " + cx / POINT_RATIO * progress + pointRadius + " progress " + progress);
        // Example: width 260 and radius 30 give cx 200; progress 50 yields 200 / 100 * 50 + 30 =
        // 130, progress 0 yields 30 and progress 100 yields 230.
        return cx / POINT_RATIO * progress + pointRadius;
    }

    /**
     * @param eventX 触摸事件的 x
     */
    private int calculProgress(float eventX) {
        // Inverse of getCx: subtracting the left margin and dividing by the track width gives a
        // 0..1 fraction, e.g. (130 - 30) / 200 = 0.5.
        float proResult = (eventX - pointRadius) / (getWidth() - pointRadius * DOUBLE_RATIO);
        L.d(TAG, "calculProgress " + proResult);
        // The int cast truncates, so x 131 gives 50.5, which becomes 50.
        return (int) (POINT_RATIO * proResult);
    }

    // 控制 progress 的改变
    public interface OnProgressChangedListener {
        /**
         * progress is the clamped 0..100 value held at release time.
         */
        void onProgressChanged(View view, int progress);
    }
}
