/*
 * Callbacks for list changes, per-item switch changes and device online status changes.
 */
package com.tuya.smart.luncherwidget.manager;

public interface OnUpdateListener {
    void onDataChanged();

    void onItemSwitchChanged(String id, boolean on);

    void onStatusChanged(String devId, boolean statusOnline);
}
