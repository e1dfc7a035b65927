/*
 * Passes a scene id and enabled flag to the scene repository's switchSceneEnable and returns that
 * call's Boolean result unchanged.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SwitchAutomationUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SwitchAutomationParams, Boolean>(dispatcher) {
    override suspend fun execute(parameters: SwitchAutomationParams): Boolean {
        // Destructuring takes the properties in declaration order: sceneId first, then enable.
        val (sceneId, enable) = parameters
        return sceneRepository.switchSceneEnable(sceneId, enable)
    }
}
