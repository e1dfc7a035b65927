/*
 * Exposes an optional room bean, the style manager and the listeners holder.
 */
package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean

interface DeviceInfoHolder {

    fun getRoomBean(): IRoomUIBean?

    fun getStyleManager(): IDeviceStyleManager

    fun getListenersHolder(): ListenersHolder
}
