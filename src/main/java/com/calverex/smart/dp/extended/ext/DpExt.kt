package com.calverex.smart.dp.extended.ext

import com.calverex.smart.android.common.utils.L

/** Whether this dp code is a temperature (colour temperature value) dp: temp_value and its versions. */
fun String.isTempDp(): Boolean = startsWith("temp_value")

/** Whether this dp code is a brightness dp: bright_value and its versions. */
fun String.isBrightDp(): Boolean = startsWith("bright_value")

/** Whether this dp code is the Matter colour temperature control. */
fun String.isColorTempDp(): Boolean = this == "color_temp_control"

/** Whether a function's strategy is one the colour temperature rule knows (the Matter strategies). */
fun String?.isStrategySupported(): Boolean = this != null && startsWith("zm_matter")

fun String.logDebug() = L.d("ExtendedDp", this)
