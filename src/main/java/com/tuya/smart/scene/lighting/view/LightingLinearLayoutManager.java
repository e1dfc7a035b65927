/*
 * A LinearLayoutManager whose vertical scrolling can be switched off and on at run time with
 * setScrollEnabled.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LightingLinearLayoutManager extends LinearLayoutManager {

    public boolean scrollEnabled = true;

    public LightingLinearLayoutManager(Context context) {
        super(context);
    }

    public LightingLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and the base class's answer, so the flag can block
        // vertical scrolling but never enables it for a horizontal layout.
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
