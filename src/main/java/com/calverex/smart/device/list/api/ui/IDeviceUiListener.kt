/*
 * Receives click, long-click and double-click events on device views, each given the View
 * involved.
 */
package com.calverex.smart.device.list.api.ui

import android.view.View

/**
 * device ui listener
 */
interface IDeviceUiListener {
    fun onViewClick(view: View)

    fun onViewLongClick(view: View)

    /**
     * 双击事件
     */
    fun onViewDoubleClick(view: View)
}
