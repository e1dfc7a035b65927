package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.repository.api.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The executed actions of one logged run (its event id), from the cloud, kept in the log store. */
class SceneLogDetailListUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<String, List<ExecuteLogDetail>>(dispatcher) {

    override suspend fun execute(parameters: String): List<ExecuteLogDetail> =
        logRepository.getExecuteLogDetailList(
            null,
            parameters,
            0L,
            System.currentTimeMillis(),
            RETURN_TYPE_ALL
        ).orEmpty()

    companion object {
        /** Every action of the run, not only the failed ones. */
        const val RETURN_TYPE_ALL = 0L
    }
}
