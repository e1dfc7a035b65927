/*
 * Declares the calls a device list screen exposes to whatever drives it, covering title, count,
 * loading, empty and error states, refresh control and the list contents.
 */
package com.calverex.smart.device.management.fragment

import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

interface IDevListFragment {
    fun setTitle(it: String?)
    fun refreshList()
    fun updateCount(count: Int)
    fun closePage()
    fun updateSharedState(isShow: Boolean, allShared: Boolean)
    fun setRefreshEnabled(enable: Boolean)
    fun showLoadingDialog()
    fun dismissLoadingDialog()
    fun showEmptyView()
    fun hideEmptyView()
    fun showMessage(it: String?)
    fun setEditEnabled(enable: Boolean)
    fun showError(errCode: String, errMsg: String)
    fun notifyDataChanged()
    fun dismissRefreshing()
    /**
     * Pushes a new item list to the view, with two flags that govern change notification and
     * whether items can be selected.
     */
    fun refreshDevList(
        devUiList: MutableList<DeviceItemUIBean>?,
        isNotifyDataSetChanged: Boolean,
        canSelect: Boolean
    )
}
