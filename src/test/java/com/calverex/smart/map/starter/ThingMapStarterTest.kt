/*
 * Opens the map picker through ThingMapStarter from a live activity and checks the intent it
 * starts: it names the picker screen and carries the requested latitude and a callback id. Results
 * are then fed back through the static dispatchResult. The callbackId read from the extras is the
 * only link between a dispatch and the registered lambda, so it is kept across the activity's
 * destruction. A first dispatch must add one entry to the list. A second dispatch after destroy
 * must leave the list at that one entry.
 */
package com.calverex.smart.map.starter

import androidx.activity.ComponentActivity
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.map.bean.ThingMapResult
import com.tuya.smart.map.generalmap.ui.TuyaMapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The map picker's result comes back to the screen that opened it, until that screen is gone. */
@RunWith(RobolectricTestRunner::class)
class ThingMapStarterTest {

    @Test
    fun aPickedPlaceReachesTheOpenerOnlyWhileItLives() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        // setup() drives the activity through create, start and resume, so the opener is alive
        // when open() runs.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val results = mutableListOf<ThingMapResult>()

        ThingMapStarter(controller.get()).setLocation(30.1, 120.2).setAutoLocate(false)
            .registerCallback { results.add(it) }.open()

        // The map module answers the map tool route with the picker screen.
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(TuyaMapActivity::class.java.name, started.component!!.className)
        val params = started.extras!!
        assertEquals(30.1, params.getDouble("locationLatitude"), 0.0)
        val callbackId = params.getString("callbackId")
        ThingMapStarter.dispatchResult(callbackId, ThingMapResult("Road 1", 30.1, 120.2, 100))
        assertEquals(listOf(ThingMapResult("Road 1", 30.1, 120.2, 100)), results)

        // Once the activity is destroyed, the same callbackId must no longer reach the lambda.
        controller.destroy()
        ThingMapStarter.dispatchResult(callbackId, ThingMapResult("Road 2", 0.0, 0.0))
        assertTrue(results.size == 1)
    }
}
