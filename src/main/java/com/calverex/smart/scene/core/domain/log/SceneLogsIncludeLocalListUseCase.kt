package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.repository.api.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * One page of the home's scene logs in `[startTime, endTime)`, local ones included: [lastId] and
 * [lastRecordTime] of the previous page's last log continue the paging (null: the first page).
 */
data class SceneLogsPageParam(
    val startTime: Long,
    val endTime: Long,
    val size: Int,
    val lastId: String? = null,
    val lastRecordTime: Long? = null,
)

class SceneLogsIncludeLocalListUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<SceneLogsPageParam, ExecuteLogList?>(dispatcher) {

    override suspend fun execute(parameters: SceneLogsPageParam): ExecuteLogList? =
        logRepository.getSceneLogInfoAll(
            null,
            parameters.startTime,
            parameters.endTime,
            parameters.size,
            parameters.lastId,
            parameters.lastRecordTime,
            LOG_TYPE_ALL
        )

    companion object {
        /** The log sources asked for: cloud and local logs alike. */
        const val LOG_TYPE_ALL = "all"
    }
}
