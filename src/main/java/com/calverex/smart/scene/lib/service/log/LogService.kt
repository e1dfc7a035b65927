/*
 * Passes each execution log query to one SceneBusiness with its arguments unchanged. The mapping
 * lambdas shape the answer: list results turn null into an empty list, and Boolean results turn
 * null into false. Paged queries take the time window, size and last item cursor from the caller
 * and return the cloud's page as is. onDestroy ends the instance.
 */
package com.calverex.smart.scene.lib.service.log

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.lib.service.listener
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

/**
 * Scene execution logs of a home, a device or one execution, through SceneBusiness.
 */
object LogService : ILogService {

    private val business = SceneBusiness()

    override fun getEventExecuteLogs(
        relationId: Long,
        eventId: String?,
        startTime: Long,
        endTime: Long,
        returnType: Long,
        callback: IResultCallback<List<ExecuteLogDetail>>?
    ) {
        // A null eventId is passed on as null, and a null answer reaches the callback as an empty
        // list.
        business.getExecuteLogDetails(relationId, eventId, startTime, endTime, returnType, callback.listener { it.orEmpty() })
    }

    override fun getExecuteLogListByType(
        relationId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        logType: String,
        callback: IResultCallback<ExecuteLogList>?
    ) {
        // Filtered by logType. lastId and lastRecordTime go through as given, so null values are
        // sent as null.
        business.getSceneExecuteLogs(relationId, startTime, endTime, size, lastId, lastRecordTime, logType, callback.listener { it })
    }

    override fun getDeviceExecuteLogs(
        relationId: Long,
        deviceId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        callback: IResultCallback<ExecuteLogList>?
    ) {
        business.getDeviceExecuteLogs(relationId, deviceId, startTime, endTime, size, lastId, lastRecordTime, callback.listener { it })
    }

    override fun getSceneExecuteLogs(
        relationId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        callback: IResultCallback<ExecuteLogList>?
    ) {
        business.getExecuteLogs(relationId, startTime, endTime, size, lastId, lastRecordTime, callback.listener { it })
    }

    override fun hasNewSceneLog(relationId: Long, callback: IResultCallback<Boolean>?) {
        // it == true makes a null answer mean no new logs, so the callback always gets true or
        // false.
        business.hasNewExecuteLogs(relationId, callback.listener { it == true })
    }

    override fun clearLogs(relationId: Long, callback: IResultCallback<Boolean>?) {
        business.clearExecuteLogs(relationId, callback.listener { it == true })
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
