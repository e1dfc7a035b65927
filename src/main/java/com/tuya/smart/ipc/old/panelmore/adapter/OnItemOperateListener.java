/*
 * Callback contract for list item actions, each keyed by a button code string: click, check,
 * switch and progress change.
 */
package com.tuya.smart.ipc.old.panelmore.adapter;

public interface OnItemOperateListener {

    void onClick(String btnCode);

    void onChecked(String btnCode, boolean isChecked);

    void onSwitched(String btnCode, boolean isChecked);

    void onProgressChanged(String btnCode, int progress);
}
