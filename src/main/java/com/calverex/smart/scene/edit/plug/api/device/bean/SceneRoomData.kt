/*
 * Describes a space by its numeric id and a title.
 */
package com.calverex.smart.scene.edit.plug.api.device.bean

data class SceneRoomData(val spaceId: Long, val title: String)
