package com.calverex.smart.scene.home.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.commonbiz.relation.RelationServiceManager
import com.calverex.smart.scene.business.util.RelationUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The scene tab's pages for a home: the tabs that the scene home's pager shows, with their titles. */
@RunWith(RobolectricTestRunner::class)
class ScenePagerAdapterTest {

    @Test
    fun aHomeWithoutRelationsShowsAutomationAndTapToRun() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        noCurrentHome()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "scene").commitNow()
        val adapter = ScenePagerAdapter(host)
        assertEquals(2, adapter.count)
        assertEquals(listOf(2, 1), adapter.getTabIds())
        assertEquals(listOf("Automation", "Tap-to-Run"), (0 until adapter.count).map { adapter.getPageTitle(it) })
    }

    /** RelationUtil keeps the relation service for the process: an earlier test's current home is let go. */
    private fun noCurrentHome() {
        val lazy = RelationUtil::class.java.getDeclaredField("relationServiceLazy").apply { isAccessible = true }.get(RelationUtil) as Lazy<*>
        if (lazy.isInitialized()) (lazy.value as? RelationServiceManager)?.currentGid = 0L
    }
}
