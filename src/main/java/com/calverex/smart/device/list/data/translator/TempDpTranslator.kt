/*
 * Chooses a DpTempFormula that converts a numeric dp from its own unit to a target unit, which by
 * default is the global sign from TemperatureUtils.getTempUnitSign(). Subclasses override
 * getTargetUnit, needUpdate and canCache to supply per-entity units.
 */
package com.calverex.smart.device.list.data.translator

import com.calverex.smart.commonbiz.bean.IDpDisplayBean
import com.calverex.smart.commonbiz.bean.IDpParseBean
import com.calverex.smart.commonbiz.bean.INumDpParseBean
import com.calverex.smart.device.list.api.bean.dp.DpTempFormula
import com.calverex.smart.device.list.api.data.IDpTranslator
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.utils.TemperatureUtils

open class TempDpTranslator : IDpTranslator {
    override fun needUpdate(entityId: String, dps: Map<String, Any>): Boolean {
        return false
    }

    /**
     * True only for an INumDpParseBean whose showType is neither percent nor percent1, whose
     * current value is a Number and whose unit is non-empty.
     */
    private fun isDisplayableTemp(original: IDpDisplayBean): Boolean =
        (original is INumDpParseBean).takeIf { it }?.run {
                (original as INumDpParseBean).let {
                    it.showType != "percent"
                            && it.showType != "percent1"
                            && it.curDpValue is Number
                            && !it.unit.isNullOrEmpty()
                }
            } ?: false

    override fun findTranslateRule(
        entityId: String,
        original: IDpParseBean,
        list: Set<IDpTranslateRule>,
    ): IDpTranslateRule? {
        if (!isDisplayableTemp(original)) return null
        val curUnit = (original as INumDpParseBean).unit
        val newUnit = getTargetUnit(entityId)
        // An empty target, or one equal to the current unit, needs no conversion; otherwise the
        // first formula in the set's iteration order whose srcUnits hold the current unit and
        // whose dstUnits hold the target wins.
        if (newUnit.isNotEmpty() && curUnit != newUnit) {
            list.forEach {
                if (it is DpTempFormula && it.srcUnits.contains(curUnit) && it.dstUnits.contains(
                        newUnit
                    )
                ) {
                    return it
                }
            }
        }

        return null;
    }

    override fun canCache(entityId: String, dp: IDpParseBean): Boolean {
        return true
    }

    override fun getTargetUnit(entityId: String): String {
        return TemperatureUtils.getTempUnitSign()
    }
}
