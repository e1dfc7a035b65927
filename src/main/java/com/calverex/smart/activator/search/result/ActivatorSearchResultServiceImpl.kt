package com.calverex.smart.activator.search.result

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.search.result.plug.api.ActivatorSearchResultService
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.activator.result.api.TyActivatorFailureService

/**
 * The search-result plug-in (SEARCH_RESULT; missing in the first commit, written from its callers:
 * `RouterOperator.routeToSearchResult`, `ActivatorRouter`): pairs the device that the step names, in its mode, into
 * the current home with a pairing token from the cloud, through the activator core kit's manager
 * (a mode that hands the phone's Wi-Fi to the device asks for it first, through the Wi-Fi input step).
 * A bound device goes to the bind-success page (`RouterOperator.routeToBindSuccess`); a failed pairing, or a token
 * the cloud refused, to the failure page with the mode and the error's message.
 */
class ActivatorSearchResultServiceImpl : ActivatorSearchResultService(), IMesosphereLaunchPlugin {

    override fun launch(context: Context, data: IMesosphereBean) {
        val bean = data as? MesosphereBean ?: return
        val mode = activeMode(bean.mode) ?: return
        if (bean.ssid.isNullOrEmpty() && ConfigModeEnum.getFromType(bean.mode) in WIFI_MODES) {
            // the device takes the phone's Wi-Fi: the Wi-Fi input step asks for it and comes back here
            bean.actionName = ActivatorPlugRouterName.INPUT_WIFI
            ActivatorMesophereKit.dispatchAction(context, bean)
            return
        }
        val homeId = SDKOperateManager.getCurrentHomeId()
        ThingActivatorDeviceCoreKit.activatorInstance.getActivatorToken(homeId, object : IThingActivatorGetToken {
            override fun onSuccess(token: String) = pair(context, bean, mode, homeId, token)

            override fun onFailure(errorCode: String?, errorMsg: String?) = showFailure(context, bean.mode, errorMsg)
        })
    }

    private fun pair(context: Context, bean: MesosphereBean, mode: ThingDeviceActiveModeEnum, homeId: Long, token: String) {
        val builder = ThingDeviceActiveBuilder()
            .setActiveModel(mode)
            .setContext(context)
            .setHomeId(homeId)
            .setToken(token)
            .setSsid(bean.ssid)
            .setPassword(bean.pass)
            .setUuid(bean.uuid)
            .setMac(bean.mac)
            .setGwId(bean.gwId)
            .setThingActivatorScanDeviceBean(bean.scanBean)
            .setTimeOut(TIMEOUT_SECONDS)
            .setListener(object : IThingDeviceActiveListener {
                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) =
                    showFailure(context, bean.mode, errorBean.errMsg)

                override fun onActiveSuccess(deviceBean: DeviceBean) = RouterOperator.routeToBindSuccess(context, deviceBean, true)
            })
        ThingActivatorCoreKit.getActiveManager().d().b(builder)
    }

    private fun showFailure(context: Context, configWay: Int, message: String?) {
        val activity = context as? Activity ?: return
        val service = MicroContext.findServiceByInterface<TyActivatorFailureService>(
            TyActivatorFailureService::class.java.name
        ) ?: return
        service.showFailurePage(activity, Bundle().apply {
            putInt("CONFIG_WAY", configWay)
            putString("config_failure_msg", message)
        })
    }

    companion object {
        /**
         * The pairing way of a step's mode: the core kit's mode of the same name, or its equivalent
         * (the older pairing progress page pairs by it too).
         */
        fun activeMode(type: Int): ThingDeviceActiveModeEnum? = when (val mode = ConfigModeEnum.getFromType(type)) {
            null -> null
            ConfigModeEnum.ZIGSUB -> ThingDeviceActiveModeEnum.SUB
            ConfigModeEnum.BT, ConfigModeEnum.BLE -> ThingDeviceActiveModeEnum.SINGLE_BLE
            ConfigModeEnum.QRCODE -> ThingDeviceActiveModeEnum.QR
            ConfigModeEnum.ROUTER_BOARDBAND -> ThingDeviceActiveModeEnum.ROUTER_BROADBAND
            else -> ThingDeviceActiveModeEnum.values().firstOrNull { it.name == mode.name }
        }

        /** How long a pairing waits for its device, in seconds (a value chosen: no caller gives one). */
        private const val TIMEOUT_SECONDS = 120L

        /** The modes that hand the phone's Wi-Fi network to the device. */
        private val WIFI_MODES = setOf(ConfigModeEnum.EZ, ConfigModeEnum.AP, ConfigModeEnum.QC, ConfigModeEnum.QRCODE)
    }
}
