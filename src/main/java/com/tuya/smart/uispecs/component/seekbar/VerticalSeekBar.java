/*
 * A seek bar stood upright by swapping width and height in measurement and size changes, then
 * rotating the canvas before normal drawing, so the superclass lays out and paints a horizontal
 * bar along the view's height. Touch handling is replaced: the y coordinate maps to progress with
 * the top at max. A DownListener hears ACTION_DOWN, and an UpListener receives the final value on
 * ACTION_UP.
 */
package com.tuya.smart.uispecs.component.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {

    public DownListener downListener;

    public void setDownListener(DownListener downListener) {
        this.downListener = downListener;
    }

    public interface DownListener {
        void onDown(View v);
    }

    public UpListener upListener;

    public void setUpListener(UpListener upListener) {
        this.upListener = upListener;
    }

    public interface UpListener {
        void onProgress(int progress);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);


    }

    @Override
    public void onDraw(Canvas c) {
        // Rotating by -90 degrees and then shifting by -height puts the horizontal bar's start at
        // the bottom edge, so progress grows upward.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result back so the view is tall rather
        // than wide.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Passing swapped sizes makes the superclass size the track to the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (downListener != null) {
                    downListener.onDown(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The top is max and the bottom is 0: with max 100 and height 500, y=125 gives 100
                // - 25 = 75. A touch above the top gives more than max and one below the bottom
                // gives a negative value, hence the clamps.
                int progress = (int) (getMax() - (getMax() * event.getY() / getHeight()));
                // The floor is 1 on API 26 and higher and 0 below that. The cap is a fixed 100,
                // not getMax().
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    if (progress < 1) {
                        progress = 1;
                    }
                } else {
                    if (progress < 0) {
                        progress = 0;
                    }
                }
                if (progress > 100) {
                    progress = 100;
                }
                setProgress(progress);
                // Running onSizeChanged again with the current size lets the superclass place the
                // thumb for the new progress before the redraw.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                // Compared against the raw action, unlike the masked value in the switch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (upListener != null) {
                        upListener.onProgress(progress);
                    }
                }
                break;
            default:
                break;

        }
        // Every event is consumed while the bar is enabled, so the superclass touch handling and
        // its start and stop tracking callbacks never run.
        return true;
    }
}
