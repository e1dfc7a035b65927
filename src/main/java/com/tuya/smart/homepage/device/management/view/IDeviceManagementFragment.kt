/*
 * Callbacks the presenter uses to drive the device management view: list updates, single removals,
 * toasts, remove-button state, errors and closing the page.
 */
package com.tuya.smart.homepage.device.management.view

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

interface IDeviceManagementFragment {
    fun refreshList()
    fun showToast(text: String)
    fun removeItem(uid: String)
    fun updateDeviceList(filteredAndSortedUiList: List<HomeItemUIBean>?)
    fun finishPage()
    fun setRemoveButtonEnabled(enable: Boolean)
    fun onError(error: String?, errorCode: String?)
}
