/*
 * Unpacks an ExtConditionParams field by field into one updateSceneInfo call; nothing is validated
 * or defaulted here, so null or empty fields reach the repository as they are.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Writes the scene's extension info (name, periods, colour, icon, top, rooms, match) into the edited scene. */
class UpdateSceneExtConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<ExtConditionParams, Unit>(dispatcher) {

    override suspend fun execute(parameters: ExtConditionParams) {
        // Seven arguments are passed by position, not by name, so adding, removing or reordering a
        // parameter on either side must be matched here.
        editSceneRepository.updateSceneInfo(
            parameters.sceneName,
            parameters.scenePreConditions,
            parameters.displayColor,
            parameters.sceneIcon,
            parameters.showTop,
            parameters.bindRoomIds,
            parameters.conditionMatch
        )
    }
}
