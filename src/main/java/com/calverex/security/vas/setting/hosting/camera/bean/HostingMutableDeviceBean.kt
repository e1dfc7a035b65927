/*
 * Holds one row for a multi-type list, where itemType picks the row kind through MultiItemEntity.
 * The secondary constructor sets the device, its camera and sensor used/count figures and the
 * checked flag in one call, and every field stays mutable so edit and selection state can change
 * later.
 */
package com.calverex.security.vas.setting.hosting.camera.bean

import com.calverex.security.base.adapter.entity.MultiItemEntity

/**
 * @Description: 可变多item，动态增加状态
 */

class HostingMutableDeviceBean(
     override val itemType: Int,
     var isEdited: Boolean = false
) :
    MultiItemEntity {
    /**
     * endTime is not a parameter here, so it stays 0L until assigned separately.
     */
    constructor(itemType: Int,deviceBean: HostingDeviceBean, cameraUsed: Int, cameraCount: Int, sensorUsed: Int, sensorCount: Int,
               isEdited: Boolean, isChecked: Boolean):this(itemType, isEdited) {
        this.deviceBean = deviceBean
        this.cameraUsed = cameraUsed
        this.cameraCount = cameraCount
        this.sensorUsed = sensorUsed
        this.sensorCount = sensorCount
        this.isChecked = isChecked
    }

    var deviceBean: HostingDeviceBean? = null 
    var cameraUsed = 0 
    var cameraCount = 0 
    var sensorUsed = 0 
    var sensorCount = 0 
    var endTime = 0L
    var isChecked = false
}
