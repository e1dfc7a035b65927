package com.calverex.smart.device.list.api

import android.content.Context

/**
 * The home (relation) that the device list shows.
 */
interface IRelationManager {

    fun getGid(): Long

    fun getCurrentRelationId(): Long

    fun isRelationEnable(): Boolean

    /** Whether the list shows a relation (a member's share) rather than the whole home. */
    fun isRelation(): Boolean

    /** The user's role in the current home; -999 when it can't be known. */
    fun getRole(): Int

    /** The id of the home that is shown now. */
    fun getCurrentHomeId(): Long

    /** Whether the user may add devices to the current home. */
    fun isSupportAddDevice(): Boolean

    /** Runs callback when the user may manage the current home's rooms and devices. */
    fun checkRelation(context: Context, callback: () -> Unit)

    /** Whether the current home (relation) is known yet; the home's device scan waits for it. */
    fun isRelationLoaded(): Boolean

    /** Whether there is no current home (relation) to show. */
    fun isRelationEmpty(): Boolean

    /**
     * Whether a check of the current home is still going on (a device's scene recommendation waits
     * for it); the managers check at once, so none is by default.
     */
    val isProgressing: Boolean
        get() = false
}
