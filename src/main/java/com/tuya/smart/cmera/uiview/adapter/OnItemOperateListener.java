/*
 * Callbacks by which settings rows report user actions, each carrying a string that identifies the
 * row.
 */
package com.tuya.smart.cmera.uiview.adapter;

public interface OnItemOperateListener {
    void onClick(String s);

    void onChecked(String s, boolean b);

    void onProgressChanged(String s, int progress);

    void onSwitched(String s, boolean b);

    void onThirdSupportClick(String s);
}
