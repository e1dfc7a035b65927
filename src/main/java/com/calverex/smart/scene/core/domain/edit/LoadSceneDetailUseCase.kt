package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Which scene detail to load: with [forceLocalSpecified] a stored full detail is used as it is;
 * without it the detail is fetched again from the cloud (and stored).
 */
data class LoadSceneDetailParam(
    val familyId: Long,
    val sceneId: String,
    val forceLocalSpecified: Boolean = false,
)

class LoadSceneDetailUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<LoadSceneDetailParam, Result<NormalScene>>(dispatcher) {

    /**
     * The scene's full detail; an error when neither the store nor the cloud gives one. Its callers
     * (the scene run, on the main thread) call it directly, so the store is read on [dispatcher].
     */
    override suspend fun execute(parameters: LoadSceneDetailParam): Result<NormalScene> = withContext(dispatcher) {
        sceneRepository.fetchSceneForced(
            parameters.familyId,
            parameters.sceneId,
            !parameters.forceLocalSpecified
        )?.let { Result.Success(it) }
            ?: Result.Error(NoSuchElementException("scene ${parameters.sceneId} has no detail"))
    }
}
