/*
 * Builds ConstructGuideViewModel by reflection and follows the create-scene guide. Every interface
 * becomes a proxy, every dispatcher becomes Unconfined, and Context becomes the Robolectric
 * application. The proxies share one MutableStateFlow as the edited scene: getScene returns it,
 * and reset replaces its value with an empty NormalScene. The test checks three steps: building
 * the view model drops a leftover scene, choosing the schedule item asks to open the condition
 * screen, and a condition placed in the edited scene makes the view model ask for the detail
 * screen.
 */
package com.calverex.smart.scene.construct.guide

import android.content.Context
import android.os.Looper
import com.calverex.smart.scene.construct.detail.ConditionItemNavigation
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** "Create scene": the guide starts an empty scene, and the scene goes on in the detail once it has a condition. */
@RunWith(RobolectricTestRunner::class)
class ConstructGuideViewModelTest {

    /** The edit repository holds [edited]; every other repository answers nothing. */
    private fun repository(type: Class<*>, edited: MutableStateFlow<NormalScene>): Any =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, method, _ ->
            when {
                method.name == "getScene" && method.parameterCount == 0 -> edited
                // reset swaps in a new empty scene, so the old id is gone.
                method.name == "reset" -> { edited.value = NormalScene(); Unit }
                method.returnType == java.lang.Boolean.TYPE -> false
                // Void methods get null, and any other method not named above gets a StateFlow
                // holding null, whatever its return type.
                method.returnType == Void.TYPE -> null
                else -> if (method.name == "toString") type.name else MutableStateFlow(null)
            }
        }

    private fun build(type: Class<*>, edited: MutableStateFlow<NormalScene>): Any = when {
        type == CoroutineDispatcher::class.java -> Dispatchers.Unconfined
        // Context parameters get the Robolectric application.
        type == Context::class.java -> RuntimeEnvironment.getApplication()
        type.isInterface -> repository(type, edited)
        else -> type.constructors.first().let { c -> c.newInstance(*c.parameterTypes.map { build(it, edited) }.toTypedArray()) }
    }

    @Test
    fun aTimerConditionOpensItsScreenAndTheSceneGoesOnInTheDetailOnceItHasTheCondition() = runBlocking {
        // A leftover scene with an id and a condition stands for a previous edit.
        val old = NormalScene().apply { id = "old"; conditions = listOf(SceneCondition()) }
        val edited = MutableStateFlow(old)
        val viewModel = build(ConstructGuideViewModel::class.java, edited) as ConstructGuideViewModel
        // Building the view model alone triggers the reset, which is seen once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle()

        // the previous edit is dropped, and the list offers tap-to-run and the schedule
        assertEquals(null, edited.value.id)
        val items = viewModel.conditionItems.value
        // Both type 99 and type 6 must be offered.
        assertTrue(items.any { it.type == 99 } && items.any { it.type == 6 })

        viewModel.clickCondition(items.first { it.type == 6 })
        shadowOf(Looper.getMainLooper()).idle()
        // first() suspends until a navigation is emitted, and runBlocking keeps the test waiting
        // for it.
        val navigation = viewModel.conditionItemNavigation.first()
        assertTrue(navigation is ConditionItemNavigation.NavigationToCreateCondition)
        // The schedule item opens condition creation with genre 0.
        assertEquals(0, (navigation as ConditionItemNavigation.NavigationToCreateCondition).conditionGenre)

        // the timer screen puts the condition into the edit scene
        edited.value = NormalScene().apply { conditions = listOf(SceneCondition().apply { entityType = 6 }) }
        shadowOf(Looper.getMainLooper()).idle()
        // Once the edited scene holds a condition of entity type 6, the view model emits the route
        // "automation".
        assertEquals("automation", viewModel.sceneDetailNavigation.first())
    }
}
