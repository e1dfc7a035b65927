/*
 * Handles device item events: a dp update carrying a ClientDpUiBean, switch open, close and click,
 * and status refresh.
 */
package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

interface IDpController {

    /**
     * Every method here receives the HomeItemUIBean concerned; only this one also gets new dp
     * data.
     */
    fun onDpUpdated(devItemBean: HomeItemUIBean, deviceDataBean: ClientDpUiBean)

    fun onSwitchOpen(devItemBean: HomeItemUIBean)

    fun onSwitchClose(devItemBean: HomeItemUIBean)

    fun onSwitchClick(devItemBean: HomeItemUIBean)

    fun onStatusRefresh(devItemBean: HomeItemUIBean)
}
