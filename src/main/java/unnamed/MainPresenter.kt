package unnamed

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.home.entrance.ThingConfigManagerImpl
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView

/**
 * The BLE scan page's list and pairing (BlueScanDeviceActivity): each device that the scan finds
 * joins the list in its add state, at its position; a device's add opens its pairing by its way (a
 * BLE + Wi-Fi or multi-mode device the BLE config's Wi-Fi page, route wifi_ble_config; a single BLE
 * device the BLE config's progress page, single_ble_config; with its uuid and the page's Wi-Fi; an EZ
 * device the EZ pairing of the entrance), which stops the scan. A device that a pairing activated is
 * marked complete. The gateway whose sub-devices the page pairs is kept.
 */
class MainPresenter(private val activity: Activity, private val view: IBlueScanDeviceView) {

    private var skipWifi = false
    private var gatewayId: String? = null

    fun addScannedDevice(bean: ThingActivatorScanDeviceBean) {
        view.showDevice(TyDisplayActiveBean(bean).apply { positionInList = view.deviceList.size })
    }

    /** A listed device waits in its add state. */
    fun handleDefault(bean: TyDisplayActiveBean) {
        bean.deviceState = TyDeviceStateEnum.DEVICE_ADD_STATE
    }

    fun onDeviceClick(bean: TyDisplayActiveBean) = activate(bean)

    fun activate(bean: TyDisplayActiveBean) {
        val route = when {
            bean.isSupport(ThingDeviceActiveModeEnum.BLE_WIFI) || bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) -> "wifi_ble_config"
            bean.isSupport(ThingDeviceActiveModeEnum.SINGLE_BLE) -> "single_ble_config"
            else -> null
        }
        if (route == null && !bean.isSupport(ThingDeviceActiveModeEnum.EZ)) return
        pauseScan()
        bean.deviceState = TyDeviceStateEnum.DEVICE_PROCESS_STATE
        if (route == null) {
            ThingConfigManagerImpl.getInstance().activateByMode(activity, ConfigModeEnum.EZ.type, bean.uniqueId, null, null)
            return
        }
        val bundle = Bundle()
        bundle.putString("key_uuid", bean.uniqueId)
        bundle.putString("ssid", view.ssid)
        bundle.putString("password", view.password)
        gatewayId?.let { bundle.putString("gwId", it) }
        UrlRouter.execute(UrlRouter.makeBuilder(activity, route, bundle))
    }

    /** The listed device that a pairing activated (by its uuid or id) is complete. */
    fun onActiveSuccess(device: DeviceBean) {
        view.onStatusChanged(view.deviceList.indexOfFirst { it.uniqueId == device.uuid || it.uniqueId == device.devId })
    }

    fun startGatewaySub(gatewayId: String, name: String?) {
        this.gatewayId = gatewayId
    }

    /** The Wi-Fi page answered that the devices pair without Wi-Fi. */
    fun setSkipFlag(skip: Boolean) {
        skipWifi = skip
    }

    fun isAddEnabled(): Boolean = skipWifi

    fun pauseScan() = ActivatorScanManager.getInstance().stopScan()

    fun stopAllTasks() = pauseScan()

    fun release() = pauseScan()

    /** Back: the scan ends with the page. */
    fun cancelScan() {
        release()
        activity.finish()
    }

    fun backToMain() = view.clearDeviceList()

    /** Devices whose pairing ran go back to their add state. */
    fun clearState() {
        view.deviceList.filter { it.deviceState == TyDeviceStateEnum.DEVICE_PROCESS_STATE }.forEach { handleDefault(it) }
    }

    fun retryAll() {
        view.deviceList.filter { it.deviceState == TyDeviceStateEnum.DEVICE_FAIL_STATE || it.deviceState == TyDeviceStateEnum.DEVICE_RETRY_STATE }
            .forEach { activate(it) }
    }

    fun refresh() = view.showDeviceList(view.deviceList.filter { it.isActivatable() })
}
