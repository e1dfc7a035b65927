/*
 * Tracks which home devices can record and turns their "record_control" data-point updates into
 * start and stop calls on registered listeners. register() connects a device-added observer and a
 * homepage devices-ready callback, and both pass device lists to silentRegisterDevices. That
 * method reads a product config entry to pick a category, and only for the card or pro-earphone
 * category stores it by devId and attaches deviceStatusListener. That listener sends data-point
 * updates to dealRecordControlDp and reports offline devices to every record listener. The
 * devId-to-category map is the shared state: only devices in it produce record events, and device
 * removal deletes the entry.
 */
package com.calverex.smart.ai.audio.manager

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.device.utils.DevUtil
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.ai.audio.utils.DeviceStatusManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.earphone.enhance.api.IDeviceStatusListener
import com.calverex.smart.earphone.enhance.bean.AudioCodec
import com.calverex.smart.earphone.enhance.bean.AudioDeviceCategory
import com.calverex.smart.earphone.enhance.bean.RecordMode
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import unnamed.HomeDataListener

object AudioDeviceSilentRegister {

    val logTag = "SilentRegister"

    /**
     * Each callback gets the devId and the category stored when the device was registered;
     * onRecordStart also gets a codec and a mode parsed from digits of the data-point value.
     */
    interface IAudioChannelRecordListener {
        fun onRecordStart(
            devId: String,
            deviceCategory: AudioDeviceCategory,
            audioCodec: AudioCodec,
            mode: RecordMode
        )

        fun onRecordStop(
            devId: String,
            deviceCategory: AudioDeviceCategory
        )

        fun onDeviceOffline(devId: String)
    }

    /**
     * Kept in insertion order, and addRecordListener keeps duplicates out.
     */
    private val recordListeners = arrayListOf<IAudioChannelRecordListener>()

    /***
     * key: devId
     * value: audio device category
     */
    private val deviceCategories = hashMapOf<String, AudioDeviceCategory>()

    /**
     * Only device removal and device addition affect state here; the other callbacks do nothing.
     */
    private val deviceChangeObserver = object : OnDeviceServiceListener {
        override fun onDeviceNameChanged(devId: String?, newName: String?) {

        }

        // Deleting the entry makes dealRecordControlDp ignore any later updates for this device.
        override fun onDeviceRemoved(devId: String?) {
            devId?.apply {
                deviceCategories.remove(this)
            }
        }

        // Ids for which ThingOSDevice returns no bean are dropped, and a list with no beans left
        // stops here.
        override fun onDevicesAdd(devicesIds: MutableList<String>?, isMoveHome: Boolean) {
            L.i(logTag, "onDevicesAdd devicesIds: $devicesIds")
            val homeDeviceList = arrayListOf<DeviceBean>()
            devicesIds?.forEach { devId ->
                val deviceBean = ThingOSDevice.getDeviceBean(devId)
                deviceBean?.run { homeDeviceList.add(deviceBean) }
            }
            if (homeDeviceList.isEmpty()) {
                return
            }
            silentRegisterDevices(homeDeviceList)
        }

        override fun onGroupAdd(groupId: Long) {
        }

        override fun onGroupDissolved(groupId: Long) {
        }

        override fun onGroupNameChanged(groupId: Long, name: String?) {
        }

        override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
        }

        override fun onShareFamilyRemoved() {
        }

