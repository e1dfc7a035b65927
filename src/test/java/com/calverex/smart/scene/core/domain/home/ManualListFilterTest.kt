/*
 * Feeds LoadNormalManualSelectV2ListUseCase a proxy repository holding three tap-to-run scenes and
 * checks which ids survive each room and device filter. An empty set means no filter on that side.
 * When both sets are given, a scene must match both.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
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

/** The tap-to-run list's filter: its own scenes only, kept by the chosen room and device. */
@RunWith(RobolectricTestRunner::class)
class ManualListFilterTest {

    private fun scene(id: String, rooms: List<String>, devices: Set<String>) = NormalScene().apply {
        setId(id)
        roomIds = rooms
        deviceIds = devices
    }

    /**
     * Only observeScenesByType may be called, since any other method fails the check; args[1] is
     * the requested scene type.
     */
    private val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SceneRepository::class.java)) { _, method, args ->
        check(method.name == "observeScenesByType")
        // The home holds these scenes as tap-to-run ones and none as automations.
        flowOf(
            if (args[1] == SceneType.SCENE_TYPE_MANUAL.type) {
                listOf(scene("a", listOf("1"), setOf("d1")), scene("b", listOf("2"), setOf("d1", "d2")), scene("c", listOf("2"), setOf("d3")))
            } else {
                emptyList()
            }
        )
    } as SceneRepository

    /**
     * Home 7; first() takes the list the flow emits.
     */
    private fun kept(rooms: Set<String>, devices: Set<String>): List<String> = runBlocking {
        LoadNormalManualSelectV2ListUseCase(repository, Dispatchers.Unconfined)(SelectionsParamsV2(7L, rooms, devices))
            .first()!!.map { it.id }
    }

    @Test
    fun theChosenRoomAndDeviceKeepTheScenesThatHaveBoth() {
        // With no room and no device chosen, all three scenes stay.
        assertEquals(listOf("a", "b", "c"), kept(emptySet(), emptySet()))
        // d1 is held by a and b, so c is dropped.
        assertEquals(listOf("a", "b"), kept(emptySet(), setOf("d1")))
        assertEquals(listOf("b", "c"), kept(setOf("2"), emptySet()))
        // Room 2 keeps b and c, and adding device d1 narrows that to b, the only scene in room 2
        // holding d1.
        assertEquals(listOf("b"), kept(setOf("2"), setOf("d1")))
    }
}
