/*
 * Top-level JSON descriptor holding the glyph entries of one icon font.
 */
package com.calverex.smart.space.container.iconfont

import androidx.annotation.Keep

@Keep
data class IconFontGlyphsBean(
    val glyphs: List<IconFontBean>
)
