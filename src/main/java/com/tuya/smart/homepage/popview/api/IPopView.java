/*
 * Pop view contract: show it, query whether it is showing, control dismissal, and attach
 * listeners.
 */
package com.tuya.smart.homepage.popview.api;

public interface IPopView {
    void setAllowDismiss(boolean dismiss);
    boolean isShowing();
    void setOnShowListener(OnPopViewShowListener mListener);
    void setOnDismissListener(OnPopViewDismissListener mListener);
    void show();
}
