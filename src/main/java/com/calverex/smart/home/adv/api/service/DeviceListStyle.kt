package com.calverex.smart.home.adv.api.service

/**
 * How a room's devices are laid out: as a grid or as a list.
 */
enum class DeviceListStyle {
    GRID,
    LIST
}
