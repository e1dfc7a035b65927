/*
 * Custom horizontal slider View that draws a progress line from the left edge to a round thumb and
 * a second line from the thumb to the right edge, both along the vertical center. Progress is held
 * as 0 to 100 and maps linearly onto a track inset by one point radius from each edge. Touches
 * inside the track set progress from the x position and redraw the view. Touches in either end
 * zone snap to progressMin or progressMax. The listener hears of the value only when the finger
 * lifts, while setProgress changes it silently.
 */
package com.tuya.smart.ipc.old.panelmore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.utils.L;
import unnamed.Colors;
import unnamed.Styleables;

public class TouchSeekBar extends View {

    /**
     * Serves as the thumb radius, as the inset where the track starts on each side, and as the
     * width of the end zones that snap in onTouchEvent.
     */
    public int pointRadius = 30;
    public int pointColor = Colors.white;
    public int pointStrokeColor = Colors.text_colorA2;
    public int bglineHeight = 2;
    public int bglineColor = Colors.blue_158;
    public int progressLineHeight = 2;
    public int progressLineColor = Colors.text_colorA2;
    /**
     * Recreated on every draw call, so Paints set from outside do not last past the next frame.
     */
    public Paint bglinePaint;
    public Paint pointPaint;
    public Paint progressPaint;
    /**
     * Percent of the track, kept within 0 to 100 by setProgress; progressMin and progressMax only
     * serve as the values snapped to at the ends.
     */
    public int progress = 0;
    public int progressMin = 0;
    public int progressMax = 100;

    public TouchSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sizes are read as dimensions and progressMin and progressMax as integers; colors are
        // read with getResourceId, so each color attribute is expected as a resource reference.
        // For example, colors go through getResources().getColor in draw.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.TuyaSeekBar);
        pointRadius = array.getDimensionPixelSize(Styleables.TuyaSeekBar_pointRadius, 30);
        pointColor = array.getResourceId(Styleables.TuyaSeekBar_pointColor, Colors.white);
        bglineHeight = array.getDimensionPixelSize(Styleables.TuyaSeekBar_bglineHeight, 2);
        bglineColor = array.getResourceId(Styleables.TuyaSeekBar_bglineClor, Colors.text_colorA2);
        progressLineColor = array.getResourceId(Styleables.TuyaSeekBar_progressLineColor, Colors.blue_158);
        progressLineHeight = array.getDimensionPixelSize(Styleables.TuyaSeekBar_progressLineHeight, 2);
        progressMin = array.getInt(Styleables.TuyaSeekBar_progressMin, 0);
        progressMax = array.getInt(Styleables.TuyaSeekBar_progressMax, 100);
        pointStrokeColor = array.getResourceId(Styleables.TuyaSeekBar_pointStrokeColor, Colors.text_colorA2);
        array.recycle();
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The progress line runs from x 0 to the thumb center and the background line from there
        // to the full width, both at half the height, so the two meet under the thumb.
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(progressLineHeight);
        progressPaint.setColor(getResources().getColor(progressLineColor));
        canvas.drawLine(0, getHeight() / 2.0F, getCx(), getHeight() / 2.0F, progressPaint);

        bglinePaint = new Paint();
        bglinePaint.setAntiAlias(true);
        bglinePaint.setStyle(Paint.Style.FILL);
        bglinePaint.setStrokeWidth(bglineHeight);
        bglinePaint.setColor(getResources().getColor(bglineColor));
        canvas.drawLine(getCx(), getHeight() / 2.0F, getWidth(), getHeight() / 2.0F, bglinePaint);

        // Drawn after both lines so the thumb covers their meeting point; the same Paint is then
        // switched to a 1-pixel stroke to outline the circle in pointStrokeColor.
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(pointColor));
        canvas.drawCircle(getCx(), getHeight() / 2.0F, pointRadius, pointPaint);


        pointPaint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(pointStrokeColor));
        canvas.drawCircle(getCx(), getHeight() / 2.0F, pointRadius, pointPaint);

    }

    /**
     * Maps progress to the thumb's x: track width w is the view width minus both radii, and x is
     * the radius plus progress hundredths of w. With width 260 and radius 30, w is 200 and
     * progress 50 gives 30 + 2 × 50 = 130. Throws when the view is narrower than twice the radius,
     * and draw passes that exception on.
     */
    private float getCx() {
        float w = getWidth() - pointRadius * 2;
        if (w < 0) {
            throw new IllegalArgumentException("TouchProgressView's width must >= 2*pointRadius");
        }
        return pointRadius + w / 100 * progress;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Inverse of getCx: the share of the track that x lies past the left inset, times 100,
     * truncated toward zero. With width 260 and radius 30, x 130 gives 100 / 200 = 0.5, so 50, and
     * x 129 gives 49. onTouchEvent only calls it inside the track, so results there fall in 0 to
     * 100.
     */
    public final int calculateProgress(float x) {
        float percentage = (x - pointRadius) / (getWidth() - pointRadius * 2);
        L.log("TouchSeekBar", "calculProgress " + percentage);
        return (int) (percentage * 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on either end zone, the point radius from each edge, snap to progressMin or
        // progressMax for every action; on ACTION_UP the listener then gets the snapped value.
        if (event.getX() < pointRadius) {
            setProgress(progressMin);
        } else if (event.getX() > getWidth() - pointRadius) {
            setProgress(progressMax);
        } else {
            // Within the track, DOWN and MOVE move the thumb without notifying; actions with no
            // case here, such as CANCEL, change nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setProgress(calculateProgress(event.getX()));
                    L.log("TouchSeekBar", "ACTION_DOWN -------- " + progress);

                    break;

                case MotionEvent.ACTION_MOVE:
                    setProgress(calculateProgress(event.getX()));
                    L.log("TouchSeekBar", "ACTION_MOVE -------- " + progress);

                    break;
                // The listener fires only when the finger lifts; a lift past either end is
                // reported below with the snapped value.
                case MotionEvent.ACTION_UP:
                    L.log("TouchSeekBar", "ACTION_UP -------- " + progress);
                    if (progressListener != null) {
                        progressListener.onProgressChanged(this, progress);
                    }
                    break;
            }
        }
        if ((event.getX() < pointRadius || event.getX() > getWidth() - pointRadius)
                && event.getAction() == MotionEvent.ACTION_UP && progressListener != null) {
            progressListener.onProgressChanged(this, progress);
        }
        // Consuming every event keeps the later MOVE and UP events of the gesture coming to this
        // view.
        return true;
    }

    /**
     * Non-positive radii are rejected at once. The width check needs a laid-out view, so while the
     * width is still 0 the check and the assignment are posted to run later. A failing check then
     * throws from that posted task, not to the caller. A radius of exactly half the width passes.
     */
    public void setPointRadius(final int radius) {
        if (radius <= 0) {
            throw new IllegalArgumentException("radius must >0");
        }
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (radius * 2 > getWidth()) {
                        throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
                    }
                    pointRadius = radius;
                }
            });
        } else {
            if (radius * 2 > getWidth()) {
                throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
            }
            this.pointRadius = radius;
        }

    }

    /**
     * Takes a color resource id, because draw resolves it through getResources().getColor.
     */
    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }


    /**
     * Clamps to 0 to 100, so 130 becomes 100 and -5 becomes 0, then invalidates so the thumb is
     * redrawn; it does not call the listener.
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

    /**
     * Notified only on ACTION_UP from onTouchEvent; while it is null, no one is told.
     */
    public OnProgressChangedListener progressListener;

    public interface OnProgressChangedListener {
        void onProgressChanged(View view, int progress);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }


}
