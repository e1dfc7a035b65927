/*
 * Callback with no arguments, run when a pop view is shown.
 */
package com.tuya.smart.homepage.popview.api;

public interface OnPopViewShowListener {
    void onShow();
}
