package com.tuya.smart.homearmed.protection.bean

import com.calverex.security.base.adapter.entity.MultiItemEntity

class ModeSettingDeviceTypeBean(override val itemType: Int) : MultiItemEntity {

    var deviceId = ""
    var deviceUrl = ""
    var deviceName = ""
    var productName = ""
    var isCheck = false
    var isFixed = false
    var parentId = ""
    /**
     * -1 means no parent index is set. The same sentinel applies to childBeginIndex and
     * childEndIndex.
     */
    var parentIndex = -1

    // multi-gateway sub device adds two attributes, hasSubDevice represents whether there are sub-devices
    // for multi-gateway products, isAllSubDeviceUnSelected == true indicates that all sub-devices are not selected
    var hasSubDevice = false
    /**
     * Only meaningful together with hasSubDevice on multi-gateway items.
     */
    var isAllSubDeviceUnSelected = false

    // select start index in adapter
    var childBeginIndex = -1
    // select end index in adapter
    var childEndIndex = -1

    // Abnormal device hide bottom select All
    var isBottomTitle = false

    companion object {

        // top device is main device
        const val topType = 0
        // middle device for sub device of multi-gateway
        const val middleType = 1
        // bottom device for classify device type
        const val bottomType = 2

        /**
         * A fourth item type used alongside the three layout types. Adapters dispatching on
         * itemType must handle all four values.
         */
        const val topTypeTip = 3
    }
}
