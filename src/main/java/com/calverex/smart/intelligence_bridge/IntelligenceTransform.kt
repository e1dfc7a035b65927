/*
 * Passes the themed drawable through for style 1 and otherwise returns one shared transparent
 * drawable; the theme and dark flag are ignored.
 */
package com.calverex.smart.intelligence_bridge

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme

class IntelligenceTransform : DrawableTransformer {
    /**
     * Created on first use and then returned for every non-1 style, so all such calls share one
     * instance.
     */
    private val transparent by lazy {
        ColorDrawable(Color.TRANSPARENT)
    }

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Drawable?,
    ): Drawable? {
        // Only style 1 keeps the themed drawable, every other style gets a transparent one
        return when (style) {
            1 -> data
            else -> transparent
        }
    }
}
