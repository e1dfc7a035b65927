/*
 * A RecyclerView that never intercepts touch events, so every gesture is offered to its child
 * views and the list never takes one over partway through.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DoorBellRecyclerView extends RecyclerView {
    public DoorBellRecyclerView(Context context) {
        super(context);
    }

    public DoorBellRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoorBellRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Returning false keeps the list from taking over a drag that a child view is already
     * handling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }
}
