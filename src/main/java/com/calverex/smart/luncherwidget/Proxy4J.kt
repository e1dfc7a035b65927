/*
 * Exposes the widget's device calls as static methods for Java callers, each forwarding to the
 * matching Proxy method. isLogin is not included, and getHomeDeviceList maps to
 * Proxy.getHomeDeviceList2.
 */
package com.calverex.smart.luncherwidget

import kotlin.jvm.JvmStatic

object Proxy4J {
    @JvmStatic
    fun getDevice(devId: String) = Proxy.getDevice(devId)

    @JvmStatic
    fun getGroup(groupId: Long) = Proxy.getGroup(groupId)

    @JvmStatic
    fun getDeviceBean(devId: String) = Proxy.getDeviceBean(devId)

    @JvmStatic
    fun getHomeDeviceList() = Proxy.getHomeDeviceList2()

    @JvmStatic
    fun getGroupList() = Proxy.getGroupList()

    @JvmStatic
    fun getProductBean(productId: String?) = Proxy.getProductBean(productId)

    @JvmStatic
    fun getShareDeviceList() = Proxy.getShareDeviceList()

    @JvmStatic
    fun getShareGroupList() = Proxy.getShareGroupList()

    @JvmStatic
    fun newBlueMeshDeviceInstance(id: String) = Proxy.newBlueMeshDeviceInstance(id)

    @JvmStatic
    fun newSigMeshDeviceInstance(id: String) = Proxy.newSigMeshDeviceInstance(id)
}
