/*
 * Drives SceneUtil's action openers from a bare FragmentActivity and follows the intents it starts
 * under Robolectric. For a delay action the test then builds DelayActivity from the started
 * intent, clicks the view with id P1 and reads back the result intent, whose extra holds the
 * action as fastjson text. For appPushTrigger it checks only which screen is started.
 */
package com.calverex.smart.scene.action.service

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.action.push.MessagePushActivity
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.sdk.ThingBaseSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A scene's actions open their screens through the registered action service. */
@RunWith(RobolectricTestRunner::class)
class SceneActionServiceImplTest {

    private fun page(): FragmentActivity {
        // Registers the application with ThingBaseSdk before the activity is built; each test
        // calls this first.
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun aDelayActionOpensTheDelayScreenWhichHandsBackTheChosenDelay() {
        val page = page()
        val delay = SceneAction().apply { actionExecutor = "delay" }

        // The index 2 given here is expected to travel in the started intent as
        // extra_action_index; the -1 default in the check tells a missing extra apart from a
        // present one.
        SceneUtil.openAction(delay, page, 2, isFromRn = true)

        val started = shadowOf(page).nextStartedActivity
        assertEquals(DelayActivity::class.java.name, started.component?.className)
        assertEquals(2, started.getIntExtra("extra_action_index", -1))

        val screen = Robolectric.buildActivity(DelayActivity::class.java, started).setup().get()
        // Idling lets the screen finish whatever it posted during setup before the click.
        ShadowLooper.idleMainLooper()
        screen.findViewById<TextView>(com.calverex.smart.uispecs.R.id.P1)!!.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The result extra is parsed back into SceneAction, and the values are then compared
        // through toString, so the check holds whether the map holds a number or a string.
        val saved = JSON.parseObject(
            shadowOf(screen).resultIntent.getStringExtra("extra_delay_action_data_result"),
            SceneAction::class.java
        )
        assertEquals("delay", saved.actionExecutor)
        // With nothing changed on the screen, the handed-back delay is one minute and zero
        // seconds.
        assertEquals("1", saved.executorProperty["minutes"].toString())
        assertEquals("0", saved.executorProperty["seconds"].toString())
    }

    @Test
    fun addingAPushActionOpensTheMessagePushScreen() {
        val page = page()

        SceneUtil.openSceneAction("appPushTrigger", page)

        assertEquals(MessagePushActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }
}
