package com.tuya.smart.map.generalmap.ui

import androidx.activity.ComponentActivity
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.generalmap.R
import com.calverex.smart.map.starter.ThingMapStarter
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The map tool: a screen opens the map picker through ThingMapStarter (the router's map tool
 * route, answered by the map module), the picker shows the point it was given, and confirming
 * hands that point back to the opener.
 */
@RunWith(RobolectricTestRunner::class)
class TuyaMapActivityTest {

    @Test
    fun thePickerOpensAtTheGivenPointAndConfirmingReturnsIt() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        val opener = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val results = mutableListOf<ThingMapResult>()

        ThingMapStarter(opener.get()).setLocation(30.1, 120.2).setAutoLocate(false)
            .registerCallback { results.add(it) }.open()
        // The router hands the map tool route to the map module, which starts the picker.
        val intent = shadowOf(opener.get()).nextStartedActivity
        val picker = Robolectric.buildActivity(TuyaMapActivity::class.java, intent).setup().get()

        shadowOf(android.os.Looper.getMainLooper()).idle()
        picker.findViewById<ThingCommonToolbar>(R.id.toolbar).getEndView(0)!!.performClick()

        val result = results.single()
        assertEquals(30.1, result.latitude, 0.0)
        assertEquals(120.2, result.longitude, 0.0)
    }
}
