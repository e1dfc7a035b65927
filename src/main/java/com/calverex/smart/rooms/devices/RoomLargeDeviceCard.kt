/*
 * Provides an icon-font typeface, cached once, and turns icon names into HTML-parsed glyph text.
 */
package com.calverex.smart.rooms.devices

import android.graphics.Typeface
import android.text.Html
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService

/**
 * This is resolved once, so if the service is missing on first access, Typeface.DEFAULT stays for
 * the process.
 */
private val iconFontCache by lazy {
    serviceOf<AbsIconFontService>()?.typeface ?: Typeface.DEFAULT 
}

fun getIconTypeface(): Typeface = iconFontCache

/** [getIconTypeface] under the name the room cards call. */
@JvmName("iconFontCacheTypeface")
fun getIconFontCache(): Typeface = iconFontCache

fun iconHtml(icon: String): CharSequence{
    val iconHtml = serviceOf<AbsIconFontService>()?.getIconUnicode(icon)
    // This one code point gives empty text, and a missing service or result parses an empty
    // string.
    return if("\ue658" == iconHtml) "" else Html.fromHtml(iconHtml ?: "")
}
