/*
 * Shares one icon-font typeface across this package and turns icon names into displayable glyphs
 * through the icon font service.
 */
@file:JvmName("HomeLargeDeviceCardKt")

package com.calverex.smart.home.adv.card

import android.graphics.Typeface
import android.text.Html
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService

private val iconFontCache: Typeface by lazy { // 统一缓存字体
    val iconFond = serviceOf(AbsIconFontService::class)
    // Resolved only once; falls back to Typeface.DEFAULT when the service or its typeface is null.
    iconFond?.typeface ?: Typeface.DEFAULT
}

internal val iconFont: Typeface
    get() = iconFontCache

internal fun getSensorIcon(icon: String): CharSequence {
    val iconFond = serviceOf(AbsIconFontService::class)
    val result = iconFond?.getIconUnicode(icon)
    // This one code point yields empty text, and a null result yields an empty Spanned.
    return if ("\uE658" == result) {
        ""
    } else {
        Html.fromHtml(result ?: "")
    }
}
