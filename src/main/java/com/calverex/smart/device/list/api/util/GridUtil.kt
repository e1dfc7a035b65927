package com.calverex.smart.device.list.api.util

import android.content.Context

/**
 * The column count of the home's device and scene grids: two columns on a phone; on a large
 * screen as many cards of at least [MIN_CARD_WIDTH_DP] as fit in the width less the edge spacing
 * on both sides, with the spacing between columns (never fewer than two).
 */
object GridUtil {

    private const val PHONE_COLUMNS = 2
    private const val MIN_CARD_WIDTH_DP = 160f

    /** [width] in pixels; [spacing] between columns and [padding] at each edge, in pixels. */
    @JvmStatic
    fun calculateSpanCount(
        context: Context?, large: Boolean, config: Any?, width: Int, spacing: Number, padding: Number
    ): Int {
        if (!large || context == null) {
            return PHONE_COLUMNS
        }
        val cardWidth = MIN_CARD_WIDTH_DP * context.resources.displayMetrics.density
        val available = width - 2 * padding.toFloat()
        val columns = ((available + spacing.toFloat()) / (cardWidth + spacing.toFloat())).toInt()
        return maxOf(PHONE_COLUMNS, columns)
    }

    /** As above, across the screen's width. */
    @JvmStatic
    fun calculateSpanCount(context: Context?, large: Boolean, spacing: Number, padding: Number): Int =
        calculateSpanCount(context, large, null, screenWidth(context), spacing, padding)

    @JvmStatic
    fun getSpanCount(
        context: Context?, large: Boolean, config: Any?, width: Int, spacing: Number, padding: Number
    ): Int = calculateSpanCount(context, large, config, width, spacing, padding)

    @JvmStatic
    fun getSpanCount(context: Context?, large: Boolean, spacing: Number, padding: Number): Int =
        calculateSpanCount(context, large, spacing, padding)

    /** On whatever screen the context has: large when the smallest width is 600dp or more. */
    @JvmStatic
    fun getSpanCount(context: Context?, spacing: Number, padding: Number): Int =
        calculateSpanCount(
            context,
            (context?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600,
            spacing,
            padding
        )

    private fun screenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0
}
