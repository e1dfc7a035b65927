/*
 * Pairs a room's id and name with its count of abnormal devices.
 */
package com.calverex.smart.light.scene.api.bean

data class LightSceneRoomCount(
    val roomId: Long,
    val roomName: String,
    val abnormalDeviceCount: Int
)
