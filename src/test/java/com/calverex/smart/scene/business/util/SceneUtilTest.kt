package com.calverex.smart.scene.business.util

import android.app.Activity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.SchemeService
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.SceneCondition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The scene editor opens the page of an action or condition through the app's router. */
@RunWith(RobolectricTestRunner::class)
class SceneUtilTest {

    private lateinit var activity: Activity
    private val requests = mutableListOf<UrlBuilder>()

    @Before
    fun setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No mini-app container is in this program: its routes reach the listener.
        MicroContext.getService<SchemeService>(SchemeService::class.java.name)
            .setRouteEventListener { _, request -> requests.add(request) }
    }

    @Test
    fun anActionOrConditionOpensItsMiniAppWithWhatItCarries() {
        SceneUtil.openSceneAction("armedState", activity)
        assertEquals("miniApp", requests.last().target)
        assertEquals("entryqo6ikbv7shzoa", requests.last().params.getString("uniqueCode"))
        assertEquals("{\"actionExecutor\":\"armedState\"}", requests.last().params.getString("action"))

        // a condition of a kind the editor doesn't know opens the mini app that the cloud names
        val condition = SceneCondition().apply {
            entityType = 50
            extraInfo = ConditionExtraInfo().apply { uniqueCode = "entryplugin" }
        }
        SceneUtil.openCondition(condition, activity, 2)
        assertEquals("entryplugin", requests.last().params.getString("uniqueCode"))
        assertEquals(2, requests.last().params.getInt("editIndex"))
    }

    @Test
    fun aConditionOnARemovedDeviceOpensNothing() {
        val condition = SceneCondition().apply {
            entityType = 1
            isDevDelMark = true
            extraInfo = ConditionExtraInfo().apply { uniqueCode = "entryplugin" }
        }
        SceneUtil.openCondition(condition, activity, 0)
        assertNotNull(ShadowToast.getLatestToast())
        assertTrue(requests.isEmpty())
    }
}
