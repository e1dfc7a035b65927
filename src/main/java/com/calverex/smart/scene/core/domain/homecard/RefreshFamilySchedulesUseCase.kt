/*
 * Use case that fetches delayed scene jobs for a gid, from now until the end of the query window.
 * It passes the time zone, lastId and limit from FamilySchedulesParam to
 * SceneRepository.getDelayJobs and wraps the returned list in FamilySchedulesResult.
 */
package com.calverex.smart.scene.core.domain.homecard

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/** Length of the schedule query window: 30 days in milliseconds. */
private const val SCHEDULES_DELAY_MILLISECONDS = 2592000000L

/**
 * Refresh family's scene schedules.
 */
class RefreshFamilySchedulesUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<FamilySchedulesParam, FamilySchedulesResult>(dispatcher) {

    override suspend fun execute(parameters: FamilySchedulesParam): FamilySchedulesResult {
        // Both window bounds are epoch milliseconds sent as decimal strings. For example, a start
        // of 1000 gives an end of "2592001000".
        val startDate = System.currentTimeMillis()
        val result = sceneRepository.getDelayJobs(
            parameters.gid,
            startDate.toString(),
            startDate.plus(SCHEDULES_DELAY_MILLISECONDS).toString(),
            parameters.timeZoneId,
            parameters.lastId,
            parameters.limit
        )

        // A null repository result gives null schedules, which isSchedulesEmpty reports as empty.
        return FamilySchedulesResult(
            schedules = result?.list
        )
    }
}
