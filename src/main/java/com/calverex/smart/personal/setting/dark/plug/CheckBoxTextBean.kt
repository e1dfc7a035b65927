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
}
