package com.calverex.smart.device.list.management.model

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.util.ConfigUtil

/**
 * Resolves the key for [HomeItemUIBean] rows (device vs group)
 */
internal fun HomeItemUIBean.toDeviceKey(): String = when {
    // Group ids parse to a number, so they are turned into a string to share one key space with
    // device ids.
    isGroup -> ConfigUtil.parseGroupIdFromUIBeanId(id).toString()
    else -> ConfigUtil.parseDevIdFromUIBeanId(id)
}
