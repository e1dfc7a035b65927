/*
 * Declares the view calls a device management screen offers its driver, all shared with the list
 * screen interface except tab selection.
 */
package com.calverex.smart.device.management.fragment

import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

interface IDevManagerFragment {

    fun setTitle(it: String?)
    fun refreshList()
    fun setRefreshEnabled(enable: Boolean)
    fun showLoadingDialog()
    fun updateSharedState(isShow: Boolean, allShared: Boolean)
    fun showMessage(it: String?)
    fun showError(errCode: String, errMsg: String)
    fun dismissRefreshing()
    fun refreshDevList(
        filteredAndSortedUiList: MutableList<DeviceItemUIBean>?,
        isNotifyDataSetChanged: Boolean,
        canSelect: Boolean
    )

    /**
     * Selects the tab at index, the one call the list screen interface lacks.
     */
    fun selectTab(index: Int)
}
