package com.calverex.smart.home.theme.transformer

import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme

/**
 * Gives the view a transparent background whatever the theme gives.
 */
class TransparentTransformer : DrawableTransformer {

    override fun transform(theme: HomeTheme?, style: Int, dark: Boolean, data: Drawable?): Drawable? =
        TransparentDrawableFactory()
}
