/*
 * View contract that receives a list of LinePushDeviceBean entries to show.
 */
package com.calverex.smart.message.base.view

import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

interface ILineDeviceListView {
    fun showDevices(devices: List<LinePushDeviceBean>)
}
