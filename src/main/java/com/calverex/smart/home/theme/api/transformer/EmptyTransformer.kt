/*
 * An identity DrawableTransformer: HomeThemeService's two-argument applyTheme uses it, so a view
 * gets the theme's image or else its own background.
 */
package com.calverex.smart.home.theme.api.transformer

import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme

/**
 * Applies the theme's drawable as it is.
 */
class EmptyTransformer : DrawableTransformer {

    override fun transform(theme: HomeTheme?, style: Int, dark: Boolean, data: Drawable?): Drawable? = data
}
