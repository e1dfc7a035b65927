/*
 * Declares how scene execution log rows are inserted, found by action, event or relation id, and
 * deleted by relation and event id.
 */
package com.calverex.smart.scene.repository.db

/**
 * Access to the kept scene execution logs (`logsFts`).
 */
interface LogFstDao {

    fun insert(logEntity: LogEntity): Long

    fun findByActionId(actionId: String): LogEntity?

    fun findByActionAndEvent(actionId: String, eventId: String): LogEntity?

    fun findByRelationAndEvent(relationId: Long, eventId: String): List<LogEntity>?

    fun deleteByRelationAndEvent(relationId: Long, eventId: String): Int
}
