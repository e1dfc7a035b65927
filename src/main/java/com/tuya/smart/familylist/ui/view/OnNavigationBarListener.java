/*
 * Empty listener interface; declares no methods for implementers to provide.
 */
package com.tuya.smart.familylist.ui.view;

public interface OnNavigationBarListener {
}
