/*
 * Callback for check box changes; it receives the changed item's bean, which may be null.
 */
package com.tuya.com.personal_setting.plug

import unnamed.CheckBoxBean

public interface OnCheckBoxChangedListener {
    fun onCheckBoxChanged(textBean: CheckBoxBean?)
}
