/*
 * Holds one executed action of a log entry. Every field has a default, so it can be built with no
 * arguments, and execStatus starts at the value of ExecuteDetailStatus.EXECUTE_STATUS_DEFAULT.
 */
package com.calverex.smart.scene.model.log

import com.calverex.smart.scene.model.constant.ExecuteDetailStatus
import com.calverex.smart.scene.repository.db.LogEntity
import java.io.Serializable

/** One executed action of a scene log entry; LogEntity stores it per relation and event. */
data class ExecuteLogDetail(
    var actionId: String? = null,
    var actionEntityId: String? = null,
    var actionEntityName: String? = null,
    var executeTime: String? = null,
    var errorCode: String? = null,
    var execStatus: Int = ExecuteDetailStatus.EXECUTE_STATUS_DEFAULT.value,
    var errorMsg: String? = null,
    var actionEntityUrl: String? = null,
    var actionExecutor: String? = null,
    var detail: List<LogDetail>? = null,
) : Serializable {

    /**
     * Passes the ten fields in declaration order, then relationId and eventId, to LogEntity's
     * constructor. A field added to this class is not stored unless it is also passed here.
     */
    fun toLogEntity(relationId: Long, eventId: String?): LogEntity = LogEntity(
        actionId, actionEntityId, actionEntityName, executeTime, errorCode, execStatus, errorMsg,
        actionEntityUrl, actionExecutor, detail, relationId, eventId
    )
}
