/*
 * Runs one-time setup for the lighting homepage once a current home id is known, deferring to the
 * family service's current-family callback when the id is not yet positive. Setup only goes ahead
 * when whole-house support or the OEM light pack flag is on and the current user owns the home. It
 * then registers a device-service listener, starts a light product sync and turns off the
 * share-device camera setting item. Listener events call requestRefresh, which debounces through a
 * main-looper Handler into a single "home_data" load. The registered flag is shared by the direct
 * and the deferred path.
 */
package com.calverex.smart.homepage.light

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.ipc.panel.api.AbsCameraUiService
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean
import com.calverex.smart.light.home.sdk.ThingLightSdk
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.thingpackconfig.PackConfig
import java.util.concurrent.atomic.AtomicBoolean

class LightHomePipeLine : AbsPipelineTask() {
    /**
     * Flips to true on the first startInitOnce call even when the support or owner checks then
     * fail, so setup is never retried.
     */
    private val registered = AtomicBoolean(false)
    /**
     * Resolved on the first getFamilyService call and cached; the default lazy mode is
     * synchronized.
     */
    private val familyService: Lazy<AbsFamilyService?> = lazy {
        MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
    }

    override fun run() {
        val homeId = LightHomeUtil.getCurrentHomeId()
        // A zero or negative id is treated as not yet known.
        if (homeId <= 0L) {
            L.e(TAG, "LightHomePipeLine homeId is 0 or less, fetching current family info...")
            // The callback ignores id and name; startInitOnce reads the home id again for the
            // owner check. If the family service is missing, setup does not start from here.
            getFamilyService()?.registerCurrentFamilyGetter { id, name ->
                L.i(TAG, "LightHomePipeLine fetched homeId: $id, continue init...")
                startInitOnce()
            }
            return
        }
        startInitOnce()
    }

    private fun startInitOnce() {
        L.e(TAG, "LightHomePipeLine running... registered: ${registered.get()}")

        // 检查是否支持全屋连接服务
        val wholeHouseService = MicroContext.getService(AbsWholeHouseService::class.java.name) as? AbsWholeHouseService
        val isWholeHouseSupport = wholeHouseService?.isSupportWholeHouse() == true
        val isLightSupport = PackConfig.getBoolean("is_oem_light_support", false)

        // 只执行一次，且需支持全屋连接或 OEM 照明
        if (!registered.compareAndSet(false, true) || (!isWholeHouseSupport && !isLightSupport)) {
            return
        }

        // 仅家庭拥有者注册
        if (LightHomeUtil.isHomeOwner(LightHomeUtil.getCurrentHomeId())) {
            // Catching Throwable means a failure in listener registration skips the camera setting
            // step, and the flag stays set.
            try {
                registerDeviceListener()
                configureCameraSettings()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun getFamilyService(): AbsFamilyService? {
        return familyService.value
    }

    private fun registerDeviceListener() {
        val deviceService = MicroContext.getService(AbsDeviceService::class.java.name) as? AbsDeviceService
        // Without a device service no listener is registered, but the product sync below still
        // runs.
        deviceService?.registerDeviceServiceListener(
                object : OnDeviceServiceListener {
                    override fun onDeviceRemoved(devId: String) {}
                    override fun onShareGroupChanged(groupBeans: List<GroupBean>) {}
                    override fun onShareDeviceChanged(deviceBeans: List<DeviceBean>) {}
                    override fun onShareFamilyRemoved() {}

                    override fun onDevicesAdd(
                            devicesIds: List<String>,
                            roomRelationChanged: Boolean
                    ) {
                        L.e(
                                "new_device_list----->",
                                "---> LightHomePipeLine onDevicesAdd $roomRelationChanged"
                        )
                        // Only additions that do not change room relations trigger a refresh.
                        if (!roomRelationChanged) {
                            requestRefresh()
                        }
                    }

                    override fun onGroupNameChanged(groupId: Long, newName: String) {}
                    override fun onGroupDissolved(groupId: Long) {}
                    override fun onDeviceNameChanged(devId: String, newName: String) {}
                    override fun onGroupAdd(groupId: Long) {
                        val groupBean =
                                ThingHomeSdk.getDataInstance().getGroupBean(groupId)
                        val groupRoomBean =
                                ThingHomeSdk.getDataInstance().getGroupRoomBean(groupId)
                        // A refresh is requested only while the group or its group-room data is
                        // missing from the cache; when both are present nothing happens.
                        if (groupBean == null || groupRoomBean == null) {
                            L.e(
                                    "new_device_list----->",
                                    "LightHomePipeLine onGroupAdd " +
                                            "group:" +
                                            (groupBean != null) +
                                            " group-room:" +
                                            (groupRoomBean != null)
                            )
                            requestRefresh()
                            return
                        }
                    }
                }
        )

        ThingLightSdk.syncLightProductList()
    }

    /**
     * Debounces requests: calls at 0, 300 and 600 ms leave one message, which fires at about 1600
     * ms.
     */
    private fun requestRefresh() {
        if (handler.hasMessages(1)) {
            L.i(
                    "new_device_list----->",
                    "---> LightHomePipeLine cancel last refresh device list"
            )
            handler.removeMessages(1)
        }

        // Message code 1 must match the hasMessages and removeMessages calls above.
        handler.sendEmptyMessageDelayed(1, 1000L)
    }

    private fun configureCameraSettings() {
        val service =
                MicroServiceManager.getInstance().getService(AbsCameraUiService::class.java.name) as? AbsCameraUiService
        service?.let {
            // A single item, keyed "cameraSetting_shareDeviceCfgItem", with the value false.
            val list =
                    ArrayList<ThingCameraSettingConfigBean>().apply {
                        add(
                                ThingCameraSettingConfigBean(
                                        "cameraSetting_shareDeviceCfgItem",
                                        false
                                )
                        )
                    }
            it.configCameraSettingCustomItem(list)
        }
    }

    private fun refreshDeviceList() {
        L.i("new_device_list----->", "---> LightHomePipeLine refresh device list")
        val homeCommonLogicService =
                MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService
        homeCommonLogicService?.executeBlock(
                "home_data",
                Bundle().apply { putString("action", "load") }
        )
    }

    companion object {
        private const val TAG = "new_device_list----->"
    }

    /**
     * Runs on the main thread and ignores msg.what, so any message triggers a refresh; returning
     * true marks the message as handled.
     */
    private val handler: Handler =
            Handler(Looper.getMainLooper()) { msg: Message ->
                refreshDeviceList()

                true
            }
}
