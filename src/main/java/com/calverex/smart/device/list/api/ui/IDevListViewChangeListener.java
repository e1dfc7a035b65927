package com.calverex.smart.device.list.api.ui;

/**
 * A listener that the device list service keeps for changes of its list view.
 */
public interface IDevListViewChangeListener {
}
