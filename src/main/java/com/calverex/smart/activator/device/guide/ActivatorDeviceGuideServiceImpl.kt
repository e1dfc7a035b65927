package com.calverex.smart.activator.device.guide

import android.content.Context
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.plug.api.ActivatorDeviceGuideService
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.api.router.UrlRouter
import unnamed.ActivatorConfig

/**
 * The device-guide plug-in (DEVICE_GUIDE; missing in the first commit, written from its callers:
 * `RouterOperator.routeToDeviceGuide`, `DeviceTypePresenter.startDeviceGuide`, `GuideNavigator.openGuide`). Its guide pages are in
 * no built file, so a product's guide goes on to the pairing of the product's first link mode (the
 * search-result step, which asks for the Wi-Fi first in the modes that hand it to the device); a
 * product paired by its device's code (NB-IoT, GPRS) opens the code scan first, as the failure page's
 * retry of those modes does; a guide asked for by the Wi-Fi input page hands the network it saved on
 * to the page's caller.
 */
class ActivatorDeviceGuideServiceImpl : ActivatorDeviceGuideService(), IMesosphereLaunchPlugin {

    override fun launch(context: Context, data: IMesosphereBean) {
        val bean = data as? MesosphereBean ?: return
        val category = bean.levelThirdBean
        if (category == null) {
            if (bean.guideInfoBean != null) {
                ActivatorConfig.commit()
            }
            return
        }
        val mode = category.linkModes.firstOrNull()?.linkMode ?: return
        ActivatorContext.setCategory(category)
        if (mode == ConfigModeEnum.NB.type || mode == ConfigModeEnum.GPRS.type) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "scan"))
            return
        }
        ActivatorMesophereKit.dispatchAction(context, MesosphereBean(ActivatorPlugRouterName.SEARCH_RESULT).apply {
            this.mode = mode
            pId = category.pid
            gwId = bean.gwId
        })
    }
}
