/*
 * Starts a Robolectric FragmentActivity and runs the scene tab's NavigationToDetail action on it.
 * It then checks, through the shadow activity, that SceneDetailActivity was started with the
 * scene's id in its extra. The SDK is given the application before navigating.
 */
package com.calverex.smart.scene.construct.service

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.home.SceneNavigationAction
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.sdk.ThingBaseSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The scene tab's edit action goes through the registered construct service to the scene detail screen. */
@RunWith(RobolectricTestRunner::class)
class SceneConstructServiceImplTest {

    @Test
    fun editingAManualSceneOpensItsDetailScreen() {
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication())
        // setup() takes the activity through create, start and resume, so it can start other
        // activities.
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        SceneNavigationAction.NavigationToDetail(NormalScene().apply { id = "rule1" })
            .navigate(page, page.supportFragmentManager)

        // nextStartedActivity reads the recorded intent without launching anything.
        val started = shadowOf(page).nextStartedActivity
        assertEquals(SceneDetailActivity::class.java.name, started.component?.className)
        assertEquals("rule1", started.getStringExtra(SceneDetailActivity.EXTRA_SCENE_ID))
    }
}
