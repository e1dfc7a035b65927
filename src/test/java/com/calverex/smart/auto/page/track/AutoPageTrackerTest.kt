package com.calverex.smart.auto.page.track

import android.app.Activity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's start registers the page tracker (its pipeline step): a screen that opens is the page the tracking service names. */
@RunWith(RobolectricTestRunner::class)
class AutoPageTrackerTest {

    class PlainScreen : Activity()

    @Test
    fun aScreenThatOpensIsTheTrackedPage() {
        // the start stages run once a process (PipeLineManager), and each test has an application
        // of its own: the tracker's start step, named in thing_pipelines.properties, runs for this one
        AutoPageTrackerPipeLine().run()
        val service = MicroContext.getService<AutoPageTrackService>(AutoPageTrackService::class.java.name)
        Robolectric.buildActivity(PlainScreen::class.java).setup()
        assertEquals(PlainScreen::class.java.name, service.getPageName())
    }
}