        override fun onShareGroupChanged(groups: MutableList<GroupBean>?) {
        }
    }

    /**
     * silentRegisterDevices attaches this listener per device, so it hears only devices that
     * passed registration.
     */
    private var deviceStatusListener = object : IDeviceStatusListener {
        override fun onDpUpdate(devId: String, dpStr: Map<String, Any>) {
            // 处理录音控制
            dealRecordControlDp(devId, dpStr)
        }

        override fun onRemoved(devId: String) {
        }

        // Only a change to offline is reported; a device coming back online sends nothing.
        override fun onStatusChanged(devId: String, online: Boolean) {
            if (!online) {
                recordListeners.forEach { listener -> listener.onDeviceOffline(devId) }
            }
        }
    }

    private fun dealRecordControlDp(devId: String, dpStr: Map<String, Any>) {

        // The device must be registered and the update must carry the record_control key; any
        // other update is ignored.
        if (deviceCategories.containsKey(devId).not() || dpStr.keys.contains("record_control")
                .not()
        ) {
            return
        }
        // Updates are acted on only while DevUtil reports the device as locally directly online.
        if (DevUtil.isLocalDirectOnline(devId).not()) {
            return
        }
        L.i(
            logTag,
            "dealRecordControlDp devId: $devId, dpPair: ${if (dpStr.isEmpty()) "empty" else JSON.toJSONString(dpStr)}"
        )
        // 获取dp值
        val dpValue = dpStr["record_control"] as String?

        L.i(logTag, "dealRecordControlDp devId: $devId, dpValue: $dpValue")

        // A null or empty value produces no event.
        if (dpValue.isNullOrEmpty()) {
            return
        }

        // The first character selects the command; for example "512" gives cmd "5",
        // AudioCodec.parse(1) and RecordMode.parse(2).
        val cmd = dpValue.substring(0, 1)
        // 开始录音
        if (cmd == "5") {
            // A start command must be exactly three characters, so "51" or "5123" is dropped.
            if (dpValue.length != 3) {
                return
            }
            val audioCodec = AudioCodec.parse(dpValue.substring(1, 2).toInt())
            val recordMode = RecordMode.parse(dpValue.substring(2, 3).toInt())

            // The !! holds because the containsKey guard at the top already passed for this devId.
            recordListeners.forEach { listener ->
                listener.onRecordStart(
                    devId,
                    deviceCategories[devId]!!,
                    audioCodec,
                    recordMode
                )
            }
            // 结束录音
        } else if (cmd == "6") {
            // A stop command has no length check, so "6" alone is enough; other leading characters
            // are ignored.
            recordListeners.forEach { listener ->
                listener.onRecordStop(
                    devId,
                    deviceCategories[devId]!!
                )
            }
        }
    }

    /***
     * 暗箱注册设备
     * 目前支持录音功能的机型
     * 1.电子名片
     * 2.专业耳机
     */
    private fun silentRegisterDevices(homeDeviceList: List<DeviceBean>) {
        L.i(logTag, "silentRegisterDevices devices count : ${homeDeviceList.size}")
        if (homeDeviceList.isEmpty()) {
            return
        }

        for (deviceBean in homeDeviceList) {

            // A device without productRefBean is skipped, so later devices in the list
            // are still checked this time.
            val productRefBean = deviceBean?.productRefBean ?: continue

            // Devices without config metas cannot be categorised and are skipped.
            if (productRefBean.configMetas == null) {
                continue
            }

            try {
                // The category comes from the product_type field of the JSON stored under this
                // config key; if the key is missing, the device is skipped.
                val productMeta = productRefBean.configMetas["tyabiw4jrd"]
                if (productMeta != null) {
                    // If the value fails to parse into a JSON object, the exception is caught
                    // below, and only this device is skipped.
                    val productMetaString = JSON.parse(productMeta.toString()) as JSONObject
                    val audioDeviceCategory = AudioDeviceCategory.parse("${productMetaString["product_type"]}")
                    when (audioDeviceCategory) {
                        AudioDeviceCategory.CATEGORY_CARD, AudioDeviceCategory.CATEGORY_PRO_EARPHONE -> {
                            // Both the add path and the ready path can deliver the same device, so
                            // this check attaches the status listener only once per devId.
                            if (deviceCategories.containsKey(deviceBean.devId)) {
                                continue
                            }
                            deviceCategories[deviceBean.devId] = audioDeviceCategory
                            DeviceStatusManager.addListenerAndTieDevice(
                                deviceBean.devId,
                                deviceStatusListener
                            )
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Registering the same listener a second time has no effect.
     */
    fun addRecordListener(listener: IAudioChannelRecordListener) {
        if (!recordListeners.contains(listener)) {
            recordListeners.add(listener)
        }
    }

    fun register() {
        // If no relation service is found, nothing is registered, because the ready callback needs
        // its currentHomeId.
        val relationService = MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(
            AbsRelationService::class.java.name
        ) ?: return
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)
            .registerDeviceServiceListener(deviceChangeObserver)

        val trigerService = MicroServiceManager.getInstance().findServiceByInterface<AbsHomepageTriggerService>(
            AbsHomepageTriggerService::class.java.name
        )
        // Without a trigger service, only devices added later get registered.
        trigerService?.addHomeDataListener(object : HomeDataListener {
            override fun onDevicesReady(activity: Activity) {
                // The whole current-home list is read on each ready event, and devices already
                // registered are skipped further down.
                val homeDeviceList = ThingHomeSdk.getDataInstance()
                    .getHomeDeviceList(relationService.currentHomeId)
                if (homeDeviceList.isNullOrEmpty()) {
                    return
                }
                silentRegisterDevices(homeDeviceList)
            }
        })
    }
}
