/*
 * Year pager whose height is forced, on every measure pass, to fill the space from its own top
 * edge down to the bottom of the display. Touch handling is unchanged from ViewPager,
 * setCurrentItem defaults to an instant switch, and the month-selection listener is only stored
 * here for other code to read.
 */
package com.tuya.security.base.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import unnamed.CalendarViewDelegate;

/**
 * desc   : Year
 *          Viewpager
 */
public final class YearViewPager extends ViewPager {

    public YearRecyclerView.OnMonthSelectedListener monthSelectedListener;

    public YearViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getBottomOffset(Context context, View view) {
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        int height = windowManager.getDefaultDisplay().getHeight();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The second call overwrites the same array, so location[1] ends as the view's top on the
        // screen.
        view.getLocationOnScreen(location);
        // With a display 2000px tall and the view's top at 400px, the result is 1600.
        return height - location[1];
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is discarded and replaced by that exact offset.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(getBottomOffset(getContext(), this), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (Math.abs(getCurrentItem() - item) > 1) {
            super.setCurrentItem(item, false);
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public void setup(CalendarViewDelegate delegate) {
    }

    public final void setOnMonthSelectedListener(YearRecyclerView.OnMonthSelectedListener listener) {
        monthSelectedListener = listener;
    }
}
