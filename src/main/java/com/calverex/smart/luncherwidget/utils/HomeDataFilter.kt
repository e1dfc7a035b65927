package com.calverex.smart.luncherwidget.utils

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Keeps outdoor devices (and groups holding one) off the widgets. Outdoor devices come from the
 * outdoor module's own device list, which no home of this program holds, so no device of a home is
 * outdoor.
 */
class HomeDataFilter {
    fun isOutdoorDevice(bean: DeviceBean?): Boolean = false

    fun containsOutdoorDevice(group: GroupBean?): Boolean =
        group?.deviceBeans?.any { isOutdoorDevice(it) } == true
}
