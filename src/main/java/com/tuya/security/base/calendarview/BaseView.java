/*
 * Abstract calendar view that tracks a single-finger touch so a tap can be told from a vertical
 * drag, then passes every event on to the standard View handling. downX, downY and tapPending are
 * public and rewritten on each gesture; calendars holds the days shown and is read directly by the
 * week and month pagers.
 */
package com.tuya.security.base.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import unnamed.CalendarDay;
import unnamed.CalendarViewDelegate;

/**
 * desc   : 基类控件
 */
public abstract class BaseView extends View implements View.OnClickListener, View.OnLongClickListener {

    public int itemHeight;
    public int itemWidth;
    public int weekStart;
    public float downX;
    public float downY;
    public boolean tapPending;
    public List<CalendarDay> calendars;

    public BaseView(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch gestures are refused outright, and the tap state from the previous event is
        // left untouched.
        if (event.getPointerCount() > 1) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapPending = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tapPending) {
                    // a tap stays pending only while the finger moves at most 50px vertically
                    tapPending = (Math.abs(event.getY() - downY) <= 50.0F);
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release the coordinates are overwritten with the lift point, so after
                // ACTION_UP they no longer hold the press position.
                downX = event.getX();
                downY = event.getY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setup(CalendarViewDelegate delegate) {
        throw null;
    }
}
