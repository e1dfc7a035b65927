/*
 * Supplies BaseWebTabGetter with the web view tab's icon names, title resource and content text.
 */
package com.calverex.smart.homepage

import com.calverex.smart.common.ktx.getResString

class WebTabGetter : BaseWebTabGetter() {
    override fun normalIconName(): String = "webview_tab_normal"

    override fun selectedIconName(): String = "webview_tab_selected"

    override fun titleResId(): Int = R.string.webview_tab_title

    override fun contentText(): String = getResString(R.string.webview_tab_content)
}
