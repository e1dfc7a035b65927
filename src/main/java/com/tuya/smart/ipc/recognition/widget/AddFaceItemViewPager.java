/*
 * ViewPager whose paging can be switched off. While canScroll is false, both touch interception
 * and touch handling return false.
 */
package com.tuya.smart.ipc.recognition.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AddFaceItemViewPager extends ViewPager {

    public boolean canScroll = true;

    public AddFaceItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuiting skips the ViewPager handler entirely, so no drag state builds up while
        // scrolling is off.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }


}
