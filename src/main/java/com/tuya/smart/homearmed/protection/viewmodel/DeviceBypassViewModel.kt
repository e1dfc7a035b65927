/*
 * Turns home-security data into lists of AbnormalDeviceBean for a bypass screen, and relays
 * bypass-state events. loadAbnormalDevices runs a coroutine on the main scope that reads an event
 * channel from MqttRepository and posts BypassState events to bypassState. The two collect methods
 * look up the home's device list through ThingHomeSdk and match its entries by nodeId. onCleared
 * releases the repository.
 */
package com.tuya.smart.homearmed.protection.viewmodel

import com.alibaba.fastjson.JSONArray
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.repository.MqttRepository
import com.tuya.smart.homearmed.protection.bean.AbnormalDeviceBean
import unnamed.HomeEvent
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DeviceBypassViewModel : BaseViewModel(), CoroutineScope by MainScope() {
    private val mqttRepository by lazy { MqttRepository() }
    val abnormalDevices = arrayListOf<AbnormalDeviceBean>()
    val bypassState = MutableLiveData<HomeEvent.BypassState>()

    fun loadAbnormalDevices() {
        launch {
            // Returns at once when subscribeEvents yields null. Otherwise the loop runs until the
            // channel is closed, and every event that is not a BypassState is dropped.
            val channel = mqttRepository.subscribeEvents() ?: return@launch
            for (event in channel) {
                if (event is HomeEvent.BypassState) {
                    bypassState.postValue(event)
                }
            }
        }
    }

    /**
     * Collects the home devices whose nodeId is listed in ignoreJson.
     */
    fun collectIgnoredDevices(ignoreJson: JSONArray, homeId: Long, abnormalName: String)
        = arrayListOf<AbnormalDeviceBean>().apply {
        // Each id is compared through toString with nodeId, so a number and a string with the same
        // digits both match. The result follows the order of ignoreJson, and a duplicate id adds
        // the device twice: ignoreJson [5, 5] with one device whose nodeId is "5" gives two beans.
        val deviceList = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)
        for (id in ignoreJson) {
            for (device in deviceList) {
                if (id.toString() == device.nodeId) {
                    val deviceBean = AbnormalDeviceBean(
                        device.devId, device.iconUrl, device.name, abnormalName)
                    L.e("BYPASS",
                        "device name is ${deviceBean.deviceName} ----  device nodeId is ${device.nodeId}")
                    add(deviceBean)
                }
            }
        }
    }

    fun collectDevicesByIds(deviceIds: ArrayList<String>, homeId: Long, abnormalName: String)
        = arrayListOf<AbnormalDeviceBean>().apply {
        // This uses the same nodeId matching as collectIgnoredDevices, without logging. The result
        // follows the order of deviceIds, and an id with no match adds nothing.
        val deviceList = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)
        for (deviceId in deviceIds) {
            for (device in deviceList) {
                if (deviceId.toString() == device.nodeId) {
                    val deviceBean = AbnormalDeviceBean(
                        device.devId, device.iconUrl, device.name, abnormalName)
                    add(deviceBean)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        mqttRepository.release()
    }

}
