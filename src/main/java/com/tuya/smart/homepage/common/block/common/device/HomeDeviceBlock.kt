/*
 * Connects the home page's device list to device, group, Bluetooth and permission events. onCreate
 * registers six named data blocks, starts a device list request over a shared data hub, and
 * subscribes a Bluetooth receiver, a device service listener and a permission callback; onDestroy
 * releases those same lazily created instances. Device and group events become bundles executed
 * against the blocks registered here by name. Bluetooth changes and refreshHome end in a device
 * list refresh that is handed a runnable executing "home_refresh".
 */
package com.tuya.smart.homepage.common.block.common.device

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.block.common.CommonBundleBlock
import com.calverex.smart.homepage.block.common.CommonIntBlock
import com.calverex.smart.homepage.block.common.CommonLongBlock
import com.calverex.smart.homepage.block.common.CommonStringBlock
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import unnamed.BluetoothUtil
import unnamed.DataHubComponent
import unnamed.DeviceDataManager
import unnamed.DeviceListCallback
import unnamed.DeviceListObserver
import unnamed.DeviceListRequest
import androidx.fragment.app.FragmentActivity
import unnamed.LocationUtil
import com.calverex.smart.android.common.utils.L
import unnamed.PermissionCallback
import com.calverex.smart.api.MicroContext
import unnamed.pd

/**
 * 首页设备列表相关的逻辑block
 */
