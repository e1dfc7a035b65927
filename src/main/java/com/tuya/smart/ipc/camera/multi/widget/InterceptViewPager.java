/*
 * A ViewPager whose swiping can be turned off in two ways: for good through canScroll, or for the
 * rest of one gesture through tempForbidScroll. Both flags gate the parent's touch handling. The
 * temporary flag is cleared on each down, up and cancel event, so it only takes effect if it is
 * set after the gesture has started.
 */
package com.tuya.smart.ipc.camera.multi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * @description: 可设置是否禁止手动滑动
 */
public class InterceptViewPager extends ViewPager {

    /**
     * When false, neither onInterceptTouchEvent nor onTouchEvent reaches the ViewPager logic, so
     * the pages never change by hand.
     */
    public boolean canScroll = true;

    public InterceptViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean tempForbidScroll = false;
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with the temporary block lifted, so a flag left set from an
                // earlier gesture never carries over.
                tempForbidScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tempForbidScroll) {
                    // Move events are not intercepted and super is skipped, so the child keeps the
                    // whole gesture and the pager never starts a drag.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                tempForbidScroll = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tempForbidScroll = false;
                break;
        }

        // Because of short-circuit evaluation, super is not called at all while canScroll is
        // false.
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setTempForbidScroll(boolean tempForbidScroll) {
        this.tempForbidScroll = tempForbidScroll;
    }
}
