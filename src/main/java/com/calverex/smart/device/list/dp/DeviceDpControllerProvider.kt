package com.calverex.smart.device.list.dp

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.ui.IDpControllerProvider
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback

/**
 * The device list's data point controller (the config's dpControllerProvider): a card's switch and
 * its bool shortcuts are sent to the device through the device SDK; a status refresh loads the
 * list's data again.
 */
class DeviceDpControllerProvider : IDpControllerProvider {

    override fun provideDpController(context: Context): IDpController = DeviceDpController()
}

internal class DeviceDpController : IDpController {

    private fun publish(item: HomeItemUIBean, dps: Map<String, Any>) {
        if (dps.isEmpty() || item.id.isNullOrEmpty() || !ConfigUtil.isDeviceId(item.id)) return
        val devId = ConfigUtil.getDevId(item.id)
        val json = JSONObject(dps).toJSONString()
        logInfo("DeviceDpController => publish $devId $json")
        ThingHomeSdk.newDeviceInstance(devId).publishDps(json, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                logInfo("DeviceDpController => publish failed $devId $code $error")
            }

            override fun onSuccess() {
                serviceOf<AbsDeviceDataService>()?.deviceDataApi?.refresh()
            }
        })
    }

    private fun setSwitch(item: HomeItemUIBean, on: Boolean) {
        publish(item, item.switchDpIds.orEmpty().associateWith { on })
    }

    override fun onDpUpdated(devItemBean: HomeItemUIBean, deviceDataBean: ClientDpUiBean) {
        // a bool shortcut turns its dp over; other shortcuts open their own dialogs
        if (deviceDataBean.isBoolDp && !deviceDataBean.id.isNullOrEmpty()) {
            publish(devItemBean, mapOf(deviceDataBean.id to (deviceDataBean.switchStatus != HomeItemUIBean.SWITCH_STATUS_ON)))
        }
    }

    override fun onSwitchOpen(devItemBean: HomeItemUIBean) = setSwitch(devItemBean, true)

    override fun onSwitchClose(devItemBean: HomeItemUIBean) = setSwitch(devItemBean, false)

    override fun onSwitchClick(devItemBean: HomeItemUIBean) =
        setSwitch(devItemBean, devItemBean.switchStatus != HomeItemUIBean.SWITCH_STATUS_ON)

    override fun onStatusRefresh(devItemBean: HomeItemUIBean) {
        serviceOf<AbsDeviceDataService>()?.deviceDataApi?.refresh()
    }
}
