/*
 * Bundles one filter-list row: its view type and its device or room payload.
 */
package com.calverex.smart.scene.home.optimize

data class ComprehensiveDeviceFilterData(
    val viewType: DeviceFilterViewType,
    val deviceData: DeviceFilterData?,
    val roomData: RoomBelongData?,
)
