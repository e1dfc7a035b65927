/*
 * Told whether the toolbar should now be visible or hidden.
 */
package com.calverex.smart.commonbiz.api.family;

public interface OnFamilyUpdateToolBarObserver {
    void onToolBarVisibilityChanged(boolean isVisible);
}
