/*
 * Gates an OTA upgrade behind checks and a confirmation dialog, calling the supplied next callback
 * only when the user may proceed. check stops with an info dialog when the env check applies and
 * the environment is not ONLINE, then stops with a Wi-Fi prompt for a sub-device whose bean is not
 * locally online. Otherwise it picks a tip text and a dialogShow slot from the OTA method and the
 * flags that init and refreshData derive from upgradeList. dialogShow persists across calls, so
 * with from equal to 1 an already shown slot skips straight to next.
 */
package com.calverex.smart.ota.ui.kit.bean

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.provider.Settings

import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.stencil.app.ApiConfig
import com.calverex.stencil.app.Wgine

class MyUpgradeClickChecker(
    private val context: Context,
    var devId: String,
    var upgradeList: List<UpgradeInfoBean>,
    private val from: Int,
) : IUpgradeChecker {
    // 弹窗类型索引：0 直连 1 单模蓝牙 2 beacon 3 wifi 4 低功耗蓝牙 5 可控设备 6 其他
    private val dialogShow = arrayOf(0, 0, 0, 0, 0, 0, 0)
    // 是否是低功耗蓝牙设备
    private var lowPowerDev: Boolean = false
    /**
     * True when any entry whose devType is not 1 has controlType 1.
     */
    private var controllable = false
    /**
     * Flags are computed from the initial list; refreshData recomputes them from the new list.
     */
    init {
        upgradeList.forEach{
            if(it.devType == 1){
                lowPowerDev = true
            } else {
                if (it.controlType == 1) {
                    controllable = true
                }
            }
        }
    }

    private fun openWifiSetting() {
        val context = ThingSdk.getApplication()
        val intentToStartWiFiSettings = Intent(Settings.ACTION_WIFI_SETTINGS)
        intentToStartWiFiSettings.addFlags(FLAG_ACTIVITY_NEW_TASK)
        // resolveActivity gives null when nothing handles the action, so the start is skipped
        // instead of throwing ActivityNotFoundException; the new-task flag is needed because the
        // application context is not an activity.
        val componentName: ComponentName? = intentToStartWiFiSettings.resolveActivity(context.packageManager)
        if(componentName != null) {
            context.startActivity(intentToStartWiFiSettings)
        }
    }

    override fun check(next: (() -> Unit)?) {
        val envConfig = Wgine.getEnvConfig()
        if(DeviceUtils.needsEnvCheck(devId) && envConfig != ApiConfig.EnvConfig.ONLINE) { // 环境检查
            context.getString(R.string.env_wrong_tip).let {
                OtaDialogUtils.showSingleButtonDialog(
                    context,
                    it,
                    context.getString(R.string.ota_I_know)
                )
            }
            return
        }
        val device = DeviceUtils.getDeviceBean(devId)
        // A null bean skips this gate and falls through to the tip selection.
        if (device != null && DeviceUtils.isSubDevice(devId) && !device.isLocalOnline) { // 子设备判断网关是否在线
            context.getString(R.string.ota_gateway_offline_tip, DeviceUtils.getDeviceName(devId)).let {
                OtaDialogUtils.showConfirmCancelDialog(
                    context, it,
                    context.getString(com.calverex.smart.base.R.string.thing_ap_connect_go),
                    context.getString(com.calverex.smart.base.R.string.thing_cancel),
                    object : BooleanConfirmAndCancelListener{
                        override fun onCancel(data: Any?) = true

                        override fun onConfirm(data: Any?): Boolean {
                            openWifiSetting()
                            return true
                        }
                    }
                )
            }
            // next is not called on this path, even after the user confirms and opens Wi-Fi
            // settings, so the upgrade needs another tap.
            return
        }
        val dialogContent: String
        val otaMethod = DeviceUtils.getOtaMethod(devId)
        var dialogShowIndex = 0
        // Branch order decides ties: the three method matches beat the flags, lowPowerDev beats
        // controllable, and both beat WifiMethod. Example: a WifiMethod device whose list has a
        // devType 1 entry gets the low-power tip and slot 4, not slot 3.
        when {
            // 直连升级弹窗
            otaMethod == DirectConnectionMethod -> {
                context.getString(R.string.ota_direct_update_tip).let {
                    dialogContent = it
                }
            }
            // 单模蓝牙升级弹窗
            otaMethod == SingleBleMethod -> {
                context.getString(R.string.ota_single_ble_update_tip).let {
                    dialogContent = it
                    dialogShowIndex = 1
                }
            }
            // Beacon 升级弹窗
            otaMethod == BeaconMethod -> {
                // Beacon and Wi-Fi share this text but use slots 2 and 3, so showing one does not
                // suppress the other.
                context.getString(R.string.ota_combined_update_tip).let {
                    dialogContent = it
                    dialogShowIndex = 2
                }
            }
            // 低功耗蓝牙
            lowPowerDev -> {
                context.getString(R.string.ota_low_power_update_tip).let {
                    dialogContent = it
                    dialogShowIndex = 4
                }
            }
            // 可控设备
            controllable -> {
                context.getString(R.string.ota_controllable_update_tip).let {
                    dialogContent = it
                    dialogShowIndex = 5
                }
            }
            // Wifi升级弹窗
            otaMethod == WifiMethod -> {
                context.getString(R.string.ota_combined_update_tip).let {
                    dialogContent = it
                    dialogShowIndex = 3
                }
            }
            // 其他设备升级弹窗
            else -> {
                context.getString(R.string.ota_other_update_tip).let {
                    dialogContent = it
                    dialogShowIndex = 6
                }
            }
        }
        // For any other from value the dialog is shown every time, though the slot is still
        // marked.
        if (from == 1) { // 同类弹窗已展示过则直接继续
            if(dialogShow[dialogShowIndex] == 1) {
                next?.invoke()
                return
            }
        }
        // Marked before the user answers, so a cancelled dialog still counts as shown for later
        // calls with from equal to 1.
        dialogShow[dialogShowIndex] = 1
        val title = context.getString(R.string.ota_update_begin)
        val cancel = context.getString(com.calverex.smart.base.R.string.cancel)
        OtaDialogUtils.showUpgradeConfirmDialog(context, dialogContent, title, cancel, object : BooleanConfirmAndCancelListener {
            override fun onCancel(data: Any?) = true

            override fun onConfirm(data: Any?): Boolean {
                // Only confirming continues into next; cancelling leaves the upgrade unstarted.
                next?.invoke()
                return true
            }
        }, context.getString(R.string.ota_update_warning))
    }

    /**
     * Does not reset dialogShow; the device-type flags are recomputed.
     */
    override fun refreshData(devId: String, upgradeList: List<UpgradeInfoBean>) {
        // Flags are reset to false first so values from the previous list do not carry over; an
        // empty list leaves both false.
        this.devId = devId
        this.upgradeList = upgradeList
        lowPowerDev = false
        controllable = false
        upgradeList.forEach{
            if(it.devType == 1){
                lowPowerDev = true
            } else if (it.controlType == 1) {
                controllable = true
            }
        }
    }
}
