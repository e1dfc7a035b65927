package com.calverex.smart.space.container.ext

import android.widget.TextView

import com.calverex.smart.space.container.iconfont.IconFontManager

/**
 * The method to apply the icon font to the text view
 * @param name icon glyph name
 */
fun TextView.applyIconFont(name: String?) {
    // If the typeface cannot be loaded, the view keeps its current typeface, and the text shows
    // the raw glyph string.
    IconFontManager.loadTypeface(context)?.apply(::setTypeface)
    text = IconFontManager.getGlyphUnicode(context, name)
}
