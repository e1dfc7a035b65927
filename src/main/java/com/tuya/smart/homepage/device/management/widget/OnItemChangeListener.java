/*
 * Callback for an item moved from one adapter position to another.
 */
package com.tuya.smart.homepage.device.management.widget;

public interface OnItemChangeListener {

    void onItemMoved(int fromPosition, int toPosition);

}
