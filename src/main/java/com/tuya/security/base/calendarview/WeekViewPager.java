/*
 * Week pager built like the month pager: swipes and interception are blocked until touchEnabled is
 * true, and the current page's days come from the child whose tag equals the current index. setup
 * only asks the adapter, if one is set, to rebuild its pages.
 */
package com.tuya.security.base.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import unnamed.CalendarDay;
import unnamed.CalendarViewDelegate;

public final class WeekViewPager extends ViewPager {

    public boolean touchEnabled = false;

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void refreshWeeks() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public List<CalendarDay> getCurrentWeekCalendars() {
        // Returns null when no child carries that tag, for example before the adapter has created
        // the page.
        BaseView baseView = (BaseView) findViewWithTag(getCurrentItem());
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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring is left entirely to ViewPager.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setup(CalendarViewDelegate delegate) {
        refreshWeeks();
    }
}
