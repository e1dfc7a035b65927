/*
 * Robolectric tests for the scene tab. They check which tab ids prepareTabData keeps, how the
 * normal automation list is filtered by rooms and devices, how scene-type switches become tab
 * selections, and when the "more" icon hides. SceneRepository is faked with
 * java.lang.reflect.Proxy, which answers by method name; any method a test does not expect throws,
 * so a use case that calls it fails the test. The use cases run on Dispatchers.Unconfined inside
 * runBlocking, so their flows emit on the test's own thread. noCurrentHome resets a relation
 * service that RelationUtil keeps for the whole process.
 */
package com.calverex.smart.scene.home

import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectV2ListUseCase
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.home.aircraft.tab.DefaultSceneTabImpl
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import com.calverex.smart.scene.repository.api.SceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.runBlocking
import com.calverex.smart.commonbiz.relation.RelationServiceManager
import com.calverex.smart.scene.business.util.RelationUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The scene tab: which tabs it shows, and the automation list's room and device filter. */
@RunWith(RobolectricTestRunner::class)
class SceneHomeTabTest {

    @Test
    fun theDiscoverTabNeedsARelation() {
        // The launcher agent is initialised before tabs are prepared, and noCurrentHome clears any
        // current home left by an earlier test.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        noCurrentHome()
        // mapOf keeps insertion order (2, 1, 3000); the expected [2, 1] shows the order survives
        // and only 3000 is dropped.
        val tabs = mapOf<Int, Map<String, Any?>>(2 to mapOf("tabTitle" to "a"), 1 to mapOf("tabTitle" to "m"), 3000 to emptyMap())
        // No relation service is registered here, so the discover tab (3000) is left out.
        assertEquals(listOf(2, 1), DefaultSceneTabImpl().prepareTabData(tabs)!!.keys.toList())
        // A null tab map gives null, not an empty map.
        assertEquals(null, DefaultSceneTabImpl().prepareTabData(null))
    }

    private fun scene(id: String, rooms: List<String>, devices: Set<String>) = NormalScene().apply {
        this.id = id
        roomIds = rooms
        deviceIds = devices
    }

    @Test
    fun automationsAreFilteredByTheChosenRoomsAndDevices() = runBlocking {
        val scenes = listOf(
            scene("a", listOf("r1"), setOf("d1")),
            scene("b", listOf("r2"), setOf("d1")),
            scene("c", listOf("r1"), setOf("d2")),
        )
        // Answers only observeScenesByType, with one fixed emission of the three scenes.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SceneRepository::class.java)) { _, method, _ ->
            if (method.name == "observeScenesByType") flowOf(scenes) else throw UnsupportedOperationException(method.name)
        } as SceneRepository
        val useCase = LoadNormalAutomationSelectV2ListUseCase(repository, Dispatchers.Unconfined)
        // Takes the first emission for home 1 and maps it to scene ids, so list order is checked
        // too.
        suspend fun ids(rooms: Set<String>, devices: Set<String>) =
            useCase(SelectionsParamsV2(1L, rooms, devices)).first()!!.map { it.id }

        // Empty sets apply no filter: all three scenes pass.
        assertEquals(listOf("a", "b", "c"), ids(emptySet(), emptySet()))
        // Room r1 keeps a and c; d1 keeps a and b. Both together keep only a, the one scene that
        // matches each set.
        assertEquals(listOf("a", "c"), ids(setOf("r1"), emptySet()))
        assertEquals(listOf("a", "b"), ids(emptySet(), setOf("d1")))
        assertEquals(listOf("a"), ids(setOf("r1"), setOf("d1")))
    }

    private fun repository(answer: (String, Array<Any?>?) -> Any?) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SceneRepository::class.java)) { _, method, args ->
            answer(method.name, args)
        } as SceneRepository

    @Test
    fun aSceneTypeSwitchSelectsItsTab() = runBlocking {
        // The null in the middle is skipped: three inputs give two results. Manual maps to tab 1
        // and automation to tab 2, and each keeps its boolean.
        val switches = flowOf(SceneType.SCENE_TYPE_MANUAL to true, null, SceneType.SCENE_TYPE_AUTOMATION to false)
        val useCase = LoadSceneTabUseCase(repository { _, _ -> switches }, Dispatchers.Unconfined)
        assertEquals(listOf(Result.Success(1 to true), Result.Success(2 to false)), useCase(Unit).toList())
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun theMoreIconHidesOnlyWhenEveryListIsEmpty() = runBlocking {
        // Acts as the repository's store. Reads hand out a mutable copy, and each update replaces
        // the whole map and sends one signal.
        var states: Map<SceneType, Boolean> = mapOf(SceneType.SCENE_TYPE_MANUAL to false, SceneType.SCENE_TYPE_AUTOMATION to false)
        // Unlimited capacity, so trySend inside the proxy never fails or suspends.
        val signals = Channel<Boolean>(Channel.UNLIMITED)
        val repository = repository { name, args ->
            when (name) {
                "getSceneTypeStatus" -> states.toMutableMap()
                "updateSceneTypeStatus" -> {
                    states = args!![0] as Map<SceneType, Boolean>
                    signals.trySend(true)
                }
                "observeSceneEnableAll" -> signals.receiveAsFlow()
                else -> throw UnsupportedOperationException(name)
            }
        }
        val write = WriteSceneListIsEmpty(repository, Dispatchers.Unconfined)
        val hidden = LoadSceneTabIconMore(repository, Dispatchers.Unconfined)
        // With only the manual list marked empty, the icon stays shown (false).
        write(SceneType.SCENE_TYPE_MANUAL to true)
        assertEquals(Result.Success(false), hidden(Unit).first())
        // The second write must keep the manual mark it read back through getSceneTypeStatus; only
        // with both marked does the icon hide (true).
        write(SceneType.SCENE_TYPE_AUTOMATION to true)
        assertEquals(Result.Success(true), hidden(Unit).first())
    }

    /** RelationUtil keeps the relation service for the process: an earlier test's current home is let go. */
    private fun noCurrentHome() {
        // Reads RelationUtil's private lazy field by reflection. It touches the value only when it
        // is already initialised, so the check never creates the service. Then it sets currentGid
        // to 0.
        val lazy = RelationUtil::class.java.getDeclaredField("relationServiceLazy").apply { isAccessible = true }.get(RelationUtil) as Lazy<*>
        if (lazy.isInitialized()) (lazy.value as? RelationServiceManager)?.currentGid = 0L
    }
}
