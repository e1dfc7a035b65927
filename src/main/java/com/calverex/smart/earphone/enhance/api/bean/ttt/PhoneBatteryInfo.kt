/*
 * Carries a phone battery reading and a flag saying whether to show it.
 */
package com.calverex.smart.earphone.enhance.api.bean.ttt

data class PhoneBatteryInfo (
    val needShow: Boolean,
    val batteryValue: Double
)
