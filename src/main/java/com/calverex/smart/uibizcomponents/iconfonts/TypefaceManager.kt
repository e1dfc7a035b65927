package com.calverex.smart.uibizcomponents.iconfonts

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService

/**
 * The typeface of a component's icon-font style. The icon-font service loads one font, which
 * serves each style (as [setIconfont] shows its glyphs); null while no font is loaded.
 */
class TypefaceManager private constructor(private val context: Context) {

    fun getTypeface(style: String?): Typeface? = serviceOf<AbsIconFontService>()?.typeface

    /** The glyph of [key] as text in the style's font; "" when the font has no such icon. */
    fun getIconText(style: String?, key: String?): String {
        val unicode = key?.let { serviceOf<AbsIconFontService>()?.getIconUnicode(it) }
        return if (unicode.isNullOrEmpty()) "" else Html.fromHtml(unicode).toString()
    }

    companion object {
        @Volatile
        private var instance: TypefaceManager? = null

        fun getInstance(context: Context): TypefaceManager =
            instance ?: synchronized(this) {
                instance ?: TypefaceManager(context.applicationContext).also { instance = it }
            }
    }
}
