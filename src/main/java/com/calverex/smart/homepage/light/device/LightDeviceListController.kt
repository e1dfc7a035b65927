/*
 * Wraps an IDeviceListController in a java.lang.reflect.Proxy. Only onDeviceShortcutsBottomDialog
 * called with a single HomeItemUIBean is intercepted, and every other call is forwarded to
 * realObject. For a group item whose group exists but has no devices, the group is handed to
 * LightGroupCheck. Otherwise an item that is online, not updating and has visible sub-items
 * triggers a status refresh on the dp controller. Any other item opens the shortcut dialog, whose
 * confirm runs the "home_device_click" block with the item's id.
 */
package com.calverex.smart.homepage.light.device

import android.content.Context
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.light.util.isSubItemsVisible
import com.calverex.smart.homepage.light.view.LightShortCutDialogUtil
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class LightDeviceListController(
    private val context: Context,
    private val realObject: IDeviceListController
) : InvocationHandler {
    companion object {
        /**
         * 使用动态代理
         */
        fun createProxy(context: Context, deviceListController: IDeviceListController): IDeviceListController {
            // The proxy implements only IDeviceListController, and each call creates a new handler
            // bound to the given controller.
            return Proxy.newProxyInstance(
                IDeviceListController::class.java.classLoader,
                arrayOf(IDeviceListController::class.java),
                LightDeviceListController(context, deviceListController)
            ) as IDeviceListController
        }
    }
    /**
     * Created on first use, which happens only when an empty group is found.
     */
    private val _lightGroupCheck:LightGroupCheck by lazy { LightGroupCheck(context) }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        try {
            return when {
                // The argument count and type check let other calls of the same name fall through
                // to realObject.
                method.name == "onDeviceShortcutsBottomDialog"
                        && args?.size == 1
                        && args.first() is HomeItemUIBean -> {
                    onDeviceShortcutsBottomDialog(args.first() as HomeItemUIBean)
                }
                else -> {
                    method.invoke(realObject, *args.orEmpty())
                }
            }
        } catch (e: InvocationTargetException) {
            throw e.targetException
        } catch (e: Throwable) {
            L.e("LightDeviceListController", "${method.name}: ${e.message}")
            return method.invoke(realObject, *args.orEmpty())
        }
    }

    private fun onDeviceShortcutsBottomDialog(homeItemUIBean: HomeItemUIBean) {
        when {
            // Group items carry the "group-" prefix, and ConfigUtil.getGroupId derives the group
            // id from that id.
            homeItemUIBean.id.startsWith("group-") -> {
                val groupId = ConfigUtil.getGroupId(homeItemUIBean.id)
                val groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId)
                val deviceList = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(groupId)
                // Handled as dismissed only when the group bean exists and its device list is null
                // or empty. A missing bean falls through to the normal path.
                if (groupBean != null && deviceList.isNullOrEmpty()) {
                    _lightGroupCheck.onGroupDismissed(groupBean)
                    return
                }
            }
        }
        // A group never counts as offline or updating; only devices do.
        val isOffline = !homeItemUIBean.isGroup && !homeItemUIBean.isOnline
        val isUpdating = !homeItemUIBean.isGroup && homeItemUIBean.isUpdating
        val isSubItemsVisible = homeItemUIBean.isSubItemsVisible
        if (!isOffline && !isUpdating && isSubItemsVisible) {
            // If the service, config, provider or controller is null, nothing happens.
            getService(AbsDeviceListService::class)?.getDeviceListConfig()?.dpControllerProvider?.provideDpController(context)?.run {
                onStatusRefresh(homeItemUIBean)
            }
        } else {
            LightShortCutDialogUtil.createShortCutDialog(context, homeItemUIBean, object : BooleanConfirmAndCancelListener {
                override fun onCancel(obj: Any?): Boolean {
                    return true
                }

                // The confirm passes the item id to the common logic service in a Bundle under the
                // key "id".
                override fun onConfirm(obj: Any?): Boolean {
                    getService(AbsHomeCommonLogicService::class)?.run {
                        val data = Bundle()
                        data.putString("id", homeItemUIBean.id)
                        executeBlock("home_device_click", data)
                    }
                    return true
                }

            })
        }
    }
}
