package com.calverex.smart.device.management.adapter

import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

/**
 * True when a row shows the same content as [other]: every field of the two beans is equal.
 */
fun DeviceItemUIBean.isContentSame(other: DeviceItemUIBean): Boolean = this == other
