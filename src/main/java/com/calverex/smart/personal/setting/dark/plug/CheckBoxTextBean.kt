package com.calverex.smart.personal.setting.dark.plug

import com.calverex.smart.uispec.list.plug.text.TextBean

/**
 * Row bean for a single-choice item; position -1 means not yet placed.
 */
class CheckBoxTextBean : TextBean() {

    /**
     * 页面位置
     */
    var position: Int = -1

    /**
     * 是否选中
     */
    var isChecked: Boolean = false

    /** The theme mode the row stands for (the dark mode screen's: 1 dark, 2 light). */
    var switchMode: Int = 0

    /** The dark mode screen's name for the row's text. */
    var title: String?
        get() = text
        set(value) {
            text = value
        }
}
