package com.calverex.smart.widget.manager;

import android.widget.Scroller;

public class XScroller extends Scroller {
    private boolean instant;
    private int duration;

    protected XScroller() {
        super(null);
    }

    /**
     * When instant is set, every scroll jumps with zero duration. Otherwise the stored duration,
     * when one is set, replaces the one the caller passed.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (this.instant) {
            super.startScroll(startX, startY, dx, dy, 0);
        } else {
            super.startScroll(startX, startY, dx, dy, this.duration > 0 ? this.duration : duration);
        }

    }

    public void startScroll(int startX, int startY, int dx, int dy) {
        if (this.instant) {
            super.startScroll(startX, startY, dx, dy, 0);
        } else if (this.duration > 0) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        } else {
            super.startScroll(startX, startY, dx, dy);
        }

    }
}
