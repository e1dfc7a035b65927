/*
 * Holds a unit field name paired with a UnitBean, which may be null.
 */
package com.tuya.smart.dashboard.bean

import com.calverex.smart.dashboard.bean.UnitBean

data class WeatherUnit(
    val unitFieldName: String,
    val unitBean: UnitBean?,
)
