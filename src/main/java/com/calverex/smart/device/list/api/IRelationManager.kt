package com.calverex.smart.device.list.api

/**
 * The home (relation) that the device list shows.
 */
interface IRelationManager {

    fun getGid(): Long

    fun getCurrentRelationId(): Long

    fun isRelationEnable(): Boolean

    /** The id of the home that is shown now. */
    fun getCurrentHomeId(): Long
}
