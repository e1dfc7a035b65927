/*
 * A text bean that adds title and second subtitle strings, both empty by default.
 */
package com.calverex.smart.privacy.setting.cell.base

import com.calverex.smart.uispec.list.plug.text.TextBean

class SubTitleBean : TextBean() {
    var title: String = ""
    var subtitle2: String = ""
}
