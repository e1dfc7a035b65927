package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义Scroller可去掉滑动时间
 */
public class XScroller extends Scroller {

    private boolean noDuration = false;

    private int mScrollDuration = 1000;

    public XScroller(Context context) {
        super(context);
    }

    public XScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public XScroller(Context context, Interpolator interpolator,
                     boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    void setNoDuration(boolean noDuration) {
        this.noDuration = noDuration;
    }

    public void setScrollDuration(int scrollDuration) {
        this.mScrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (noDuration) {
            super.startScroll(startX, startY, dx, dy, 0);
        } else {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if (noDuration) {
            super.startScroll(startX, startY, dx, dy, 0);
        } else {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }
    }
}
