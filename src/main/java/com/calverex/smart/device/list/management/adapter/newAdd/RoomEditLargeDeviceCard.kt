/*
 * Shared helpers for home cards. They provide the icon font typeface, compute a column width from
 * the screen size, and turn an icon name into glyph text through the icon font service.
 */
package com.calverex.smart.device.list.management.adapter.newAdd

import android.graphics.Typeface
import android.text.Html
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.theme.R

/**
 * The service is queried once; if it is absent, the default typeface is cached and kept.
 */
private val iconFontCache by lazy {
    serviceOf(AbsIconFontService::class)?.getTypeface() ?: Typeface.DEFAULT
}

fun getIconFont(): Typeface = iconFontCache

fun calcItemWidth(spanCount: Int = 2): Int {
    // Spacing is halved with integer division before doubling. With a 1080 px screen, 16 px page
    // margin and 12 px spacing, two columns give (1080 − 32 − 24) / 2 = 512.
    return (ThingScreenUtils.getScreenWidth() - getResourceDimen(R.dimen.page_margin) * 2
            - spanCount * 2 * (getResourceDimen(com.calverex.smart.base.R.dimen.item_spacing) / 2)) / spanCount
}

fun toIconText(icon: String): CharSequence {
    val iconContent = serviceOf(AbsIconFontService::class)?.getIconUnicode(icon)
    // This one glyph is shown as empty text, and a null lookup becomes empty HTML.
    return if ("\uE658" == iconContent) {
        ""
    } else {
        Html.fromHtml(iconContent ?: "")
    }
}
