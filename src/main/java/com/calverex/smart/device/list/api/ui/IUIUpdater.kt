package com.calverex.smart.device.list.api.ui

/**
 * 更新UI方法
 */
interface IUIUpdater {

    /**
     * 更新UI,如果是需要网络请求数据请传 fromRequest = true
     */
    fun updateUI(fromRequest: Boolean)
}
