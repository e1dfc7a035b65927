package com.calverex.smart.uibizcomponents.iconfonts

import android.text.Html
import android.util.TypedValue
import android.widget.TextView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType

/**
 * Shows the icon-font glyph of [key] in [view]: the glyph from the icon-font service, in its
 * typeface. A key ends in its size and colour ("mine_cell_arrow_right_IC3_N4": the theme's icon
 * size IC3 and foreground level N4 on the page colour), which are applied when the theme knows them.
 * [type] names the component's icon-font style; the service loads one font, which serves each style.
 */
fun setIconfont(view: TextView?, type: String?, key: String?) {
    if (view == null || key.isNullOrEmpty()) {
        return
    }
    val service = serviceOf<AbsIconFontService>()
    service?.typeface?.let { view.typeface = it }
    val unicode = service?.getIconUnicode(key)
    view.text = if (unicode.isNullOrEmpty()) "" else Html.fromHtml(unicode)
    val parts = key.split('_')
    parts.firstOrNull { it.startsWith("IC") }?.let { DimenType.of(it) }?.let {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.dp)
    }
    levelColor(parts.lastOrNull())?.let { view.setTextColor(it) }
}

fun setIconfontText(view: TextView?, type: String?, key: String?) = setIconfont(view, type, key)

private fun levelColor(token: String?): Int? {
    val page = ThingTheme.B1()
    return when (token) {
        "N1" -> page.n1
        "N2" -> page.n2
        "N3" -> page.n3
        "N4" -> page.n4
        "N5" -> page.n5
        "N6" -> page.n6
        "N7" -> page.n7
        "N8" -> page.n8
        "N9" -> page.n9
        else -> null
    }
}
