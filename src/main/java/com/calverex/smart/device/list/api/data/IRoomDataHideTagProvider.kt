package com.calverex.smart.device.list.api.data

/**
 * A room provider that keeps, per room, whether its hidden devices are shown.
 */
interface IRoomDataHideTagProvider {
    fun saveDevOpen(roomId: Long, open: Boolean)
}
