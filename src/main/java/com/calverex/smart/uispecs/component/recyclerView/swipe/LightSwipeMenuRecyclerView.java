/*
 * Each of the three constructors hands its arguments unchanged to SwipeMenuRecyclerView, so this
 * list behaves exactly as that class does. The (Context, AttributeSet) form is the one layout
 * inflation calls.
 */
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe menu list of the lighting screens.
 */
public class LightSwipeMenuRecyclerView extends SwipeMenuRecyclerView {

    public LightSwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public LightSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
