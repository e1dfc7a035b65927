/*
 * A ListView that runs normal touch dispatch unless a finger, after moving more than 5 pixels from
 * where it went down, has moved farther vertically than horizontally.
 */
package com.tuya.smart.tuyaconfig.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoConflictListView extends ListView {
    public NoConflictListView(Context context) {
        super(context);
    }

    public NoConflictListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoConflictListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Touch-down position; every move is measured against it, not against the previous move.
     */
    private float x, y;

    // Moves that are mostly vertical are not dispatched to the list
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Defaults to true on every event, so down, up, cancel and small moves always go to the
        // list.
        boolean eat = true;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();

                float offX = Math.abs(curX - x);
                float offY = Math.abs(curY - y);

                // Example: down at (0,0), move to (3,20): offY 20 exceeds 5 and offX, so eat is
                // false and false is returned.
                if(offX > 5 || offY > 5) {
                    if (offX > offY)
                        eat = true;
                    else
                        eat = false;
                }
                break;
        }
        if(eat)
            return super.dispatchTouchEvent(ev);
        else
            return false;
    }
}
