/*
 * Extends TextBean with a second text, a height in dp and a colour for a list row.
 */
package com.calverex.smart.personal.account.security.plug.plug

import com.calverex.smart.uispec.list.plug.text.TextBean

internal class EmptyTextBean : TextBean() {
    var text2:String?=null

    /**
     * 视图的高:单位 dp
     */
    var heightDp: Int = 0

    /**
     * 注释:文本颜色
     */
    var color = 0
}
