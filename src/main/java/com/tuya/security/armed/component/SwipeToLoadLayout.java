package com.tuya.security.armed.component;

import android.content.Context;
import android.util.AttributeSet;

/** The security page's pull-to-refresh layout: the common one, with its child scroll check under the page's name. */
public class SwipeToLoadLayout extends com.calverex.smart.uispecs.component.SwipeToLoadLayout {

    /** Tells whether the page's content can still scroll up; a pull refreshes only once it answers false. */
    public interface SwipeChildScrollUpListener extends OnSwipeChildScroll {
    }

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
