/*
 * A ViewPager whose swiping can be turned off. While pagingEnabled is false, both touch hooks
 * return false without calling the parent, so swipes are neither intercepted from children nor
 * consumed, and pages change only from code.
 */
package com.tuya.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关掉swipe的ViewPager
 */
public class CustomViewPager extends ViewPager {

    /**
     * 是否可滑动
     */
    public boolean pagingEnabled;

    public CustomViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Starts enabled, so it acts as a plain ViewPager until setPagingEnabled(false).
        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setPagingEnabled(final boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
