package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.RoomRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The parameter is a relation id: streams that home's room tags with their rooms each time they
 * are fetched (RefreshFamilyAllRoomTags fetches them).
 */
class LoadFamilyAllRoomTags @Inject constructor(
    private val roomRepository: RoomRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Long, List<RoomTag>>(dispatcher) {

    override fun execute(parameters: Long): Flow<Result<List<RoomTag>>> {
        roomRepository.refreshRooms(parameters)
        return roomRepository.roomTagFlows.getValue(parameters)
            .filterNotNull()
            .map { Result.Success(it) }
    }
}
