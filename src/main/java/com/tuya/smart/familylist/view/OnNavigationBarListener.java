/*
 * Callback that is told whether the navigation bar is now shown or hidden.
 */
package com.tuya.smart.familylist.view;

public interface OnNavigationBarListener {

    void onNavigationBarVisibilityChanged(boolean show);
}
