/*
 * Derives the status bar colour from the background colour of the scene nav feature bean. For
 * style 2, and for style 3 in light mode, the bean's alpha is replaced with the theme alpha. With
 * no bean it falls back to ThingTheme.b1.
 */
package com.calverex.smart.scene.home.widget.theme

import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper
import kotlin.math.roundToInt

class SceneStatusBarTransformer : PropertyTransformer<Int> {

    override fun transform(theme: HomeTheme?, style: Int, dark: Boolean, color: Int?): Int? {
        val bean = SceneNavWrapper(MicroContext.getApplication()).delegate?.obtainFeatureBean()
        if (bean != null) {
            val statusColor = bean.backgroundColor.let { backgroundColor ->
                // apply the theme alpha to the nav background color
                if (style == 2 || (style == 3 && !dark)) {
                    // Only the top byte is replaced, so theme alpha 0.5 (128, or 0x80) turns
                    // 0xFF112233 into 0x80112233. With a null theme the colour is kept as it is.
                    theme?.let {
                        (it.alpha * 255).roundToInt().shl(24).or(backgroundColor and 0xFFFFFF)
                    } ?: backgroundColor
                } else {
                    backgroundColor
                }
            }
            return statusColor
        }
        return ThingTheme.b1
    }
}
