/*
 * Chooses the tab height. Style 3 with a theme that has tab images keeps the incoming height if it
 * exceeds the secondDimen size and otherwise uses WRAP_CONTENT; every other case returns the
 * secondDimen size.
 */
package com.calverex.smart.home.theme.transformer

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.appshell.R
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer

class TabHeightTransformer(context: Context) : PropertyTransformer<Int> {

    private val normal = context.resources.getDimensionPixelSize(R.dimen.secondDimen)

    private val skin = ViewGroup.LayoutParams.WRAP_CONTENT

    private fun HomeTheme?.isNotEmpty(): Boolean  = this
        ?.tabImages
        ?.isNotEmpty() == true

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Int?
    ): Int {
        // Null data counts as 0, so in the skinned case it yields WRAP_CONTENT.
        val value = data ?: 0
        when (style) {
            3 -> {
                if (theme.isNotEmpty()) {
                    if (value > normal) {
                        return value
                    }
                    return skin
                }
            }
        }
        return normal
    }
}
