/*
 * Prepares the tab background drawable. The incoming drawable is copied through its constant state
 * and mutated so alpha changes stay off other users of that state, falling back to the incoming
 * instance when no copy can be made. For styles 2 and 3 with a theme, a non-empty tab background
 * image path wraps the drawable in SkinTabBackgroundDrawable; otherwise the drawable itself gets
 * the theme alpha.
 */
package com.calverex.smart.home.theme.transformer

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.calverex.smart.home.theme.ThemeImageManager
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme

class SkinTabTransformer(
    private val context: Context,
    private val imageManager: ThemeImageManager,
) : DrawableTransformer {

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Drawable?
    ): Drawable? {
        val new: Drawable? = when (data) {
            null -> {
                null
            }
            else -> {
                data.constantState?.newDrawable()?.mutate()
            }
        }
        var drawable: Drawable? = new?: data
        when (style) {
            2, 3 -> {
                theme?.run {
                    drawable = imageManager.getFilePath(tabBackgroundImage)
                        .takeUnless {
                            TextUtils.isEmpty(it)
                        }?.run {
                            SkinTabBackgroundDrawable(context, drawable, this).also {
                                // tabAlpha is scaled to 0..255, so 0.5 becomes 127 after
                                // truncation.
                                it.alpha = (tabAlpha * 255).toInt()
                            }
                        } ?: drawable?.apply {
                            this.alpha = (tabAlpha * 255).toInt()
                        }
                }
            }
        }
        return drawable
    }
}
