/*
 * Adds a nullable subtitle and description to TextBean for MultiTextViewHolder rows.
 */
package com.calverex.smart.personal.account.security.plug.plug

import com.calverex.smart.uispec.list.plug.text.TextBean

class MultiTextBean : TextBean() {

    /**
     * 注释: 错误码图标旁对应的文本提示
     */
    var subTitle:String?=null

    /**
     * 注释: 描述信息
     */
    var descInfo:String?=null


}
