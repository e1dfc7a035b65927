package com.calverex.smart.dpcore.utils.theme.parse

import android.content.res.Resources
import android.util.TypedValue

object DimenParser {
    /** A size such as "12", "12dp", "12sp" or "12px" in pixels; a bare number is in dp, an unreadable one gives 0. */
    @JvmStatic
    fun parse(value: String): Float {
        val text = value.trim().lowercase()
        val (number, unit) = when {
            text.endsWith("px") -> text.dropLast(2) to TypedValue.COMPLEX_UNIT_PX
            text.endsWith("sp") -> text.dropLast(2) to TypedValue.COMPLEX_UNIT_SP
            text.endsWith("dp") -> text.dropLast(2) to TypedValue.COMPLEX_UNIT_DIP
            else -> text to TypedValue.COMPLEX_UNIT_DIP
        }
        val amount = number.trim().toFloatOrNull() ?: return 0f
        return TypedValue.applyDimension(unit, amount, Resources.getSystem().displayMetrics)
    }
}
