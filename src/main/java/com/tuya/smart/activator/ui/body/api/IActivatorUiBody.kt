/*
 * Declares the activator UI entry points that ActivatorUiBodyService joins with MicroService. They
 * start the scan, QR-code, Wi-Fi, accessory, reset and link configuration flows, and close the
 * flow.
 */
package com.tuya.smart.activator.ui.body.api

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import unnamed.RestartType

interface IActivatorUiBody {

    fun startMobileScanConfig(context: Activity, mode: Int)

    /**
     * Unlike the other starters, this accepts a nullable Context and a nullable mode, so a caller
     * need not hold an Activity.
     */
    fun openWifiChoose(context: Context?, type: RestartType, mode: ConfigModeEnum?)

    fun startDeviceConfig(context: Activity, configWay: Int, pid: String?)

    fun openWifiAccessory(context: Activity, mode: Int, accessoryName: String)

    fun close()

    fun startDeviceReset(context: Activity, mode: Int)

    fun startResetGuide(context: Activity, guideInfoBean: ThingPidGuideInfoBean)

    fun openQRCodeConfig(context: Activity, bundle: Bundle)
    /**
     * Takes a plain Context rather than an Activity, and gwId may be null.
     */
    fun startLinkConfig(context: Context, target: CategoryLevelThirdBean,
                        gwId: String?, isFromBleWifiScanPop: Boolean,
                        appointLinkMode: Int)
}
