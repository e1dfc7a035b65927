/*
 * Turns nullable Float and Double values into display strings, either trimmed to at most two
 * decimals, fixed to one decimal, or rounded to a whole number, with null mapped to a zero string.
 * Both formatters use US symbols, so the decimal separator is a dot in every locale.
 */
package com.calverex.smart.health.ai.data.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 数值格式化工具类
 */
object FormatUtils {
    private val usSymbols = DecimalFormatSymbols(Locale.US)
    /**
     * The pattern drops trailing zeros, so 2.50 gives "2.5" and 4.0 gives "4".
     */
    private val decimalFormat = DecimalFormat("0.##", usSymbols) // 最多保留2位小数，去掉末尾的0
    private val oneDecimalFormat = DecimalFormat("0.0", usSymbols) // 固定保留1位小数

    fun formatDouble(value: Double?): String {
        if (value == null) return "0"
        return decimalFormat.format(value)
    }

    fun formatFloat(value: Float?): String {
        if (value == null) return "0"
        return decimalFormat.format(value)
    }

    fun formatFloatOneDecimal(value: Float?): String {
        if (value == null) return "0.0"
        return oneDecimalFormat.format(value)
    }

    fun roundDoubleToIntString(value: Double?): String {
        if (value == null) return "0"
        // roundToInt rounds ties upward, so 2.5 becomes "3" and -2.5 becomes "-2".
        return value.roundToInt().toString()
    }

    fun roundFloatToIntString(value: Float?): String {
        if (value == null) return "0"
        return value.roundToInt().toString()
    }
}
