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
 * Saves the edited scene (whether its standard scene ids are cleared, the home, the scene) and
 * answers the saved scene, an error when none comes back.
 */
class SaveEditSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Triple<Boolean, Long, NormalScene>, Result<NormalScene>>(dispatcher) {

    /**
     * Its callers (the scene editor, on the main thread) call it directly, so the saved scene is
     * stored on [dispatcher].
     */
    override suspend fun execute(parameters: Triple<Boolean, Long, NormalScene>): Result<NormalScene> = withContext(dispatcher) {
        sceneRepository.saveScene(parameters.first, parameters.second, parameters.third)
            ?.let { Result.Success(it) } ?: Result.Error(Exception("save scene failed"))
    }
}
