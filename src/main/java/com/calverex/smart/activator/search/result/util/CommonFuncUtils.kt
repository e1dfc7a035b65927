package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback

/*
 * The search-result flow's helpers for paired devices (missing in the first commit, written from
 * their caller): `isRoomPicked` whether a room was picked for the pairing, `hasCurrentHome` whether
 * there is a current home, `addDevicesToPickedRoom` puts the paired devices into the picked room, one
 * after another; the first error ends it.
 */

fun isRoomPicked(): Boolean = ActivatorContext.currentRoomId > 0

fun hasCurrentHome(): Boolean = SDKOperateManager.getCurrentHomeId() > 0

fun addDevicesToPickedRoom(devIds: List<String>, callback: IResultCallback) {
    val room = ThingHomeSdk.newRoomInstance(ActivatorContext.currentRoomId)
    fun next(index: Int) {
        if (index == devIds.size) {
            callback.onSuccess()
            return
        }
        room.addDevice(devIds[index], object : IResultCallback {
            override fun onError(code: String?, error: String?) = callback.onError(code, error)
            override fun onSuccess() = next(index + 1)
        })
    }
    next(0)
}
