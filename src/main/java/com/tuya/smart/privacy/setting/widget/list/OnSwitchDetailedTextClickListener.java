/*
 * Callback for a click on a switch row's detailed text; it receives that row's bean.
 */
package com.tuya.smart.privacy.setting.widget.list;

import unnamed.SwitchDetailedTextBean;

public interface OnSwitchDetailedTextClickListener {
    void onDetailedTextClicked(SwitchDetailedTextBean item);
}
