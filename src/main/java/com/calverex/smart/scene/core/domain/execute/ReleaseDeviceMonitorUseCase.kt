/*
 * Removes the scene's token from LoadExecuteResultUseCase.monitors; the running poll notices this
 * on its next round and ends.
 */
package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.execute.model.ExecuteScene
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Stops following a scene's run: [LoadExecuteResultUseCase] asks its devices no more.
 */
class ReleaseDeviceMonitorUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<ExecuteScene, Unit>(dispatcher) {

    override suspend fun execute(parameters: ExecuteScene) {
        // The one-argument remove clears whichever run holds the id, the newest included. A scene
        // with no run is left as it is.
        LoadExecuteResultUseCase.monitors.remove(parameters.sceneId)
    }
}
