package com.calverex.smart.ai.aiassistant.repo

import com.calverex.smart.ai.aiassistant.util.isAiAssistantAvailable
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.api.start.PipeLineManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/**
 * Signing out runs the logout pipelines; the assistant's one clears the AI switch, so the
 * assistant's home card is no longer offered.
 */
@RunWith(RobolectricTestRunner::class)
class AISwitchLogoutTest {

    @Before
    fun setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        // the repository reads the switch from disk once; an earlier test's instance would keep its value
        ReflectionHelpers.setStaticField(AISwitchRepo::class.java, "instance", null)
    }

    @Test
    fun signingOutTurnsTheAssistantSwitchOff() {
        ThingSecurityUserSharePreferenceUtil.set("ai_switch", true)
        assertTrue(AISwitchRepo.getInstance().isSwitchOn())

        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType")

        assertFalse(AISwitchRepo.getInstance().isSwitchOn())
        assertFalse(ThingSecurityUserSharePreferenceUtil.getBoolean("ai_switch", true))
        assertFalse(isAiAssistantAvailable(false))
    }
}
