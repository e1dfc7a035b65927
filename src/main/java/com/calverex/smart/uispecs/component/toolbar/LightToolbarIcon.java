/*
 * Maps lighting toolbar icon names to drawable ids from the lighting module's R class, not the
 * uispecs one. Each constant is a single shared instance, so setResId changes what getResId
 * returns for every caller in the process.
 */
package com.calverex.smart.uispecs.component.toolbar;

import com.calverex.smart.uispecs.component.lighting.R;

public enum LightToolbarIcon {
    LIGHTING_ADD(R.drawable.r),
    LIGHTING_BOTTOM_ARROW(R.drawable.s),
    LIGHTING_MORE(R.drawable.v),
    LIGHTING_FILTER(R.drawable.t),
    LIGHTING_MANAGE(R.drawable.u);

    private int resId;

    LightToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return this.resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
