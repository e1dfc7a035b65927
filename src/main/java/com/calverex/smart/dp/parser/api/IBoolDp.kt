package com.calverex.smart.dp.parser.api

/** A boolean DP. */
interface IBoolDp : IDpParser<Boolean> {
    /** Quick-operation text of the given state. */
    fun getQuickOpText(value: Boolean): String
}
