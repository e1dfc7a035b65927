/*
 * Row kinds whose codes serve as RecyclerView view types.
 */
package com.calverex.smart.scene.home.optimize

enum class DeviceFilterViewType(var value: Int) {
    DEVICE_DATA(0), ROOM_DATA(1)
}
