/*
 * Builds fake numeric dps that differ only in unit and show type, and asks TempDpTranslator
 * whether one Celsius-to-Fahrenheit formula applies to each. The translator must return that
 * formula only when the app's unit is Fahrenheit, the dp is in Celsius and its show type isn't
 * "percent".
 */
package com.calverex.smart.device.list.data.translator

import com.calverex.smart.commonbiz.bean.INumDpParseBean
import com.calverex.smart.device.list.api.bean.dp.DpTempFormula
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean
import com.calverex.smart.utils.TemperatureUtils
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The device list shows a temperature dp in the app's unit through the matching formula. */
class TempDpTranslatorTest {

    /**
     * Every field except unit and showType is fixed; displayStatus follows the unit, for example
     * "25" followed by the Celsius unit string.
     */
    private fun dp(unit: String, showType: String = "value") = object : INumDpParseBean {
        override val unit = unit
        override val showType = showType
        override val dpId = "1"
        override val name = "temp"
        override val type = "value"
        override val curDpValue: Any = 250
        override val functionSchemaBean: FunctionSchemaBean? = null
        override val iconFont: String? = null
        override val displayStatus = "25$unit"
        override fun updateCurDpValue(value: Any?) {}
    }

    private val toFahrenheit = DpTempFormula().apply {
        srcUnits = listOf(TemperatureUtils.UNIT_CELSIUS)
        dstUnits = listOf(TemperatureUtils.UNIT_FAHRENHEIT)
    }

    /**
     * The app's temperature unit is global, so each test's change is undone before the next one
     * runs.
     */
    @After
    fun resetUnit() = TemperatureUtils.setTempUnit(TemperatureUtils.UNIT_CELSIUS)

    @Test
    fun aCelsiusDpIsTranslatedOnlyWhenTheAppShowsFahrenheitAndItIsNoPercent() {
        val translator = TempDpTranslator()
        val rules = setOf(toFahrenheit)

        // The app unit isn't Fahrenheit yet, so no rule applies.
        assertNull(translator.findTranslateRule("dev", dp(TemperatureUtils.UNIT_CELSIUS), rules))

        TemperatureUtils.setTempUnit(TemperatureUtils.UNIT_FAHRENHEIT)
        // assertSame: the result must be the very rule from the set.
        assertSame(toFahrenheit, translator.findTranslateRule("dev", dp(TemperatureUtils.UNIT_CELSIUS), rules))
        assertNull(translator.findTranslateRule("dev", dp(TemperatureUtils.UNIT_CELSIUS, "percent"), rules))
        // A Fahrenheit dp matches none of the formula's source units.
        assertNull(translator.findTranslateRule("dev", dp(TemperatureUtils.UNIT_FAHRENHEIT), rules))
    }
}
