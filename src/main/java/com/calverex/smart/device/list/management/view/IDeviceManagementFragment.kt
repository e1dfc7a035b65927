/*
 * Callbacks through which the presenter drives the device management view, from pushing new data
 * to closing the page.
 */
package com.calverex.smart.device.list.management.view

import com.calverex.smart.device.list.management.DeviceManagement

interface IDeviceManagementFragment {
        fun setTitleText(text: String)
        fun showError(error: String?, errorCode: String?)
        fun exitPage()
        fun refreshList()
        fun setConfirmEnabled(enable : Boolean )
        fun updateData(data :List<DeviceManagement>)
}
