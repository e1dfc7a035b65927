/*
 * Identifies one entry by a nullable identifier, flagged when it is a group.
 */
package com.calverex.smart.scene.edit.plug.api.device.bean

data class SceneDeviceData(val identifier: String?, val isGroup: Boolean)
