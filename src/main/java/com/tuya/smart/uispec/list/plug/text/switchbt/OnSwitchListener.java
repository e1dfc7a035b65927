/*
 * Declares a callback that receives the SwitchItemBean of a changed switch row.
 */
package com.tuya.smart.uispec.list.plug.text.switchbt;

import unnamed.SwitchItemBean;

public interface OnSwitchListener {
    void onSwitchChanged(SwitchItemBean bean);
}
