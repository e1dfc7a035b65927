/*
 * Tells DiffUtil how to match filter rows between submitted lists. A row keeps its identity when
 * its view type, device id and room id all match, and null payloads match each other, so room rows
 * without device data compare by room id. Contents differ whenever either payload is unequal,
 * which triggers a rebind.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

internal object ComprehensiveDeviceFilterDiff : DiffUtil.ItemCallback<ComprehensiveDeviceFilterData>() {
    override fun areItemsTheSame(oldItem: ComprehensiveDeviceFilterData, newItem: ComprehensiveDeviceFilterData): Boolean {
        return oldItem.viewType == newItem.viewType
                && oldItem.deviceData?.deviceId == newItem.deviceData?.deviceId
                && oldItem.roomData?.roomId == newItem.roomData?.roomId
    }

    override fun areContentsTheSame(oldItem: ComprehensiveDeviceFilterData, newItem: ComprehensiveDeviceFilterData): Boolean {
        // This needs both payloads to be equal. Two null payloads count as equal.
        return oldItem.deviceData == newItem.deviceData
                && oldItem.roomData == newItem.roomData
    }
}
