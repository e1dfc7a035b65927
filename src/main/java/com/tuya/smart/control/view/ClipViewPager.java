/*
 * ViewPager that turns a short tap on a neighbouring page into a page switch and can swap in a
 * slower or faster scroller. dispatchTouchEvent records where a touch starts. On release it either
 * leaves a swipe to ViewPager or hit-tests the tap against each child's on-screen bounds with
 * findTouchedChild. It then selects the tapped page. Every event still reaches ViewPager
 * afterwards.
 */
package com.tuya.smart.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import com.tuya.smart.uispecs.component.XScroller;

public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the first child whose adjusted screen rectangle strictly contains the event's raw
     * point, or null when none does.
     */
    public final View findTouchedChild(MotionEvent ev) {
        int childCount = getChildCount();
        int currentPageIndex = getCurrentItem();
        final int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Precondition: each child's tag must hold its Integer page index; a missing or
            // non-Integer tag throws here.
            int pageIndex = (int) child.getTag();
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            child.getLocationOnScreen(location);
            left = location[0];
            top = location[1];
            right = location[0] + child.getWidth();
            bottom = location[1] + child.getHeight();
            // The abs(0f) terms add nothing, so only earlier pages move: both edges shift left by
            // 15% of width, e.g. a 100px page at x 0..100 is tested as -15..85.
            if (pageIndex < currentPageIndex) {
                right = (int) (right - (child.getWidth() * 0.3f * 0.5 + child.getWidth() * Math.abs(0f) * 0.5));
                left = (int) (left - (child.getWidth() * 0.3f * 0.5 + child.getWidth() * Math.abs(0f) * 0.5));
            } else if (pageIndex == currentPageIndex) {
                left = (int) (left + child.getWidth() * Math.abs(0f));
            } else if (pageIndex > currentPageIndex) {
                right = (int) (right - child.getWidth() * Math.abs(0f) * 0.5);
                left = (int) (left - child.getWidth() * Math.abs(0f) * 0.5);
            }
            // Raw coordinates are used so they match getLocationOnScreen rather than this view's
            // local space.
            float x = ev.getRawX();
            float y = ev.getRawY();

            if (x > left && x < right && y > top && y < bottom) {
                return child;
            }
        }
        return null;
    }

    /**
     * Touch-down position in view coordinates, kept between events so ACTION_UP can measure how
     * far the finger moved.
     */
    public float downX;
    public float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float upX = ev.getX();
            float upY = ev.getY();
            //判断是否移动端，移动判断手势归属，不切换
            if (Math.abs(upX - downX) > 10 || Math.abs(upY - downY) > 10) {
                return super.dispatchTouchEvent(ev);
            }
            // A tap on the current page changes nothing; a tap on another page jumps to it with
            // ViewPager's default animated scroll.
            View child = findTouchedChild(ev);
            if (child != null) {
                int pageIndex = (int) child.getTag();
                if (getCurrentItem() != pageIndex) {
                    setCurrentItem(pageIndex);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Replaces ViewPager's private mScroller by reflection with an XScroller using an accelerating
     * curve, so page changes take the given duration.
     */
    public void setSpeedScroller(int duration){
        Field mScroller;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            XScroller scroller = new XScroller(getContext(),
                    new AccelerateInterpolator());
            mScroller.set(this, scroller);
            // The duration is set on the scroller instance already installed, so it applies to
            // later page scrolls.
            scroller.setScrollDuration(duration);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            // the default scroller stays in place
        }
    }
}
