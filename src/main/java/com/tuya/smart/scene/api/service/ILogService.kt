/*
 * Declares queries of scene execution logs for a relation within a start and end time, optionally
 * narrowed to one device, plus a detail lookup by event id.
 */
package com.tuya.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

interface ILogService {
    /**
     * Paging uses size together with the nullable lastId and lastRecordTime pair.
     */
    fun queryExecuteLogs(relationId: Long, startTime: Long, endTime: Long, size: Int,
                         lastId: String?, lastRecordTime: Long?, callback: IResultCallback<ExecuteLogList>?)

    fun queryDeviceExecuteLogs(relationId: Long, deviceId: String, startTime: Long, endTime: Long, size: Int,
                               lastId: String?, lastRecordTime: Long?, callback: IResultCallback<ExecuteLogList>?)

    /**
     * Unlike the list queries, this one has no paging arguments. returnType is a Long that the
     * signature leaves undefined.
     */
    fun queryExecuteLogDetails(relationId: Long, eventId: String?, startTime: Long, endTime: Long,
                               returnType: Long, callback: IResultCallback<List<ExecuteLogDetail>>?)

    fun onDestroy()
}
