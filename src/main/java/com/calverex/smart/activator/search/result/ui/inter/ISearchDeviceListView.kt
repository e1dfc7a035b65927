/*
 * Declares what a device-search result screen must offer its caller: showing, adding, replacing,
 * refreshing and removing discovered device beans, showing progress and loading state, and asking
 * the user for Wi-Fi details. Getters let the caller read back the device lists and current Wi-Fi
 * name from the screen.
 */
package com.calverex.smart.activator.search.result.ui.inter

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.sdk.bean.WiFiScanResult

interface ISearchDeviceListView {
    /**
     * A caller that omits the timeout passes 120; the interface itself fixes no unit.
     */
    fun itemProcessEffect(beanList: List<ThingDisplayActiveBean>, timeout: Int = 120)
    fun updateDevice(bean: ThingDisplayActiveBean)


    fun getCurrentWifiName(): String?
    fun hasDevices(): Boolean
    fun showDevices(beanList: List<ThingDisplayActiveBean>)
    fun getDeviceList(): List<ThingDisplayActiveBean>
    fun removeDevices(beanList: List<ThingDisplayActiveBean>)
    fun removeDevice(bean: ThingDisplayActiveBean)
    fun addDevices(beanList: List<ThingDisplayActiveBean>)

    fun getDisplayDevices(): List<ThingDisplayActiveBean>
    fun replaceDevice(bean: ThingDisplayActiveBean)
    fun getDeviceName2(): String?
    fun getActiveMode(): ThingDeviceActiveModeEnum?
    fun showDevice(bean: ThingDisplayActiveBean)
    fun getDevices(): List<ThingDisplayActiveBean>
    fun refreshDevices(beanList: List<ThingDisplayActiveBean>)
    /**
     * wifiList may be null, so implementations must handle a missing scan result as well as an
     * empty one.
     */
    fun showWifiScanResults(
        wifiList: List<WiFiScanResult>?,
        isPlugPlay: Boolean
    )

    fun getWifiName(): String?
    fun retryWiFiInput(
        dev: ThingDisplayActiveBean, list: List<ThingActiveWifiInfoBean>?, isRetryPwd: Boolean? = false
    )

    fun showLoading()
    fun showDeviceDetail(bean: ThingDisplayActiveBean)
    /**
     * isBlueWiredDevice defaults to false, so callers that pass only isPnp and is5G request it as
     * false.
     */
    fun requestWifiInfo(isPnp: Boolean, is5G: Boolean, isBlueWiredDevice: Boolean = false)
    fun updateDeviceList(beanList: List<ThingDisplayActiveBean>)
    fun clearDeviceList(beanList: List<ThingDisplayActiveBean>)
    fun hideLoading()
}
