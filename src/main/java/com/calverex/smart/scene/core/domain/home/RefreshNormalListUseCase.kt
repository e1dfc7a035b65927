package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The Long parameter is passed straight to the repository as a relation id.
 */
class RefreshNormalListUseCase @Inject constructor(
     private val sceneRepository: SceneRepository,
     @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher) {
    /** Its callers (the scene tab, on the main thread) call it directly, so the store is written on [dispatcher]. */
    override suspend fun execute(parameters: Long) = withContext(dispatcher) {
        sceneRepository.clearAllScenes(parameters)
    }
}
