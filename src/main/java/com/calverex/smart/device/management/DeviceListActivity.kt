package com.calverex.smart.device.management

/**
 * The whole house's device list ("wholehouse_devicelist", opened by WholeHouseApp with the home's id
 * and the card's search conditions). It is the built device list screen of the current home (the
 * classic DeviceListActivity: a page for all devices and one for each room); the home the route names
 * is the current one, whose card opened it.
 */
class DeviceListActivity : com.tuya.smart.homepage.view.classic.activity.DeviceListActivity() {

    override fun getPageName(): String = "WholeHouseDeviceListActivity"
}
