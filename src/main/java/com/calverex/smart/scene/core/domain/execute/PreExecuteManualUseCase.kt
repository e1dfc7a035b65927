package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.core.toExecuteScene
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.execute.preExecute
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Checks a manual scene before it runs: all its devices removed, all offline, or it can run.
 */
class PreExecuteManualUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<NormalScene, Result<ExecuteStatus>>(dispatcher) {

    override suspend fun execute(parameters: NormalScene): Result<ExecuteStatus> =
        Result.Success(parameters.toExecuteScene().preExecute())
}
