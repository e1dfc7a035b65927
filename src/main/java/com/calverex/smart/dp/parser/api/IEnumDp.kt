package com.calverex.smart.dp.parser.api

/** An enum DP. */
interface IEnumDp : IDpParser<String> {
    val range: MutableList<String>

    /** Quick-operation texts of the range, in its order. */
    fun getQuickOpTexts(): MutableList<String>
}
