/*
 * Stores one action-execution log record as a row of a Room FTS4 table: which action ran, the
 * entity that ran it, when, its status code, error code and message, icon, executor, detail list,
 * a relation id and an event id. Every column is a private constructor property read through
 * explicit getters. toExecuteLogDetail copies ten of the twelve columns into ExecuteLogDetail and
 * leaves relationId and eventId behind. equals, hashCode and toString are written out over all
 * twelve columns, so two rows with the same values compare equal.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import com.calverex.smart.scene.model.constant.ExecuteDetailStatus
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.LogDetail

@Entity
@Fts4
class LogEntity (
    @ColumnInfo private val actionId: String? = null, //动作ID
    @ColumnInfo private val actionEntityId: String? = null, //執行者ID
    @ColumnInfo private val actionEntityName: String? = null, //执行者name
    @ColumnInfo private val executeTime: String? = null, //执行时间
    @ColumnInfo private val errorCode: String? = null, //动作执行错误码
    @ColumnInfo private val execStatus: Int = ExecuteDetailStatus.EXECUTE_STATUS_DEFAULT.value, //动作执行状态
    @ColumnInfo private val errorMsg: String? = null, //动作执行错误信息
    @ColumnInfo private val actionEntityUrl: String? = null, //执行者图标
    @ColumnInfo private val actionExecutor: String? = null,
    @ColumnInfo private val detail: List<LogDetail>? = null, //动作详情
    @ColumnInfo private val relationId: Long = 0,
    @ColumnInfo private val eventId: String? = null,
) {

    /**
     * Room reads private column fields through matching getX methods, so these getters must keep
     * their names for the table mapping to work.
     */
    fun getActionEntityId() = actionEntityId

    fun getActionEntityName() = actionEntityName

    fun getActionEntityUrl() = actionEntityUrl

    fun getActionExecutor() = actionExecutor

    fun getActionId() = actionId

    fun getDetail() = detail

    fun getErrorCode() = errorCode

    fun getErrorMsg() = errorMsg

    fun getEventId() = eventId

    fun getExecStatus() = execStatus

    fun getExecuteTime() = executeTime

    fun getRelationId() = relationId

    /**
     * Arguments are passed by position, so their order must match ExecuteLogDetail's constructor;
     * adding a column here means checking that order.
     */
    fun toExecuteLogDetail(): ExecuteLogDetail {
        return ExecuteLogDetail(
            actionId,
            actionEntityId,
            actionEntityName,
            executeTime,
            errorCode,
            execStatus,
            errorMsg,
            actionEntityUrl,
            actionExecutor,
            detail,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogEntity) return false

        if (actionId != other.actionId) return false
        if (actionEntityId != other.actionEntityId) return false
        if (actionEntityName != other.actionEntityName) return false
        if (executeTime != other.executeTime) return false
        if (errorCode != other.errorCode) return false
        if (execStatus != other.execStatus) return false
        if (errorMsg != other.errorMsg) return false
        if (actionEntityUrl != other.actionEntityUrl) return false
        if (actionExecutor != other.actionExecutor) return false
        // Lists compare element by element, so detail lists with equal entries in the same order
        // count as equal.
        if (detail != other.detail) return false
        if (relationId != other.relationId) return false
        if (eventId != other.eventId) return false

        return true
    }

    /**
     * Folds the same twelve columns as equals with the 31-multiplier pattern, with null counting
     * as 0, so equal rows hash alike; for example, with only actionId set to a string hashing to 1
     * and execStatus and relationId at 0, the result is 1 multiplied by 31 eleven times, wrapped
     * to Int.
     */
    override fun hashCode(): Int {
        var result = actionId?.hashCode() ?: 0
        result = 31 * result + (actionEntityId?.hashCode() ?: 0)
        result = 31 * result + (actionEntityName?.hashCode() ?: 0)
        result = 31 * result + (executeTime?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + execStatus
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (actionEntityUrl?.hashCode() ?: 0)
        result = 31 * result + (actionExecutor?.hashCode() ?: 0)
        result = 31 * result + (detail?.hashCode() ?: 0)
        result = 31 * result + relationId.hashCode()
        result = 31 * result + (eventId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LogEntity(actionId=$actionId, actionEntityId=$actionEntityId, actionEntityName=$actionEntityName, executeTime=$executeTime, errorCode=$errorCode, execStatus=$execStatus, errorMsg=$errorMsg, actionEntityUrl=$actionEntityUrl, actionExecutor=$actionExecutor, detail=$detail, relationId=$relationId, eventId=$eventId)"
    }


}
