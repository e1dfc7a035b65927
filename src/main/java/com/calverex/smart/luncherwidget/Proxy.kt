/*
 * A singleton facade that forwards every IDeviceCoreProxy call to one WidgetDeviceCoreProxy and
 * also supplies the application context from MicroContext. The backing proxy is created on the
 * first forwarded call. Kotlin's default synchronized lazy builds it only once, even when several
 * threads call at the same time.
 */
package com.calverex.smart.luncherwidget

import android.content.Context
import com.calverex.smart.api.MicroContext
import kotlin.jvm.JvmStatic

object Proxy : IDeviceCoreProxy {

    @JvmStatic
    fun getApplicationContext(): Context {
        return MicroContext.getApplication()
    }

    private val coreProxyLazy = lazy {
        WidgetDeviceCoreProxy()
    }

    /**
     * Typed as the interface, so the facade relies only on IDeviceCoreProxy; each access returns
     * the same cached instance.
     */
    private val coreProxy: IDeviceCoreProxy
        get() = coreProxyLazy.value

    override fun getHomeDeviceList2() = coreProxy.getHomeDeviceList2()

    override fun getGroup(groupId: Long) = coreProxy.getGroup(groupId)

    override fun getDevice(devId: String) = coreProxy.getDevice(devId)

    override fun getDeviceBean(devId: String) = coreProxy.getDeviceBean(devId)

    override fun getGroupList() = coreProxy.getGroupList()

    override fun getProductBean(productId: String?) = coreProxy.getProductBean(productId)

    override fun getShareDeviceList() = coreProxy.getShareDeviceList()

    override fun getShareGroupList() = coreProxy.getShareGroupList()

    override fun isLogin() = coreProxy.isLogin()

    override fun newBlueMeshDeviceInstance(id: String) = coreProxy.newBlueMeshDeviceInstance(id)

    override fun newSigMeshDeviceInstance(id: String) = coreProxy.newSigMeshDeviceInstance(id)
}
