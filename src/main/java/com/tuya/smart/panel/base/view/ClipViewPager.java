/*
 * A ViewPager that also switches pages when a touch is released over a child. On ACTION_UP it
 * finds the child under the raw touch point and, if that child's index differs from the current
 * item, selects it before normal dispatch. setSpeedScroller swaps the pager's internal scroller by
 * reflection for one with an accelerating interpolator and a set duration. AppMethodBeat.i and
 * AppMethodBeat.o calls with the same number wrap each method body, and every return path calls
 * AppMethodBeat.o first.
 */
package com.tuya.smart.panel.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.reflect.Field;

import com.tuya.smart.uispecs.component.XScroller;

public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override

    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(47584);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View temp = findChildAt(ev);
            if (temp != null) {
                // The child's index among the pager's views is passed straight to setCurrentItem
                // as the item position.
                int index = indexOfChild(temp);
                if (getCurrentItem() != index) {
                    setCurrentItem(index);
                }
            }
        }
        // The event is still dispatched normally after any page change, so the children and the
        // pager's own handling receive the up event too.
        boolean result = super.dispatchTouchEvent(ev);
        AppMethodBeat.o(47584);
        return result;
    }
    private View findChildAt(MotionEvent ev) {
        AppMethodBeat.i(47585);
        int count = getChildCount();

        // 遍历ViewPager下所有子View，查找当前坐标点落到哪个View内
        int[] location = new int[2];
        // The first child whose bounds hold the point wins, and the checks are strict: a child at
        // x 100 with width 200 matches only for x strictly between 100 and 300, so a touch exactly
        // on an edge matches nothing.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Screen coordinates are compared against the event's screen position, which holds
            // for events forwarded from the surrounding container too.
            child.getLocationOnScreen(location);
            int childStartX = location[0];
            int childStartY = location[1];
            int childEndX = location[0] + child.getWidth();
            int childEndY = location[1] + child.getHeight();

            float x = ev.getRawX();
            float y = ev.getRawY();
            if (x > childStartX && x < childEndX && y > childStartY && y < childEndY) {
                AppMethodBeat.o(47585);
                return child;
            }
        }
        AppMethodBeat.o(47585);
        return null;
    }

    /**
     * Reflection replaces ViewPager's private mScroller field, and if the field is missing or
     * inaccessible the exception is swallowed and the default scroller stays in place.
     */
    public void setSpeedScroller( int duration) {
        AppMethodBeat.i(47586);
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            Interpolator sInterpolator = new AccelerateInterpolator();
            XScroller scroller = new XScroller(getContext(), sInterpolator);
            mScroller.set(this, scroller);
            scroller.setScrollDuration(duration);
        }catch(NoSuchFieldException |IllegalArgumentException |IllegalAccessException e){
        }
        AppMethodBeat.o(47586);
    }
}
