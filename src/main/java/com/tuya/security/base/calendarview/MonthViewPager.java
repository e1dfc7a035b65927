/*
 * Month pager that lets swipes through only while touchEnabled is set, and reads the current
 * page's days from its child view. Pages are found by a tag equal to their position index, and
 * jumps of more than one page skip the scroll animation.
 */
package com.tuya.security.base.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import unnamed.BaseMonthView;
import unnamed.CalendarDay;
import unnamed.CalendarViewDelegate;

/**
 * desc   : 一个月份的ViewPage
 */
public final class MonthViewPager extends ViewPager {

    public boolean touchEnabled = false;

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<CalendarDay> getCurrentMonthCalendars() {
        // findViewWithTag compares against the boxed current index, so a page is found only if its
        // tag is that Integer; the cast throws if the tagged view is not a BaseMonthView.
        BaseView baseView = (BaseMonthView) findViewWithTag(getCurrentItem());
        if (baseView == null) {
            return null;
        } else {
            return baseView.calendars;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // From page 3, a call with 6 differs by 3, so the pager jumps without animation; a call
        // with 4 honours smoothScroll.
        if (Math.abs(getCurrentItem() - item) > 1) {
            super.setCurrentItem(item, false);
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    public void setup(CalendarViewDelegate delegate) {
        throw null;
    }

}
