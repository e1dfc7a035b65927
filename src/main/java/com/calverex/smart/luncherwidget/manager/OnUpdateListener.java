package com.calverex.smart.luncherwidget.manager;

/**
 * What the widget's status operators report about their device or group: a switch or online
 * change of one item, its removal, and a change of device info that asks for a full refresh.
 */
public interface OnUpdateListener {
    void onSwitchStatusChanged(String id, boolean on);

    void onStatusChanged(String id, boolean online);

    void onRemoved(String id);

    void onInfoUpdated();

    void onDevInfoUpdate();
}
