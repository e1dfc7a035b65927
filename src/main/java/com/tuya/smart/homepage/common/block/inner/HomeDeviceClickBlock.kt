/*
 * Handles a tap on a home list item by its id. The id is looked up in the device data cache,
 * observers are told which group or device was tapped, and its panel opens through the panel
 * caller service. Groups open with the current family's admin flag. Bluetooth-class devices need
 * Bluetooth and then location permission, and when either is missing a runtime request starts
 * instead of the panel. The permission callback is added to the homepage trigger service on those
 * clicks and removed on destroy, and it forwards results to the
 * "ble_and_location_permission_result" block. When an id is missing from the cache, every third
 * miss asks "home_data" to update its cache.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

import unnamed.BlueAndLocationPermissionManager
import unnamed.DeviceDataManager
import unnamed.DeviceGroupManager
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.camera.utils.L
import unnamed.PageEventReporter
import unnamed.PermissionCallback
import unnamed.PermissionUtil
import com.calverex.smart.api.MicroContext
class HomeDeviceClickBlock(private val activity: Activity, lifecycleOwner: LifecycleOwner) : ObservableBaseLogicBlock<Any>(lifecycleOwner, "home_device_click") {

    /**
     * Built on first use, so the first-click handling with the custom panel config is inserted
     * once, and only when the custom panel service exists; the non-null cast needs the panel
     * caller service to be registered.
     */
    private val panelCaller by lazy {
        (MicroContext.getService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService).also {
            val absCustomPanelService = MicroContext.getService(AbsCustomPanelService::class.java.name) as AbsCustomPanelService?
            if (absCustomPanelService != null) {
                it.insertFirstClickDeal(true, absCustomPanelService.panelConfig)
            }
        }
    }

    private val familyService by lazy {
        (MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?)
    }

    private val homeService by lazy {
       (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
    }

    /**
     * Counts clicks on ids that are not in the cache; only run reads and increments it.
     */
    private var clickCount = 0

    /**
     * 校验权限，是不是管理员
     */
    private fun isHomeAdmin(): Boolean {
        // A missing service, a missing id or an id of 0 all count as no family, so the user is not
        // treated as admin.
        val homeId = familyService?.currentFamilyId ?: 0L
        if (homeId == 0L) {
            return false
        }
        //check admin
        val proxy = DeviceGroupManager.getCoreProxy()
        val homeBean = proxy?.getHomeDataManager()?.getHomeBean(homeId)
        // A null anywhere along the proxy, home data manager or home bean chain also yields false.
        return (homeBean?.isAdmin ?: false)
    }

    private fun isBleDevice(data: DeviceBean): Boolean {
        // Any one of the four flags puts the device on the permission path in run.
        return data.isBleMesh || data.isSingleBle || data.isBeacon || data.isBluetooth
    }

    override fun run(bundle: Bundle?) {
        if (bundle != null) {
            // Without a bundle or an "id" string the call does nothing.
            val devId: String? = bundle.getString("id")
            if (devId != null) {
                L.log("HomeDeviceClickBlock", "handle item click:$devId")
                //从缓存里面获取实体
                val customInfo = DeviceDataManager.getInstance().getDeviceOrGroup(devId)
                if (customInfo is GroupBean) {
                    // Observers learn of the tapped entity before its panel opens, for groups and
                    // devices alike.
                    dispatchDataChange(customInfo)

                    panelCaller.goPanel(
                        activity,
                        customInfo, isHomeAdmin()
                    )
                } else if (customInfo is DeviceBean) {
                    dispatchDataChange(customInfo)

                    var customBean: DeviceBean = customInfo
                    //判断是哪个品类,蓝牙设备需要权限统一
                    if (isBleDevice(customBean)) {
                        val ipcProvider = BlueAndLocationPermissionManager.getInstance()
                        // The device id is handed to the permission manager before any request is
                        // made.
                        ipcProvider.setDeviceId(devId)
                        // Added on every Bluetooth click so that the result of the request below
                        // reaches this block's callback; onDestroy removes it again.
                        if (permissionCallback != null) {
                            val serviceRouter =
                                MicroContext.getService(AbsHomepageTriggerService::class.java.name) as AbsHomepageTriggerService?
                            serviceRouter?.addPermissionCallback(permissionCallback!!)
                        }
                        //判断当前是否有蓝牙权限，无蓝牙权限进来蓝牙权限申请
                        if (!PermissionUtil.hasBluetoothPermission(activity)) {
                            // Bluetooth is checked before location, so with neither granted only
                            // Bluetooth is requested on this click, and the panel stays closed.
                            L.log("HomeDeviceClickBlock", "  requestBluePermission  ")
                            PermissionUtil.requestBluetoothPermission(
                                activity,
                                BlueAndLocationPermissionResultBlock.blePermissionRequestCode)
                        } else if (!PermissionUtil.hasLocationPermission(activity)) {
                            L.log("HomeDeviceClickBlock", "  checkLocationPermission  ")
                            // Reached only when Bluetooth is already granted, so location is
                            // requested on its own.
                            PermissionUtil.requestLocationPermission(
                                activity,
                                BlueAndLocationPermissionResultBlock.locationPermissionRequestCode
                            )
                        } else {
                            // With both granted the panel opens at once, and unlike the group path
                            // no admin flag is passed.
                            L.log("HomeDeviceClickBlock", "  has BlePermission and LocationPermission ")
                            //  已经拥有定位和蓝牙权限,进入面板
                            panelCaller.goPanel(activity, customBean)
                        }
                    } else { //非蓝牙设备
                        L.log("HomeDeviceClickBlock", "  is no BlueMeshDevice  ")
                        panelCaller.goPanel(
                            activity,
                            customBean
                        )
                    }
                }else{
                    //把点击事件传回去，刷新列表数据
                    if (clickCount % 3 == 0){
                        (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.also {
                            // Runs when the miss count is a multiple of three, so misses 1, 4 and
                            // 7 (counts 0, 3, 6) request a cache update and the others are only
                            // counted.
                            val data = Bundle()
                            data.putString("action", "update_cache")
                            it.executeBlock("home_data", data)
                        }
                    }
                    // Returning here skips the page event report, which is sent only after a group
                    // or a device was found.
                    clickCount++
                    return
                }
                PageEventReporter.report("4f3nbUVR1c9H3ofCcpRen")
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removes the same callback instance that run may have added to the trigger service.
        if(permissionCallback != null){
            val pageService = MicroContext.getService(AbsHomepageTriggerService::class.java.name) as AbsHomepageTriggerService?
            pageService?.removePermissionCallback(permissionCallback!!)
        }
    }

    /**
     * Declared after init-time members but only used from processBundle and onOwnerDestroy, which
     * run after construction; the cast requires the activity to be a FragmentActivity.
     */
    private val permissionCallback: PermissionCallback? = object : PermissionCallback(activity as FragmentActivity) {
        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            // The system's result entry point delegates to handlePermissionsResult and casts the
            // held activity again.
            handlePermissionsResult(activity as FragmentActivity, requestCode, permissions, grantResults)
        }

        override fun handlePermissionsResult(
            activity: FragmentActivity,
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            StringBuilder().append("onRequestPermissionsResult").append(requestCode)
                .append(",").append(grantResults.isNotEmpty()).toString()

            // Results with no grant entries are dropped.
            if (grantResults.isNotEmpty()) {
                // Only the two request codes used in run are forwarded, whether granted or denied;
                // the code travels under "requestCode" so the result block can tell which request
                // finished.
                if (requestCode == BlueAndLocationPermissionResultBlock.locationPermissionRequestCode
                    //蓝牙权限
                    || requestCode == BlueAndLocationPermissionResultBlock.blePermissionRequestCode
                ){
                    val bundle = Bundle()
                    bundle.putInt("requestCode",requestCode)
                    homeService?.executeBlock("ble_and_location_permission_result",bundle)
                }
            }
        }
    }
}
