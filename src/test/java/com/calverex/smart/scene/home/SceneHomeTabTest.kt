package com.calverex.smart.scene.home

import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectV2ListUseCase
import com.calverex.smart.scene.home.aircraft.tab.DefaultSceneTabImpl
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import com.calverex.smart.scene.repository.api.SceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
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
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        val tabs = mapOf<Int, Map<String, Any?>>(2 to mapOf("tabTitle" to "a"), 1 to mapOf("tabTitle" to "m"), 3000 to emptyMap())
        // No relation service is registered here, so the discover tab (3000) is left out.
        assertEquals(listOf(2, 1), DefaultSceneTabImpl().prepareTabData(tabs)!!.keys.toList())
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
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SceneRepository::class.java)) { _, method, _ ->
            if (method.name == "observeScenesByType") flowOf(scenes) else throw UnsupportedOperationException(method.name)
        } as SceneRepository
        val useCase = LoadNormalAutomationSelectV2ListUseCase(repository, Dispatchers.Unconfined)
        suspend fun ids(rooms: Set<String>, devices: Set<String>) =
            useCase(SelectionsParamsV2(1L, rooms, devices)).first()!!.map { it.id }

        assertEquals(listOf("a", "b", "c"), ids(emptySet(), emptySet()))
        assertEquals(listOf("a", "c"), ids(setOf("r1"), emptySet()))
        assertEquals(listOf("a", "b"), ids(emptySet(), setOf("d1")))
        assertEquals(listOf("a"), ids(setOf("r1"), setOf("d1")))
    }
}
