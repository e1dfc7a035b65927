/*
 * Maps toast icon names to drawable ids; ATTENTION and TIME share one drawable. Each constant is a
 * single instance, so setResId changes the id for every caller in the process.
 */
package com.calverex.smart.uispecs.component.toast.core;

import com.calverex.smart.uispecs.R;

public enum ToastIcon {
    ATTENTION(R.drawable.I),
    TIME(R.drawable.I),
    RIGHT(R.drawable.J);

    private int resId;

    ToastIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return this.resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
