/*
 * Sets the app's temperature unit to Fahrenheit before each test and back to Celsius afterwards,
 * then formats the condition $dp1 < 25 through formatTemperatureDisplay with a device unit of c or
 * f. The reset in tearDown keeps the Fahrenheit setting on TemperatureUtils from carrying into
 * later tests.
 */
package com.calverex.smart.scene.business.extensions

import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.utils.TemperatureUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A temperature condition's text: the value in the app's unit, and the sign as a label. */
@RunWith(RobolectricTestRunner::class)
class SceneExtensionTest {

    @Before
    fun setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        TemperatureUtils.setTempUnit(TemperatureUtils.UNIT_FAHRENHEIT)
    }

    @After
    fun tearDown() = TemperatureUtils.setTempUnit(TemperatureUtils.UNIT_CELSIUS)

    private fun display(deviceUnit: String): String {
        val info = ConditionExtraInfo().apply { tempUnit = deviceUnit; dpScale = 0 }
        // The expression holds a single [data point, operator, value] entry, and the last argument
        // is the condition's existing text.
        return formatTemperatureDisplay(true, listOf(listOf("\$dp1", "<", 25)), info, "Temperature<25")
    }

    @Test
    fun aCelsiusConditionShowsInFahrenheitWhenTheAppUsesFahrenheit() {
        // Worked conversion: 25 × 9 / 5 + 32 = 77, shown with ℉, and the < operator is turned into
        // the label Less than.
        assertEquals("TemperatureLess than77℉", display("c"))
    }

    @Test
    fun aConditionInTheAppsUnitKeepsItsValue() {
        // A device unit of f matches the app's unit, so 25 is shown as given and no unit sign is
        // added.
        assertEquals("TemperatureLess than25", display("f"))
    }

    @Test
    fun anAutomationWithoutPreConditionsRunsAllDay() {
        val scene = NormalScene().apply {
            // A single condition with an empty preConditions list is expected to read as All day.
            conditions = listOf(SceneCondition())
            preConditions = emptyList()
        }
        assertEquals("All day", scene.getPreConditionText(RuntimeEnvironment.getApplication()))
    }
}
