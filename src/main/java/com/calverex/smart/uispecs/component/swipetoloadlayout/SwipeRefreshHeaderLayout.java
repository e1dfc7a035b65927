package com.calverex.smart.uispecs.component.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The header above a {@link com.calverex.smart.uispecs.component.SwipeToLoadLayout}'s list. The
 * layout tells it each step of a pull: prepare (the pull starts), move (the offset), release,
 * refresh (loading runs), complete (loading ended) and reset (back at rest). Subclasses draw them.
 */
public class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        super(context);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onPrepare() {
    }

    /**
     * @param offset      how far the list is pulled down, in pixels
     * @param isComplete  whether loading has ended and the header is going back
     * @param isAutomatic whether the layout moves by itself rather than under the finger
     */
    public void onMove(int offset, boolean isComplete, boolean isAutomatic) {
    }

    public void onRelease() {
    }

    public void onRefresh() {
    }

    public void onComplete() {
    }

    public void onReset() {
    }
}
