/*
 * Gives the home's room list by running loadRoomList on the injected default dispatcher rather
 * than the caller's thread.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.light.android.scene.bean.ThingLightAreaBean
import com.calverex.smart.light.scene.api.repository.LightSceneRoomRepository
import com.calverex.smart.light.scene.core.di.DefaultDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Loads the home's rooms (loadRoomList) on the given dispatcher.
 */
class DefaultLightSceneRoomRepository @Inject constructor(
    @DefaultDispatcher private val dispatcher: CoroutineDispatcher,
) : LightSceneRoomRepository {

    /**
     * withContext suspends the caller until loadRoomList returns and then gives its list; an
     * exception from loadRoomList reaches the caller.
     */
    override suspend fun getRooms(homeId: Long): List<ThingLightAreaBean> =
        withContext(dispatcher) { loadRoomList(homeId) }
}
