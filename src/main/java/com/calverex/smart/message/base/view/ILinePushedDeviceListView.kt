/*
 * View contract for pushed LinePushDeviceBean devices: the list, an empty state, or one device's
 * detail.
 */
package com.calverex.smart.message.base.view

import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

interface ILinePushedDeviceListView {
    fun showPushedDevices(devices: List<LinePushDeviceBean>)
    fun showEmptyList()

    fun showDeviceDetail(deviceBean: LinePushDeviceBean)
}
