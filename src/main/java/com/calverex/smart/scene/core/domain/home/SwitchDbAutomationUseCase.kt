/*
 * Takes the same SwitchAutomationParams as SwitchAutomationUseCase but calls the repository's
 * updateSceneEnable instead, and returns Unit, so callers get no success flag.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SwitchDbAutomationUseCase @Inject constructor(
     private val sceneRepository: SceneRepository,
     @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SwitchAutomationParams, Unit>(dispatcher) {

    override suspend fun execute(parameters: SwitchAutomationParams) {
        sceneRepository.updateSceneEnable(parameters.sceneId, parameters.enable)
    }
}
