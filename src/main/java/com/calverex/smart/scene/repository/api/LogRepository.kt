package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.model.log.LogDetail

/**
 * All calls suspend. A null result means no data was returned.
 */
interface LogRepository {
    /**
     * Returns null when the state could not be found out, which is not the same as false.
     */
    suspend fun hasNewSceneLog(): Boolean?

    /**
     * Gets the scene log information on page.
     *
     * Results will start from the [lastId]/[lastRecordTime],
     * in the logs time range `[startTime,endTime)`.
     *
     * To continue loading the results after a paging, use the [lastId] and [lastRecordTime]
     * of the previous result, note that both [lastId] AND [lastRecordTime] are needed.
     *
     * @param relationId space ID
     * @param lastId   the last id of the previous result, used for paging. this can be null for the first page.
     * @param lastRecordTime the last recordTime of the previous result, used for paging. this can be null for the first page.
     * @param startTime the start time of the time range in milliseconds for querying logs, inclusive
     * @param endTime   the end time of the time range in milliseconds for querying logs, exclusive
     * @param size  the size of the query log results.
     * @param logType the log type
     *
     */
    suspend fun getSceneLogInfoAll(
        relationId: Long?,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        logType: String
    ): ExecuteLogList?


    /**
     * Gets the scene log information.
     *
     * @see [getSceneLogInfoPage]
     */
    @Deprecated(
        message = "Obsolete api, doesn't include local logs.",
        replaceWith = ReplaceWith("getSceneLogInfoAll(relationId, startTime, endTime, size, lastId, lastRecordTime)"),
    )
    /**
     * Deprecated because it leaves out local logs; use the paged query for complete results.
     */
    suspend fun getExecuteLogAll(
        relationId: Long?,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
    ): ExecuteLogList?

    /**
     * Gets the execute log details of a scene.
     */
    suspend fun getExecuteLogDetailList(
        relationId: Long?,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long,
    ): List<ExecuteLogDetail>?

    suspend fun getActionLogs(actionId: String): List<LogDetail>?

    suspend fun getEventLogs(actionId: String, eventId: String): List<LogDetail>?
}
