package com.calverex.smart.device.list.api.dp

import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.R

/**
 * Read once on first access from a boolean resource; later resource changes are not picked up.
 */
val debugMode by lazy {
    MicroContext.b().resources.getBoolean(R.bool.a)
}

/**
 * 是否是以 bright_value 开头的 dp code
 *
 * @return true:以 bright_value 开头
 */
fun String?.isBrightValueKey(): Boolean =
    this?.startsWith("bright_value") ?: false

/**
 * 是否是以 temp_value 开头的 dp code
 *
 * @return true:以 temp_value 开头
 */
fun String?.isTempValueKey(): Boolean =
    this?.startsWith("temp_value") ?: false

/**
 * 是否是色温 dp code：temp_value 开头，或 color_temp_control
 *
 * @return true:色温 dp
 */
fun String?.isColorTempCode(): Boolean =
    isTempValueKey() || this == "color_temp_control"
