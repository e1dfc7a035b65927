package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls from right to left, over and over, while startScroll has it
 * running (the video editing page starts it for an overlay audio name that does not fit).
 */
public class MarqueeText extends AppCompatTextView {

    /** Pixels scrolled a second. */
    private static final int SPEED = 60;
    private final Scroller scroller;
    private boolean stopped = true;

    public MarqueeText(Context context) {
        this(context, null);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        scroller = new Scroller(context, new android.view.animation.LinearInterpolator());
        setScroller(scroller);
    }

    /** The width of the whole text as drawn. */
    public float getTextWidth() {
        CharSequence text = getText();
        return text == null ? 0 : getPaint().measureText(text.toString());
    }

    public boolean isStopped() {
        return stopped;
    }

    public void startScroll() {
        stopped = false;
        int from = -getWidth();
        int distance = (int) getTextWidth() + getWidth();
        scroller.startScroll(from, 0, distance, 0, Math.max(1, distance * 1000 / SPEED));
        invalidate();
    }

    public void stopScroll() {
        stopped = true;
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!stopped && scroller.isFinished()) {
            startScroll();
        }
    }
}
