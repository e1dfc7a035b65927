/*
 * Implements the activator UI-body service by forwarding each entry point to a launcher, router or
 * tracker, with no state of its own. Most calls pass their arguments unchanged to the static
 * starter of a matching activity. Device config goes through ActivatorRouter, link config through
 * ActivatorTracker, and close through the shared AppManager.
 */
package com.tuya.smart.activator.ui.body

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean as TyPidGuideInfoBean
import com.tuya.smart.activator.ui.body.api.ActivatorUiBodyService
import com.tuya.smart.activator.ui.body.manager.AppManager
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceQRCodeConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiAccessoryActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import unnamed.ActivatorRouter
import unnamed.ActivatorTracker
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import unnamed.RestartType

class ActivatorUiBodyServiceImp : ActivatorUiBodyService() {
    override fun startMobileScanConfig(context: Activity, mode: Int) {
        DeviceMobileScanConfigActivity.start(context, mode)
    }

    override fun openWifiChoose(context: Context?, type: RestartType, mode: ConfigModeEnum?) {
        WifiChooseActivity.start(context, type, mode)
    }

    override fun startDeviceConfig(context: Activity, configWay: Int, pid: String?) {
        // Unlike the activity launchers around it, device config is handed to ActivatorRouter, and
        // pid may be null.
        ActivatorRouter.startDeviceConfig(context, configWay, pid)
    }

    override fun openWifiAccessory(context: Activity, mode: Int, accessoryName: String) {
        WifiAccessoryActivity.start(context, mode, accessoryName)
    }

    override fun close() {
        // Uses the AppManager singleton rather than any context, which is why close takes no
        // Activity argument.
        AppManager.getInstance().finishAll()
    }

    override fun startDeviceReset(context: Activity, mode: Int) {
        DeviceResetActivity.start(context, mode)
    }

    override fun startResetGuide(context: Activity, guideInfoBean: TyPidGuideInfoBean) {
        // Opens the same reset screen as startDeviceReset, but through its guide-taking starter,
        // passing the guide bean in place of a mode.
        DeviceResetActivity.startWithGuide(context, guideInfoBean)
    }

    override fun openQRCodeConfig(context: Activity, bundle: Bundle) {
        DeviceQRCodeConfigActivity.start(context, bundle)
    }

    override fun startLinkConfig(
        context: Context,
        target: CategoryLevelThirdBean,
        gwId: String?,
        isFromBleWifiScanPop: Boolean,
        appointLinkMode: Int
    ) {
        // No screen is started here: every argument, including a null gwId, goes unchanged to
        // ActivatorTracker.trackLinkConfig.
        ActivatorTracker
            .trackLinkConfig(context, target, gwId, isFromBleWifiScanPop, appointLinkMode)
    }

}
