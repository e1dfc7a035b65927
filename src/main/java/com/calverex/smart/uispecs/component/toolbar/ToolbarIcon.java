/*
 * Maps general toolbar icon names to drawable ids in the uispecs R class. Letters such as v and r
 * here name different drawables from the same letters in LightToolbarIcon, because the two R
 * classes differ. Ids are mutable through setResId, and that change is seen by every user of the
 * constant.
 */
package com.calverex.smart.uispecs.component.toolbar;

import com.calverex.smart.uispecs.R;

public enum ToolbarIcon {
    ADD(R.drawable.p),
    VOICE(R.drawable.z),
    SCAN(R.drawable.w),
    SETTING(R.drawable.y),
    BACK(R.drawable.v),
    BACK_WHITE(R.drawable.q),
    CLOSE(R.drawable.r),
    EDIT(R.drawable.s),
    ADD_PRIMARY_COLOR(R.drawable.H),
    IPC(R.drawable.u),
    SECURITY(R.drawable.x),
    ENERGY(R.drawable.t),
    ELECTION_GATEWAY(R.drawable.l);

    private int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return this.resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
