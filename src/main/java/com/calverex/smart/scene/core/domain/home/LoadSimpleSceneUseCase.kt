package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LoadSimpleSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Pair<Long, String>, Result<NormalScene>>(dispatcher) {

    /**
     * The cached scene (relation id, scene id) of the scene lists; an error when it is not cached. Its
     * callers (the run's result dialog, on the main thread) call it directly, so the cache is read on
     * [dispatcher].
     */
    override suspend fun execute(parameters: Pair<Long, String>): Result<NormalScene> = withContext(dispatcher) {
        sceneRepository.findScene(parameters.first, parameters.second)?.let { Result.Success(it) }
            ?: Result.Error(NoSuchElementException("scene ${parameters.second} is not cached"))
    }
}
