package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The Long parameter is passed straight to the repository as a relation id.
 */
class RefreshNormalListUseCase @Inject constructor(
     private val sceneRepository: SceneRepository,
     @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher) {
    override suspend fun execute(parameters: Long) {
        sceneRepository.clearAllScenes(parameters)
    }
}