class HomeDeviceBlock(
        /**
         * 首页activity的实例
         */
        private val activity: FragmentActivity
) : BaseLogicBlock(activity, "home_device") {
    /**
     * Copies of the BluetoothAdapter state constants, compared with the broadcast's "state" extra
     * below.
     */
    private val stateOn = BluetoothAdapter.STATE_ON
    private val stateOff = BluetoothAdapter.STATE_OFF
    private val tag = HomeDeviceBlock::class.java.simpleName

    /**
     * Built on first use in onCreate; the request and the observer there both receive this one
     * instance.
     */
    private val dataHub by lazy {
        DataHubComponent
                .create(MicroContext.getApplication())
                .build()
                .dataHub()
    }

    /**
     * 蓝牙的广播监听
     */
    private val bluetoothReceiver by lazy {
        // Lazy, so onCreate and onDestroy hand the same receiver object to their calls.
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent or missing extra reads as 0, which matches neither STATE_ON nor
                // STATE_OFF, so that broadcast changes nothing.
                val state = intent?.getIntExtra("state", 0) ?: 0
                if (state == stateOn) {
                    // Refresh only if the ready check now passes, since turning Bluetooth
                    // on may change what the home page can show.
                    if (isBluetoothAndLocationReady()) {
                        refreshHome()
                    }
                } else if (state == stateOff) {
                    // Turning Bluetooth off refreshes only if location is enabled, meaning the
                    // check reported ready before this broadcast arrived.
                    if (LocationUtil.isLocationEnabled(activity)) {
                        refreshHome()
                    }
                }
            }
        }
    }

    /**
     * 权限结果回调响应
     */
    private val permissionCallback by lazy {
        object : PermissionCallback(activity) {
            override fun onPermissionsResult(
                    activity: FragmentActivity,
                    requestCode: Int,
                    permissions: Array<out String>,
                    grantResults: IntArray
            ) {
                // An empty grantResults array, as from an interrupted request, is ignored.
                if (grantResults.isNotEmpty()) {
                    if (requestCode == BlueAndLocationPermissionResultBlock.locationEnableRequestCode
                            || requestCode == BlueAndLocationPermissionResultBlock.bleEnableRequestCode) {
                        // Only the request code is forwarded, under "requestCode"; the permissions
                        // and grant values are left out.
                        val param = Bundle().apply {
                            putInt("requestCode", requestCode)
                        }
                        commonLogicService?.executeBlock("ble_and_location_permission_result", param)
                    }
                }
            }

            override fun onRequestPermissionsResult(
                    requestCode: Int,
                    permissions: Array<out String>,
                    grantResults: IntArray
            ) {
                // Routes to onPermissionsResult with the outer block's activity, so both entry
                // points share one path.
                onPermissionsResult(this@HomeDeviceBlock.activity, requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * 设备信息变更监听
     */
    private val deviceListener: OnDeviceServiceListener by lazy {
        // Each callback logs, and add, remove and rename events execute the block registered under
        // that name in onCreate; the service is looked up per event and the call is skipped when
        // it is absent.
        object : OnDeviceServiceListener {
            /**
             * The bundle is null; if it reaches the CommonIntBlock registered under this name,
             * that block dispatches 0, not a device id.
             */
            override fun onDevicesAdd(devIds: MutableList<String>?, isShare: Boolean) {
                L.d(tag, "onDevicesAdd")
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
                        ?.executeBlock("home_device_add", null)
            }

            override fun onDeviceRemoved(devId: String?) {
                // The id is stored under "id", the key the remove block registered in
                // onCreate reads.
                L.d(tag, "onDeviceRemoved => $devId")
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
                        ?.executeBlock("home_device_remove", Bundle().apply { putString("id", devId) })
            }

            /**
             * Id and name travel together under "id" and "name"; the name-change block is a
             * CommonBundleBlock, which dispatches the whole bundle, so both values reach
             * observers.
             */
            override fun onDeviceDpUpdate(devId: String?, name: String?) {
                L.d(tag, "onDeviceNameChanged => $devId,$name")
                val param = Bundle().apply {
                    putString("id", devId)
                    putString("name", name)
                }
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
                        ?.executeBlock("home_device_name_change", param)
            }

            /**
             * The id goes in as a Long under "id", the key given to the matching CommonLongBlock.
             */
            override fun onGroupAdd(groupId: Long) {
                L.d(tag, "onGroupAdd => $groupId")
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
                        ?.executeBlock("home_group_add", Bundle().apply { putLong("id", groupId) })
            }

            override fun onGroupDissolved(groupId: Long) {
                L.d(tag, "onGroupDissolved => $groupId")
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
                        ?.executeBlock("home_group_dissolved", Bundle().apply { putLong("id", groupId) })
            }

            override fun onGroupDpUpdate(groupId: Long, name: String?) {
                L.d(tag, "onGroupNameChanged => $groupId,$name")
                // A Long id and a String name share one bundle, dispatched whole by the group
                // name-change block.
                val param = Bundle().apply {
                    putLong("id", groupId)
                    putString("name", name)
                }
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
                        ?.executeBlock("home_group_name_change", param)
            }

            /**
             * This and the next two callbacks only log; they execute no block.
             */
            override fun onDeviceListUpdated(devResps: MutableList<DeviceBean>?) {
                L.d(tag, "onShareDeviceChanged")
            }

            override fun onGroupListUpdated(groupList: MutableList<GroupBean>?) {
                L.d(tag, "onShareGroupChanged")
            }

            override fun onShareFamilyRemoved() {
                L.d(tag, "onShareFamilyRemoved")
            }
        }
    }

    /**
     * Cached lookup used by the permission callback; when the service is absent it is null and the
     * safe call skips forwarding.
     */
    private val commonLogicService by lazy {
        MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
    }

    /**
     * Blocks are registered before the device service listener is subscribed below, so blocks
     * exist for the names its events execute; the names and "id" keys here must match the ones the
     * listener uses.
     */
    override fun onCreate(owner: LifecycleOwner) {
        (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.apply {
            registerBlock(CommonIntBlock(owner, "home_device_add"))
            registerBlock(CommonStringBlock(owner, "home_device_remove", "id"))
            registerBlock(CommonLongBlock(owner, "home_group_add", "id"))
            registerBlock(CommonLongBlock(owner, "home_group_dissolved", "id"))
            registerBlock(CommonBundleBlock(owner, "home_device_name_change"))
            registerBlock(CommonBundleBlock(owner, "home_group_name_change"))
        }
        //首页监听设备数据变化使用数据中心的方式处理
        DeviceDataManager.getInstance().request(DeviceListRequest(dataHub).apply {
            setCallback(DeviceListCallback(activity))
        }, DeviceListObserver(dataHub))
        // The filter is a custom action, not the platform Bluetooth state action, so the receiver
        // only reacts when that action arrives carrying a "state" extra.
        pd.b(activity).c(bluetoothReceiver, IntentFilter("com.tuya.smart.bluetooth.received"))
        (MicroContext.getService(AbsDeviceService::class.java.name) as AbsDeviceService?)?.registerServiceListener(deviceListener)
        (MicroContext.getService(AbsHomepageTriggerService::class.java.name) as AbsHomepageTriggerService?)?.addPermissionCallback(permissionCallback)
    }

    /**
     * Runs the base onDestroy first, then releases the receiver, device listener, device list
     * request and permission callback using the instances from onCreate.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pd.b(activity).e(bluetoothReceiver)
        (MicroContext.getService(AbsDeviceService::class.java.name) as AbsDeviceService?)?.unregisterServiceListener(deviceListener)
        // Passes nulls to the request call onCreate used, in place of its request and observer.
        DeviceDataManager.getInstance().request(null, null)
        (MicroContext.getService(AbsHomepageTriggerService::class.java.name) as AbsHomepageTriggerService?)?.removePermissionCallback(permissionCallback)
    }

    /**
     * Executing this block itself does nothing; its work is driven by lifecycle callbacks and
     * listeners.
     */
    override fun run(bundle: Bundle?) {
    }

    /**
     * 蓝牙和定位检测
     */
    private fun isBluetoothAndLocationReady(): Boolean {
        // True only when both are on; with location off, Bluetooth is not checked at all.
        return LocationUtil.isLocationEnabled(activity) && BluetoothUtil.isBluetoothEnabled(activity)
    }

    /**
     * 首页刷新
     */
    fun refreshHome() {
        // Also called by the Bluetooth receiver; every refresh reuses the single
        // HomeRefreshRunnable object, which executes "home_refresh".
        DeviceDataManager.getInstance().refreshDeviceList(null, HomeRefreshRunnable)
    }

    /**
     * A nested object holds no reference to the block or its activity, so it looks up the service
     * on each run and does nothing if it is absent.
     */
    private object HomeRefreshRunnable : Runnable {
        override fun run() {
            (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock("home_refresh")
        }

    }
}
