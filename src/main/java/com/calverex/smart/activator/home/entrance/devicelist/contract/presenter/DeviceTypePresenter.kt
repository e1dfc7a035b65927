package com.calverex.smart.activator.home.entrance.devicelist.contract.presenter

import android.content.Context
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean

/**
 * The device-type list's controller (missing in the first commit; written from its one caller, the
 * scan and re-pairing entrance): `startDeviceGuide` starts the pairing guide of a chosen product, with the Wi-Fi
 * and cable gateways' products that its code named and the gateway to pair under.
 */
object DeviceTypePresenter {

    @JvmStatic
    fun startDeviceGuide(
        context: Context,
        category: CategoryLevelThirdBean,
        wifiGateway: CategoryLevelThirdBean?,
        cableGateway: CategoryLevelThirdBean?,
        gwId: String?,
        closePage: Boolean
    ) {
        ActivatorMesophereKit.dispatchAction(context, MesosphereBean(ActivatorPlugRouterName.DEVICE_GUIDE).apply {
            levelThirdBean = category
            this.wifiGateway = wifiGateway
            this.cableGateway = cableGateway
            this.gwId = gwId
            isClosePage = closePage
        })
    }
}
