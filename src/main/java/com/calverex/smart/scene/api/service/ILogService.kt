/*
 * Declares queries for a home's scene and device execution logs over a startTime to endTime range,
 * plus calls to clear the logs and to check for logs not yet seen. The list queries page with size
 * plus the nullable lastId and lastRecordTime cursor, and return an ExecuteLogList.
 */
package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

interface ILogService {


    /**
     * 获取事件执行日志
     *
     */
    fun getEventExecuteLogs(
        relationId: Long,
        eventId: String?,
        startTime: Long,
        endTime: Long,
        returnType: Long,
        callback: IResultCallback<List<ExecuteLogDetail>>?
    )


    /**
     * Uses the same size, lastId and lastRecordTime paging as the scene and device log queries,
     * but chooses the kind of log through the logType string rather than through a separate
     * method.
     */
    fun getExecuteLogListByType(
        relationId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        logType:String,
        callback: IResultCallback<ExecuteLogList>?
    )

    /**
     * 获取设备执行日志
     *
     */
    fun getDeviceExecuteLogs(
        relationId: Long,
        deviceId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        callback: IResultCallback<ExecuteLogList>?
    )


    /**
     * 获取场景执行日志
     *
     */
    fun getSceneExecuteLogs(
        relationId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        callback: IResultCallback<ExecuteLogList>?
    )


    /**
     * 清除日志
     *
     */
    fun clearLogs(relationId: Long, callback: IResultCallback<Boolean>?)

    /** Whether the home has execution logs that were not looked at yet. */
    fun hasNewSceneLog(relationId: Long, callback: IResultCallback<Boolean>?)


    fun onDestroy()
}
