/*
 * Supplies BaseWebTabGetter with the _3 variants of the web view tab's icon names, title resource
 * and content text.
 */
package com.calverex.smart.homepage

import com.calverex.smart.common.ktx.getResString

class WebTabGetter3 : BaseWebTabGetter() {
    override fun normalIconName(): String = "webview_tab_normal_3"

    override fun selectedIconName(): String = "webview_tab_selected_3"

    override fun titleResId(): Int = R.string.webview_tab_title_3

    override fun contentText(): String = getResString(R.string.webview_tab_content_3)
}
