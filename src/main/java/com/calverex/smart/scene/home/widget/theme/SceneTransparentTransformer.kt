/*
 * Replaces the drawable with a transparent ColorDrawable for every style except 1, and style 1
 * keeps the given drawable.
 */
package com.calverex.smart.scene.home.widget.theme

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme

class SceneTransparentTransformer : DrawableTransformer {

    /**
     * The drawable is created on first use and shared by every later call on this instance, so all
     * views it is applied to hold the same drawable object.
     */
    private val transparent = lazy { ColorDrawable(Color.TRANSPARENT) }

    private fun transparentDrawable(): ColorDrawable {
        return transparent.value
    }

    override fun transform(theme: HomeTheme?, style: Int, dark: Boolean, data: Drawable?): Drawable? {
        return if (style != 1) {
            transparentDrawable()
        } else {
            data
        }
    }
}
