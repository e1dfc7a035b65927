/*
 * One descriptor entry: glyph name and code string, decoded via hexToString.
 */
package com.calverex.smart.space.container.iconfont

import androidx.annotation.Keep

@Keep
data class IconFontBean(val name: String, val unicode: String)
