/*
 * Pairs one room with its device list, which may be null.
 */
package com.calverex.smart.scene.edit.plug.api.device.bean

data class SceneDeviceChoosePageData(
    val sceneRoomData: SceneRoomData,
    val sceneDeviceData: List<SceneDeviceData>?
)
