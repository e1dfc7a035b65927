package com.calverex.smart.device.list.api.data

import com.calverex.smart.device.list.api.bean.dp.DpTempFormula
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.INumDp

/**
 * Turns the data points of the device cards into the text that they show.
 */
interface IDpTranslatorManager {
    fun translateDpValue(devId: String, time: Long, dpParser: IDpParser<Any>, value: String): String?

    /** The rule that turns the number DP [dp] of the device [devId] into text at [time], if any. */
    fun getTranslateRule(devId: String, time: Long, dp: INumDp): IDpTranslateRule?

    /** Takes the cloud's temperature formulas (a null list leaves the current ones), which the rules then use. */
    fun updateFormulas(formulas: List<DpTempFormula>?)
}
