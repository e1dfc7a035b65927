/*
 * Executes a scene by its id through the repository on the injected IO dispatcher and returns the
 * resulting status.
 */
package com.calverex.smart.scene.auto.app.viewmodel.usecase

import com.calverex.smart.scene.auto.app.viewmodel.repository.IAutoSceneRepository
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.execute.model.ExecuteStatus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CarSceneExecuteUseCase @Inject constructor(
    private val repository: IAutoSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, ExecuteStatus>(dispatcher) {
    /**
     * The parameter is the scene id, and repository exceptions are not caught here.
     */
    override suspend fun execute(parameters: String): ExecuteStatus =
        repository.executeScene(parameters)

}
