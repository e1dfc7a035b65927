package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum

/**
 * Whether the found device looks for Wi-Fi networks itself while it pairs, so the app waits for
 * its list: a plug-and-play device (multi-mode, also with a replaced product id) or a Matter
 * device on Wi-Fi, whose network commissioning scan hands the list on.
 */
fun supportsWifiSearch(bean: ThingActivatorScanDeviceBean): Boolean {
    val modes = bean.supprotActivatorTypeList
    if (modes.contains(ThingDeviceActiveModeEnum.MULT_MODE)
        || modes.contains(ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE)) {
        return true
    }
    return modes.contains(ThingDeviceActiveModeEnum.MATTER_DISCOVERY)
            && bean.matterDeviceType == MatterDeviceTypeEnum.WIFI
}

/**
 * The paired device as the pairing's listener gets it: the home's bean, carrying the uuid that the
 * scan found it under when the bean has none.
 */
fun DeviceBean.transformDeviceBean(uuid: String?): DeviceBean {
    if (this.uuid.isNullOrEmpty()) {
        this.uuid = uuid
    }
    return this
}
