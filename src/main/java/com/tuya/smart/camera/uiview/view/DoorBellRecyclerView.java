/*
 * A RecyclerView whose only change is that onInterceptTouchEvent returns false, so a gesture that
 * starts on a child is never taken over as a list scroll; the list can still scroll from touches
 * that no child consumes.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class DoorBellRecyclerView extends RecyclerView {
    public DoorBellRecyclerView(Context context) {
        super(context);
    }

    public DoorBellRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoorBellRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Never intercepts, so touch events always reach the children.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }
}
