/*
 * Holds the state for a hotspot-based device connection screen and runs an optional Bluetooth scan
 * whose results reach the UI through LiveData. Callers set the Wi‑Fi credentials, token, BSSID,
 * APN info and config mode through plain setters and read them back through getters. Call
 * checkAndStartScan after the config mode is set, because the mode decides whether scanning
 * starts. Scan callbacks post devices into one LiveData, and destroy stops any scan still running.
 * fetchSecurityConfig loads a config string in the background and toggles the loading flag around
 * the request.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logD
import com.calverex.smart.activator.core.kit.utils.logE
import com.calverex.smart.activator.core.kit.utils.logI
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

class HotspotConnectViewModel(application: Application) :
    AndroidViewModel(application) {

    companion object {
        /**
         * Used as the log tag only in scanFailure.
         */
        private val tag = HotspotConnectViewModel::class.java.simpleName
    }

    /**
     * 配网模式
     */
    private var configMode: ConfigModeEnum? = null

    /**
     * These start as empty strings, but the setters accept null, so readers must handle both. The
     * scan code never reads them.
     */
    private var ssid: String? = ""
    private var password: String? = ""
    private var token: String? = ""
    private var bssid: String? = ""
    private var apnInfo: ApnInfoActiveBean? = null

    /**
     * 蓝牙搜索的KEY
     */
    private var scanKey: ThingActivatorScanKey? = null

    /**
     * Posted true when fetchSecurityConfig starts and false in both of its callbacks, so observers
     * can show a busy state for that request.
     */
    private val loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 本地蓝牙设备
     */
    private val deviceLiveData = MutableLiveData<ThingActivatorScanDeviceBean>()

    /**
     * This is the same instance as deviceLiveData, so its observers receive posts from both
     * deviceUpdate and deviceFound.
     */
    private val foundDeviceLiveData = deviceLiveData

    private var securityConfig: String? = ""

    /**
     * Active modes that let a found device pass the filter in deviceFound.
     */
    private val supportTypeList: MutableList<ThingDeviceActiveModeEnum> by lazy {
        arrayListOf<ThingDeviceActiveModeEnum>().apply {
            add(ThingDeviceActiveModeEnum.BLE_WIFI)
            add(ThingDeviceActiveModeEnum.MULT_MODE)
            add(ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST)
            add(ThingDeviceActiveModeEnum.BLE_CAT1)
        }
    }

    /**
     * Exposed through getScanTimeout. startScan does not read it and passes its own millisecond
     * literal instead.
     */
    private val scanTimeout = 120L

    /**
     * 蓝牙扫描回调
     */
    private val scanCallback: ThingActivatorScanCallback = object : ThingActivatorScanCallback {
        override fun scanFinish() {
            // Clearing the key here makes a later destroy skip stopScan for a scan that has
            // already ended.
            scanKey = null
        }

        // Posts unfiltered, unlike deviceFound, so any device arriving here reaches observers even if it
        // lacks a supported mode.
        override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) {
            deviceLiveData.postValue(deviceBean)
        }

        override fun deviceStepUpdate(deviceBean: ThingActivatorScanDeviceBean) {
            // Only logged. Step updates are never posted to observers.
            logD("deviceRepeat =======   $deviceBean")
        }

        override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) {
            logD("deviceFound -------:  $deviceBean")
            // supportTypeList always holds four modes, so a device passes only if it shares one of
            // them and does not list ZIGBEE_SUB. For example, [BLE_CAT1] passes, [BLE_WIFI,
            // ZIGBEE_SUB] is rejected, and [ZIGBEE_SUB] alone is rejected.
            if ((supportTypeList.isEmpty() ||
                        deviceBean.supprotActivatorTypeList.intersect(supportTypeList).isNotEmpty()) &&
                !deviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
            ) {
                deviceLiveData.postValue(deviceBean)
            }
        }

        override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {
            // Only logged. scanKey stays set, so destroy will still call stopScan for this key.
            logE("mScanDeviceCallback::scanFailure=${failureBean}", tag)
        }
    }

    private fun isApScanBleEnabled(): Boolean {
        // Reads the packaged config flag, falling back to the app's boolean resource when the key
        // is absent.
        val apScanBleEnable = PackConfig.getBoolean(
            "is_ap_scan_ble_enable_v2",
            ThingSdk.getApplication().resources.getBoolean(R.bool.b)
        )
        logI("is_ap_scan_ble_enable_v2 = $apScanBleEnable")
        return apScanBleEnable
    }

    private fun startScan() {
        // The returned key is the only handle destroy has for stopping this scan.
        scanKey = ThingActivatorCoreKit.getScanDeviceManager().startScan(
            ThingActivatorScanBuilder().apply {
                setContext(getApplication<Application>())
                setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
                // Limits the scan to Bluetooth with the SINGLE scan type, so no other discovery
                // channel feeds the callback.
                setBlueToothScanTypeList(arrayListOf(ScanType.SINGLE))
                setMillisTimeout(120000L)
            },
            scanCallback
        )
    }

    fun checkAndStartScan() {
        // No scan runs when the flag is off or the mode is THING_4G_GW. A null configMode does not
        // block the scan.
        if (!isApScanBleEnabled() || configMode == ConfigModeEnum.THING_4G_GW) {
            return
        }
        startScan()
    }

    fun destroy() {
        // Because the key is cleared after stopping, calling destroy again does nothing.
        if (scanKey != null) {
            ThingActivatorCoreKit.getScanDeviceManager().stopScan(scanKey!!)
            scanKey = null
        }
    }

    fun getApnInfo(): ApnInfoActiveBean? {
        return apnInfo
    }

    fun getConfigMode(): ConfigModeEnum? {
        return configMode
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun getPassword(): String? {
        return password
    }

    fun getFoundDeviceLiveData(): MutableLiveData<ThingActivatorScanDeviceBean> {
        return foundDeviceLiveData
    }

    fun getSecurityConfig(): String? {
        return securityConfig
    }

    fun fetchSecurityConfig() {
        loading.postValue(true)
        ThingActivatorCoreKit.getCommonBizOpt().requestSecurityConfig(object : IResultResponse<String> {
            override fun onSuccess(result: String) {
                logD("getSecurityConfig onSuccess: $result")
                // Stored through the public setter, so getSecurityConfig returns the server value
                // only after this callback runs.
                setSecurityConfig(result)
                getLoading().postValue(false)
            }

            override fun onError(code: String?, error: String?) {
                logD("getSecurityConfig err: $error")
                // On error the stored config keeps its earlier value, which is "" unless something
                // set it before.
                getLoading().postValue(false)
            }
        })
    }

    fun getSsid(): String? {
        return ssid
    }

    fun getScanTimeout(): Long {
        return scanTimeout
    }

    fun getToken(): String? {
        return token
    }

    fun getBssid(): String? {
        return bssid
    }

    fun setApnInfo(apnInfo: ApnInfoActiveBean?) {
        this.apnInfo = apnInfo
    }

    fun setConfigMode(configMode: ConfigModeEnum?) {
        this.configMode = configMode
    }

    fun setPassword(password: String?) {
        this.password = password
    }

    fun setSecurityConfig(config: String?) {
        securityConfig = config
    }

    fun setSsid(ssid: String?) {
        this.ssid = ssid
    }

    fun setToken(token: String?) {
        this.token = token
    }

    fun setBssid(bssid: String?) {
        this.bssid = bssid
    }
}
