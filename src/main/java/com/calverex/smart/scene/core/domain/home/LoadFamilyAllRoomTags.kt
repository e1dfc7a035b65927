package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.repository.api.RoomRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadFamilyAllRoomTags @Inject constructor(
    private val roomRepository: RoomRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
)
