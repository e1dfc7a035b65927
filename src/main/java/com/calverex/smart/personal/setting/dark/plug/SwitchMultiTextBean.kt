package com.calverex.smart.personal.setting.dark.plug

import android.widget.CompoundButton
import com.calverex.smart.uispec.list.plug.text.TextBean

class SwitchMultiTextBean : TextBean() {

    /**
     * 是否打开
     */
    var isOn: Boolean = false

    /**
     * Set to the button that last changed, so a handler can reach it, e.g. to revert.
     */
    var compoundButton: CompoundButton? = null

    /**
     * 副标题
     */
    var subTitle: String? = null

    /** The dark mode screen's name for the row's text. */
    var title: String?
        get() = text
        set(value) {
            text = value
        }

    /** The dark mode screen's name for [isOn]. */
    var isChecked: Boolean
        get() = isOn
        set(value) {
            isOn = value
        }
}
