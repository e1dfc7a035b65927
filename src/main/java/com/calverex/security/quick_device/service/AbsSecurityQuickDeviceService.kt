package com.calverex.security.quick_device.service

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.security.quick_device.service.listener.QuickDeviceListener
import com.calverex.smart.api.service.MicroService

/**
 *@Description : 快速添加设备服务
 */
abstract class AbsSecurityQuickDeviceService : MicroService() {
    /**
     * 初始快速设备集合视图
     *
     * @param context    context
     */
    abstract fun initialize(context: Activity)

    /**
     * 创建视图
     * @param inflater  LayoutInflater
     * @param container ViewGroup
     * @param attachToRoot Boolean
     * @return  View
     */
    abstract fun createView(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): View?

    /**
     * 回调添加快速设备的devIds
     * @param devIds List<String>
     */
    abstract fun notifyDevices(devIds: List<String>)

    /**
     * 初始化快速设备集合监听器
     * @param listener QuickDeviceListener
     */
    abstract fun setListener(listener: QuickDeviceListener)

    /**
     * 移除快速设备集合监听器
     */
    abstract fun removeListener()

    /**
     * 释放资源
     */
    abstract fun release()
}
