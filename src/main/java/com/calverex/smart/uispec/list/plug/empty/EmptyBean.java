/*
 * Holds the settings of a spacer row: a height in dp, where zero or less keeps the layout's own
 * height, and a background resource, where zero leaves the background unchanged.
 */
package com.calverex.smart.uispec.list.plug.empty;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * 空项
 */
public class EmptyBean implements IUIItemBean {
    private int height;
    private int backgroundRes;

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getHeight() {
        return height;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
