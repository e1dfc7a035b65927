/*
 * Saves a recommendation as a scene by handing the relation id, recommend id and optional edited
 * scene to the scene repository.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SaveRecommendUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @param:IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SaveRecommendParams, Boolean>(dispatcher) {
    /**
     * Returns the Boolean from updateScene as is; a null editScene is forwarded without a check.
     */
    override suspend fun execute(parameters: SaveRecommendParams) =
        sceneRepository.updateScene(parameters.relationId, parameters.recommendId, parameters.editScene)

}
