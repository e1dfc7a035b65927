/*
 * ViewPager that can be locked against paging and that leaves horizontal drags to TouchImageView
 * children while they can still scroll. While locked is true, both touch hooks return false
 * without reaching ViewPager, so swipes neither start nor continue.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.uispecs.component.tileView.TouchImageView;

public class ScrollViewPager extends ViewPager {
    public boolean locked = false;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Asking the image itself means a zoomed image pans until it reaches its edge, and only
        // then does the pager turn the page.
        if (v instanceof TouchImageView) {
            return v.canScrollHorizontally(dx);
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!locked) {
            // An IllegalArgumentException thrown by ViewPager's touch handling is swallowed, and
            // the event is reported as not handled.
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!locked) {
            try {
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    public void setLocked(boolean lock) {
        this.locked = lock;
    }

    public boolean isLocked() {
        return locked;
    }
}
