/*
 * Card model whose equals and isSameContent both compare the joined string forms of the two device
 * lists. Two models match only when both have extension data and their lists render to the same
 * text. The hash comes from the list itself, or is zero when there is no extension data.
 */
package com.calverex.smart.homearmed.camera.spacesmart

import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.model.MultiAbilitySpaceLayoutUIModel

class SpaceCameraLayoutUIModel : MultiAbilitySpaceLayoutUIModel<SpaceCameraLayoutExtData>() {

    override fun getLayoutType(): Int = 4354

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SpaceCameraLayoutUIModel) return false

        val thisExtData = this.extData
        val otherExtData = other.extData
        // Two distinct models without extension data are never equal, even to each other.
        if (thisExtData != null && otherExtData != null) {
            val thisDeviceList = thisExtData.deviceList
            val otherDeviceList = otherExtData.deviceList
            // joinToString uses each MultiCameraBean's toString joined with ", ", so list order
            // affects the result.
            val thisDevIds = thisDeviceList.joinToString()
            val otherDevIds = otherDeviceList.joinToString()
            return thisDevIds == otherDevIds
        }
        return false
    }

    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return super.isSameItem(item)
    }

    override fun hashCode(): Int {
        val deviceList = this.extData?.deviceList
        if (deviceList != null) {
            return deviceList.hashCode()
        }
        return 0
    }
    /**
     * Repeats the comparison in equals without the identity shortcut, so a model with no extension
     * data never has the same content, even as itself.
     */
    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpaceCameraLayoutUIModel){
            val thisExtData = this.extData
            val itemExtData = item.extData
            if (thisExtData != null && itemExtData != null) {
                val thisDeviceList = thisExtData.deviceList
                val itemDeviceList = itemExtData.deviceList
                val thisDevIds = thisDeviceList.joinToString()
                val itemDevIds = itemDeviceList.joinToString()
                return thisDevIds == itemDevIds
            }
        }
        return false
    }
}
