/*
 * Callback for list row actions: check and switch changes, clicks by name, and progress values.
 */
package com.tuya.smart.camera.adapter;

public interface OnItemOperateListener {
    void onChecked(String id, boolean isChecked);

    void onClick(String name);

    void onProgressChanged(String type, int speed);

    void onSwitched(String id, boolean isChecked);
}
