package com.calverex.smart.map.starter

import androidx.activity.ComponentActivity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.SchemeService
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.map.bean.ThingMapResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The map picker's result comes back to the screen that opened it, until that screen is gone. */
@RunWith(RobolectricTestRunner::class)
class ThingMapStarterTest {

    @Test
    fun aPickedPlaceReachesTheOpenerOnlyWhileItLives() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        val requests = mutableListOf<UrlBuilder>()
        // No module answers the map tool route (its screen is not in this program): it reaches the listener.
        MicroContext.getService<SchemeService>(SchemeService::class.java.name)
            .setRouteEventListener { _, request -> requests.add(request) }
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val results = mutableListOf<ThingMapResult>()

        ThingMapStarter(controller.get()).setLocation(30.1, 120.2).setAutoLocate(false)
            .registerCallback { results.add(it) }.open()

        val params = requests.last().params
        assertEquals("thing_map_tool_cmp", requests.last().target)
        assertEquals(30.1, params.getDouble("locationLatitude"), 0.0)
        val callbackId = params.getString("callbackId")
        ThingMapStarter.dispatchResult(callbackId, ThingMapResult("Road 1", 30.1, 120.2, 100))
        assertEquals(listOf(ThingMapResult("Road 1", 30.1, 120.2, 100)), results)

        controller.destroy()
        ThingMapStarter.dispatchResult(callbackId, ThingMapResult("Road 2", 0.0, 0.0))
        assertTrue(results.size == 1)
    }
}
