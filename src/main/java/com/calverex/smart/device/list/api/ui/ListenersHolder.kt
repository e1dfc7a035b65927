/*
 * Holder whose single setter accepts an IDeviceDataApplyListener for data apply events.
 */
package com.calverex.smart.device.list.api.ui

interface ListenersHolder {

    fun setDataApplyListener(listener: IDeviceDataApplyListener);
}
