/*
 * Holds a recording quality value, snrValue, and a flag saying whether to show it.
 */
package com.calverex.smart.earphone.enhance.api.bean.ttt

data class RecordQualityInfo (
    val needShow: Boolean,
    val snrValue: Double
)
