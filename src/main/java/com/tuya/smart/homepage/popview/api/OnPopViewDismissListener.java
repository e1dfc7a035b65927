/*
 * Callback run when a pop view is dismissed; it receives the isWorkManual flag.
 */
package com.tuya.smart.homepage.popview.api;

public interface OnPopViewDismissListener {
    void onDismiss(boolean isWorkManual);
}
