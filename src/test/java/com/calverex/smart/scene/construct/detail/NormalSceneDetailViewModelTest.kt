/*
 * Builds NormalSceneDetailViewModel by reflection and checks four things: its scene state, its
 * extension fields, its action list and its condition list. Every interface parameter is answered
 * by a dynamic proxy, and every dispatcher is replaced by Dispatchers.Unconfined. The proxy sends
 * getScene and setScene to one MutableStateFlow per test, so the view model reads the scene the
 * test puts in and writes back into the same flow. Method names found in actionFlows are answered
 * first, which lets a test feed chosen flows. After each load call the main looper is idled, so
 * work posted there has run before the asserts.
 */
package com.calverex.smart.scene.construct.detail

import android.os.Looper
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.ext.ExtendItem
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The scene detail: the scene being edited comes into the view model's state and its extension fields. */
@RunWith(RobolectricTestRunner::class)
class NormalSceneDetailViewModelTest {

    /** The security switch and the cloud's extended actions that the action repository gives. */
    private var actionFlows: Map<String, Flow<*>> = emptyMap()

    /** The edit repository holds [edited]; every other repository and service answers nothing. */
    private fun repository(type: Class<*>, edited: MutableStateFlow<NormalScene>): Any =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, method, args ->
            when {
                // This case is checked before the others, so a test's entry for a method name
                // overrides the generic answers below.
                method.name in actionFlows -> actionFlows[method.name]
                // Only the parameterless getScene returns the shared flow; an overload with
                // arguments falls through to the cases below.
                method.name == "getScene" && method.parameterCount == 0 -> edited
                // A null argument leaves the held scene unchanged, and the call answers Unit
                // either way.
                method.name == "setScene" -> { (args[0] as NormalScene?)?.let { edited.value = it }; Unit }
                // Status conditions and pre-conditions answer with empty contents rather than the
                // StateFlow of null used for other flows.
                method.name == "getStatusConditions" -> MutableStateFlow(StatusConditions(emptyList<Any>()))
                method.name == "getPreConditions" -> MutableStateFlow(emptyList<Any>())
                // Any other method returning a Flow gets a StateFlow holding null; a StateFlow
                // never completes, so collectors see one null and keep waiting.
                Flow::class.java.isAssignableFrom(method.returnType) -> MutableStateFlow(null)
                // A primitive Boolean return must be a real Boolean, because the proxy unboxes it,
                // so false is given.
                method.returnType == java.lang.Boolean.TYPE -> false
                method.returnType == Void.TYPE -> null
                else -> if (method.name == "toString") type.name else Unit
            }
        }

    /** The use case (or repository) of each constructor parameter, as the app's component builds them. */
    private fun build(type: Class<*>, edited: MutableStateFlow<NormalScene>): Any = when {
        // Every CoroutineDispatcher parameter becomes Unconfined, so use-case work starts in the
        // caller's thread instead of a pool.
        type == CoroutineDispatcher::class.java -> Dispatchers.Unconfined
        // Interfaces become proxies, and concrete classes are built from their first public
        // constructor, applying these same rules to each parameter.
        type.isInterface -> repository(type, edited)
        else -> type.constructors.first().let { c -> c.newInstance(*c.parameterTypes.map { build(it, edited) }.toTypedArray()) }
    }

    @Test
    fun theEditedSceneComesIntoTheDetailStateAndItsExtensionFields() {
        // The room id is the string "5" here, and the extension fields are expected to report it
        // as the number 5L.
        val scene = NormalScene().apply {
            id = "rule1"
            name = "Evening"
            roomIds = listOf("5")
            actions = listOf(SceneAction().apply { id = "a1"; actionExecutor = "ruleTrigger"; entityId = "rule2" })
        }
        // The scene sits in the edit repository's flow before the view model exists, so it is
        // already there when loaded.
        val viewModel = build(NormalSceneDetailViewModel::class.java, MutableStateFlow(scene)) as NormalSceneDetailViewModel

        viewModel.loadSceneDetail(null)
        viewModel.loadExtInfo()
        // Runs whatever the two loads posted to the main looper before any state is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The nullable state and getSceneState carry the same scene, and the name and the room "5"
        // come out in extCondition as "Evening" and 5L.
        assertEquals("rule1", viewModel.normalSceneState.value?.id)
        assertEquals("rule1", viewModel.getSceneState().value.id)
        assertEquals("Evening", viewModel.extCondition.value.sceneName)
        assertEquals(listOf(5L), viewModel.extCondition.value.bindRoomIds)
    }

    @Test
    fun theActionListOffersTheSecurityActionAfterThePushActionAndTheCloudActionsLast() {
        // Turns the security switch on and gives one cloud extend item with executor smartVoice;
        // both names override the proxy's generic flow answer.
        actionFlows = mapOf(
            "getSecuritySwitchFlow" to flowOf(true),
            "getExtendActionsFlow" to flowOf(listOf(ExtendItem().apply { actionExecutor = "smartVoice" })),
        )
        val viewModel = build(NormalSceneDetailViewModel::class.java, MutableStateFlow(NormalScene())) as NormalSceneDetailViewModel

        viewModel.loadActionItemList()
        shadowOf(Looper.getMainLooper()).idle()

        // Order matters: armedState sits right after appPushTrigger, and the cloud item comes last
        // as clientCommon.
        assertEquals(
            listOf("dpIssue", "ruleTrigger", "delay", "appPushTrigger", "armedState", "aiAction", "clientCommon"),
            viewModel.getActionItems().value.map { it.actionType }
        )
        // The last entry keeps the ExtendItem it was made from.
        assertEquals("smartVoice", viewModel.getActionItems().value.last().extendItem?.actionExecutor)
    }

    @Test
    fun addConditionInANewSceneOffersTheSupportedDeviceConditions() {
        val viewModel = build(NormalSceneDetailViewModel::class.java, MutableStateFlow(NormalScene())) as NormalSceneDetailViewModel
        // Called before the condition list is loaded.
        viewModel.init()

        viewModel.loadSpaceConditionItemList(false)
        shadowOf(Looper.getMainLooper()).idle()

        // Only checks that types 6 and 3 are among the offered items; neither the other items nor
        // the order are checked.
        assertTrue(viewModel.conditionItems.value.map { it.type }.containsAll(listOf(6, 3)))
    }
}
