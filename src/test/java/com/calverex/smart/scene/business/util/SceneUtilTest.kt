/*
 * Opens an action and conditions through SceneUtil from a plain Activity and reads the intents it
 * starts through Robolectric. opened() takes the next started intent and asserts that it targets
 * the mini-app loading screen class, so each call both checks one start and consumes it. A
 * condition on a removed device must instead show a toast and start nothing.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Intent
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.SceneCondition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The scene editor opens the page of an action or condition through the app's router: the route
 * miniApp opens the mini-app container's loading screen with what the action or condition carries.
 */
@RunWith(RobolectricTestRunner::class)
class SceneUtilTest {

    private lateinit var activity: Activity

    private fun opened(): Intent {
        // nextStartedActivity removes the intent it returns, so two calls in one test read two
        // separate starts, in the order they happened.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity", intent.component!!.className)
        return intent
    }

    @Before
    fun setUp() {
        // Each test starts the launcher agent before building the Activity that opens the pages.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun anActionOrConditionOpensItsMiniAppWithWhatItCarries() {
        SceneUtil.openSceneAction("armedState", activity)
        val action = opened()
        assertEquals("entryqo6ikbv7shzoa", action.getStringExtra("uniqueCode"))
        // The action is passed as JSON holding only the actionExecutor it was given.
        assertEquals("{\"actionExecutor\":\"armedState\"}", action.getStringExtra("action"))

        // a condition of a kind the editor doesn't know opens the mini app that the cloud names
        val condition = SceneCondition().apply {
            // With entity type 50, the page is chosen by extraInfo's uniqueCode, and the edit
            // index 2 is passed on as editIndex.
            entityType = 50
            extraInfo = ConditionExtraInfo().apply { uniqueCode = "entryplugin" }
        }
        SceneUtil.openCondition(condition, activity, 2)
        val page = opened()
        assertEquals("entryplugin", page.getStringExtra("uniqueCode"))
        assertEquals(2, page.getIntExtra("editIndex", -1))
    }

    @Test
    fun aConditionOnARemovedDeviceOpensNothing() {
        val condition = SceneCondition().apply {
            entityType = 1
            // isDevDelMark is set, so even with a uniqueCode present the opener shows a toast and
            // starts no page; a null from nextStartedActivity confirms that nothing was started.
            isDevDelMark = true
            extraInfo = ConditionExtraInfo().apply { uniqueCode = "entryplugin" }
        }
        SceneUtil.openCondition(condition, activity, 0)
        assertNotNull(ShadowToast.getLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
