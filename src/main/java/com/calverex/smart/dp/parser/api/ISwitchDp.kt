package com.calverex.smart.dp.parser.api

/** The switch DPs of one device (the cards' switch button turns them all). */
fun interface ISwitchDp {
    fun getSwitchDps(): List<IBoolDp>

    fun switchDps(): List<IBoolDp> = getSwitchDps()

    val values: List<IBoolDp> get() = getSwitchDps()
}
