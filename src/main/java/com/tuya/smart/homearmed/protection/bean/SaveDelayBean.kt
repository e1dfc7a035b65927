/*
 * A mode with its enable and alarm delay values; the generated equals compares all three fields.
 */
package com.tuya.smart.homearmed.protection.bean

data class SaveDelayBean(var mode: String, var enableDelayTime: Int, var alarmDelayTime: Int)
