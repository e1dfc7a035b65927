/*
 * Recolours a dashboard background drawable for style 3. It applies a colour resource with SRC_IN,
 * and in light mode it also sets the drawable's alpha from the theme. Other styles, and the IoT
 * scan preview, get the drawable back untouched. The drawable is changed in place and the same
 * object is returned.
 */
package com.calverex.smart.scene.home.widget.theme

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.theme.R
import kotlin.math.roundToInt

class SceneDashboardBgTransformer : DrawableTransformer {

    override fun transform(theme: HomeTheme?, style: Int, dark: Boolean, drawable: Drawable?): Drawable? {
        if (ConfigUtil.isIotScanPreview()) {
            return drawable
        }
        if (style == 3) {
            // tint with the theme color
            drawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(MicroContext.getApplication(), R.color.t), PorterDuff.Mode.SRC_IN)
            if (theme != null && !dark) {
                // The theme alpha is scaled to 0..255, so 0.5 becomes 127.5, which rounds to 128.
                drawable?.alpha = (theme.alpha * 255).roundToInt()
            }
        }
        return drawable

    }
}
