/*
 * Robolectric tests that check how a scene picks its devices. The first test reads the intents
 * started from a plain activity: a device condition and a device action each open
 * DeviceChooseActivity, with a different "type" extra. The other two tests leave a picker open and
 * pass a props Bundle to the light RN service's saveSceneAction. They then check that exactly one
 * action reaches a registered save listener and that the picker is finishing. Each test calls
 * page() first. Each listener is removed in a finally block.
 */
package com.calverex.smart.scene.device.service

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager
import com.calverex.smart.light.scene.plug.LightScenePlugRNService
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A scene's device condition and device action are chosen on the device picker, which the scene
 * editor opens through the registered scene device service and device router; an action saved
 * on a light's RN panel goes to the light scene's listeners and closes the picker.
 */
@RunWith(RobolectricTestRunner::class)
class SceneDeviceServiceImplTest {

    /**
     * Sets the base SDK's application and then builds a started FragmentActivity, so every test
     * calls it before touching the SDK or the home data.
     */
    private fun page(): FragmentActivity {
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun aDeviceConditionAndADeviceActionOpenTheDevicePicker() {
        val page = page()

        SceneUtil.openConditionByType(1, page)
        // nextStartedActivity takes the oldest queued intent off the shadow's list, so the second
        // read below sees only the action's launch.
        val condition = shadowOf(page).nextStartedActivity
        assertEquals(DeviceChooseActivity::class.java.name, condition.component?.className)
        // The -1 default makes a missing extra fail the check instead of reading as a valid type.
        assertEquals(1, condition.getIntExtra("type", -1))

        SceneUtil.openSceneAction("dpIssue", page)
        val action = shadowOf(page).nextStartedActivity
        assertEquals(DeviceChooseActivity::class.java.name, action.component?.className)
        // A "dpIssue" action opens the same picker with type 0, where a type-1 condition gave 1.
        assertEquals(0, action.getIntExtra("type", -1))
    }

    @Test
    fun anActionSavedOnALightPanelReachesTheLightSceneAndClosesThePicker() {
        page()
        // The device is put into the home data, so the saved action can carry its name ("Desk
        // lamp") as entityName.
        val light = DeviceBean().apply {
            devId = "light1"
            name = "Desk lamp"
        }
        (ThingHomeSdk.getDataInstance() as ThingHomeDataManager).putDevice(light)
        // The picker is built and left open; the final assertion checks that the save finished it.
        val picker = Robolectric.buildActivity(DeviceChooseActivity::class.java).setup().get()

        // The service is looked up by the abstract class's name and cast to the light
        // implementation, so the test fails with a ClassCastException if another implementation
        // answers.
        val rn = MicroContext.getService<AbsPlugSceneRNService>(AbsPlugSceneRNService::class.java.name) as LightScenePlugRNService
        val saved = ArrayList<Pair<Int, SceneAction>>()
        val listener = LightScenePlugRNService.RNActionSaveListener { position, action -> saved.add(position to action) }
        // Registered before the save and removed in finally, so a throwing save leaves no listener
        // behind on the service.
        rn.addSaveListener(listener)
        try {
            val props = android.os.Bundle().apply {
                putInt("taskPosition", 2)
                putString("devId", "light1")
                putString("actionExcutor", "dpIssue")
                putString("executorProperty", "{\"1\":true}")
                putInt("bizType", 129)
            }
            assertNotNull(rn.saveSceneAction(props))
        } finally {
            rn.removeSaveListener(listener)
        }

        assertEquals(1, saved.size)
        // The listener gets the position from the "taskPosition" entry (2), not an index of its
        // own.
        assertEquals(2, saved[0].first)
        assertEquals("Desk lamp", saved[0].second.entityName)
        assertEquals("dpIssue", saved[0].second.actionExecutor)
        assertEquals(true, saved[0].second.executorProperty["1"])
        assertTrue(picker.isFinishing)
    }

    @Test
    fun anActionSavedOnALightPanelForARemovedDeviceStillReachesTheLightScene() {
        page()
        val picker = Robolectric.buildActivity(DeviceChooseActivity::class.java).setup().get()

        val rn = MicroContext.getService<AbsPlugSceneRNService>(AbsPlugSceneRNService::class.java.name) as LightScenePlugRNService
        val saved = ArrayList<Pair<Int, SceneAction>>()
        val listener = LightScenePlugRNService.RNActionSaveListener { position, action -> saved.add(position to action) }
        rn.addSaveListener(listener)
        try {
            val props = android.os.Bundle().apply {
                putInt("taskPosition", 0)
                putString("devId", "gone")
                putString("actionExcutor", "dpIssue")
                putString("executorProperty", "{\"1\":true}")
                putInt("bizType", 129)
            }
            assertNotNull(rn.saveSceneAction(props))
        } finally {
            rn.removeSaveListener(listener)
        }

        assertEquals(1, saved.size)
        // With no device found, the action still carries the devId it was given as its entityId.
        assertEquals("gone", saved[0].second.entityId)
        assertEquals("dpIssue", saved[0].second.actionExecutor)
        assertTrue(picker.isFinishing)
    }
}
