/*
 * Shared by all IconFontView instances; holds up to 100 rendered glyph drawables.
 */
package com.calverex.smart.space.container.iconfont

import android.graphics.drawable.BitmapDrawable
import android.util.LruCache

val cache = LruCache<String,BitmapDrawable>(100)
