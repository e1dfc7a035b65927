/*
 * Holds what a list row shows for one device or group: status flags such as online, Bluetooth,
 * local and shared, plus a room id that defaults to -1. Only isSelect and isHideInRoom are
 * mutable, and because they are constructor properties, changing them also changes equals and
 * hashCode.
 */
package com.calverex.smart.home.adv.api.bean

data class DeviceItemUIBean(
    val index: Int = 0,
    val id: String = "",
    val name: String = "",
    val icon: String? = "",
    val isOnline: Boolean = true,
    val isUpdating: Boolean = false,
    val isBluetooth:Boolean = false,
    val isLocal:Boolean = false,
    val isShare:Boolean = false,
    val isGroup:Boolean = false,
    val roomId: Long = -1,
    val room: String? = "",
    var isSelect: Boolean = false,
    var isHideInRoom: Boolean = false
){
    /**
     * Unlike the primary defaults, an entry built this way starts offline.
     */
    constructor(id: String, isGroup: Boolean): this(index = 0, id = id, name = "", icon = "", isOnline = false, isUpdating = false, isBluetooth = false, isLocal = false, isShare = false, isGroup = isGroup)
    constructor(id: String): this(index = 0, id = id)

    override fun toString(): String {
        // Leaves out index and isHideInRoom.
        return "{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                ", isSelect=" + isSelect +
                ", isOnline=" + isOnline +
                ", isUpdating=" + isUpdating +
                ", isBluetooth=" + isBluetooth +
                ", isLocal=" + isLocal +
                ", isShare=" + isShare +
                ", isGroup=" + isGroup +
                ", roomId=" + roomId +
                ", room=" + room +
                '}'
    }
}
