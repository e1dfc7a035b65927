package com.calverex.smart.dp.extended.bean

import java.io.Serializable

/** One point of a translation rule: a raw data-point value, the value shown for it and its unit. */
class DpKeyPoint : Serializable {
    var originalValue: Int = 0
    var displayValue: Int = 0
    var unit: String = ""
}
