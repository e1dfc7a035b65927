/*
 * Grid layout manager whose vertical scrolling can be switched off at runtime; while disabled, the
 * RecyclerView is told it cannot scroll vertically.
 */
package com.calverex.smart.light.scene.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class LightingGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public LightingGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LightingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold: disabling always wins, and enabling still respects the base
        // manager's orientation, so a horizontal grid stays non-scrolling vertically.
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean b) {
        scrollEnabled = b;
    }
}
