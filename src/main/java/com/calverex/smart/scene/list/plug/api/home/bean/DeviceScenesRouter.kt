package com.calverex.smart.scene.list.plug.api.home.bean

/**
 * The device scene list page jumps parameter information
 */
data class DeviceScenesRouter(
    val deviceId: String?,
    val groupId: String?
)
