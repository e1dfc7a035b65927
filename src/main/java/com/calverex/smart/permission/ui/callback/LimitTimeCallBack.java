package com.calverex.smart.permission.ui.callback;

/** Told whether a permission tip that limits how often it shows went back without asking. */
public interface LimitTimeCallBack {

    void onCallBack(boolean back);
}
