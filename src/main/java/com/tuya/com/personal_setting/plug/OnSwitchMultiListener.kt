/*
 * Callback for changes to the multi-text switch row; it receives that row's nullable bean.
 */
package com.tuya.com.personal_setting.plug

import unnamed.SwitchBean

public interface OnSwitchMultiListener {
    fun onSwitchMultiChanged(textBean: SwitchBean?)
}
