/*
 * Calls the room repository's getRoomTagsWithRooms with the Long parameter as the family id.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RoomRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshFamilyAllRoomTags @Inject constructor(
    private val roomRepository: RoomRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher){

    override suspend fun execute(parameters: Long) {
        // The returned value is discarded, so callers of this use case get only Unit.
        roomRepository.getRoomTagsWithRooms(parameters)
    }
}
