/*
 * Row data that adds a subtitle and a switch state to TextBean; the defaults are an empty subtitle
 * and off.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import com.calverex.smart.uispec.list.plug.text.TextBean

class SwitchSubTitleTextBean : TextBean() {
    var subTitle: String = ""
    var isEnabled: Boolean = false
}
