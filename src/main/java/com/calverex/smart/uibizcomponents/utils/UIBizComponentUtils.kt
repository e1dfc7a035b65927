package com.calverex.smart.uibizcomponents.utils

import android.util.TypedValue
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.config.type.DimenType

/**
 * Sizes of the business components, in pixels, from the theme's named sizes ("P2", "IC3") or dp
 * numbers; a sum such as "P2+IC3+P2" adds its parts. An unknown name counts as 0.
 */
object UIBizComponentUtils {

    @JvmStatic
    fun getDimenValue(name: String?): Float {
        val token = name?.trim().orEmpty()
        val dp = DimenType.of(token)?.dp ?: token.toFloatOrNull() ?: 0f
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, MicroContext.getApplication().resources.displayMetrics
        )
    }

    @JvmStatic
    fun parseDimension(expression: String?): Float =
        expression.orEmpty().split('+').sumOf { getDimenValue(it).toDouble() }.toFloat()

    @JvmStatic
    fun convertStrToDimension(expression: String?): Float = parseDimension(expression)
}
