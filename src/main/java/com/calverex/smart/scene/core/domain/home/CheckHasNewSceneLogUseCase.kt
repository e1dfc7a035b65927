package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Whether the home (relation id) has run logs the user hasn't seen; the log repository asks for the
 * current home, and an unknown answer counts as none.
 */
class CheckHasNewSceneLogUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Long, Boolean>(dispatcher) {

    override suspend fun execute(parameters: Long): Boolean = logRepository.hasNewSceneLog() ?: false
}
