/*
 * Picks the drawable the home theme uses for the room tab's theme view. Styles 2 and 3 always get
 * null. Any other style passes the incoming drawable through, unless the global
 * "is_iot_preview_mode" preference is true, which also yields null.
 */
package com.calverex.smart.homepage.sticky

import android.graphics.drawable.Drawable
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme

internal class CustomTransformer : DrawableTransformer {

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Drawable?
    ): Drawable? {
        return when (style) {
            2, 3 -> {
                return null
            }
            else -> {
                // Read on every call, so a change to the flag takes effect on the next transform.
                val isIotPreviewMode = ThingSecurityPreferenceGlobalUtil.getBoolean("is_iot_preview_mode")

                if (isIotPreviewMode){
                    return null
                }

                return data
            }
        }
    }
}
