/*
 * Grid layout manager whose vertical scrolling can be switched off at runtime; the flag is ANDed
 * with the parent's own check, so it can only block scrolling, never force it.
 */
package com.calverex.smart.light.scene.tab.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class LightingGridLayoutManager extends GridLayoutManager {

    /**
     * Starts true, so the manager scrolls like a plain GridLayoutManager until disabled.
     */
    private boolean verticalScrollEnabled = true;

    public LightingGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LightingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }

    public void setVerticalScrollEnabled(boolean enabled){
        verticalScrollEnabled = enabled;
    }
}
