package unnamed

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.home.entrance.ThingConfigManagerImpl
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.api.MicroContext
import com.tuya.smart.activator.result.api.TyActivatorFailureService
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity

/**
 * Where the older pairing pages go next: a pairing again (a retry, or a switch to another mode,
 * which the session counts), the code scan of NB-IoT and GPRS devices, a mode's pairing, and the
 * bind-success page's lists, and the end of the pairing session.
 */
object ActivatorRouter {

    @JvmStatic
    val instance: ActivatorRouter
        get() = this

    /** The failure page of a pairing (its mode as CONFIG_WAY, the device's reason). */
    fun openFailurePage(activity: Activity?, extras: Bundle) {
        activity ?: return
        MicroContext.findServiceByInterface<TyActivatorFailureService>(TyActivatorFailureService::class.java.name)
            ?.showFailurePage(activity, extras)
    }

    /** Another mode's pairing (the progress page's time-out falls back to the QR code). */
    fun openConfigPage(activity: Activity?, mode: Int, uuid: String?) {
        activity ?: return
        RouterOperator.routeToSearchResult(activity, mode, null, null, uuid, null)
    }

    /** The Wi-Fi input of the mode again: a retry counts as a failure more, a switch is kept. */
    fun restartConfig(activity: Activity, type: RestartType, mode: ConfigModeEnum) {
        if (type == RestartType.SWITCH) {
            ActivatorContext.switched = true
        } else {
            ActivatorContext.failCount++
        }
        ActivatorMesophereKit.dispatchAction(activity, MesosphereBean(ActivatorPlugRouterName.INPUT_WIFI).apply {
            this.mode = mode.type
            retry = type == RestartType.RETRY
            switchMode = type == RestartType.SWITCH
        })
    }

    /** NB-IoT and GPRS devices pair by their code: the code scan tip page of the mode. */
    fun startNbGprsConfig(activity: Activity, mode: Int) {
        DeviceMobileScanConfigActivity.start(activity, mode)
    }

    /**
     * A device that the scan tip page read (its id) is paired in the page's mode: a GPRS module or an
     * NB-IoT device is bound through the scan entrance, another mode goes to the search-and-result
     * flow with the id.
     */
    fun startDeviceConfig(activity: Activity, mode: Int, id: String?) {
        if (mode == ConfigModeEnum.GPRS.type) {
            ThingConfigManagerImpl.getInstance().activateGprs(activity, id, null)
        } else if (mode == ConfigModeEnum.NB.type) {
            ThingConfigManagerImpl.getInstance().activateNbDevice(activity, id, null)
        } else {
            RouterOperator.routeToSearchResult(activity, mode, null, null, id, null)
        }
    }

    /** An accessory's pairing through the assisting device (its name). */
    fun startAccessoryConfig(activity: Activity, mode: Int, deviceName: String?) {
        ActivatorMesophereKit.dispatchAction(activity, MesosphereBean(ActivatorPlugRouterName.SEARCH_RESULT).apply {
            this.mode = mode
            devName = deviceName
        })
    }

    /** The accessory page's hand-over: the mode (CONFIG_WAY) and the accessory's name (config_device_name). */
    fun startConfig(activity: Activity, extras: Bundle) {
        startAccessoryConfig(activity, extras.getInt("CONFIG_WAY"), extras.getString("config_device_name"))
    }

    fun startConfig(activity: Activity, mode: Int) {
        RouterOperator.routeToSearchResult(activity, mode, null, null, null, null)
    }

    /** The bind-success page shows these lists afresh (a device was bound while it showed). */
    fun openResult(devList: List<DeviceBean>?, failureList: List<ThingDeviceActiveLimitBean>?) {
        BindResultHelper.showDevices(devList, failureList)
    }

    /** The pairing session ends. */
    fun close() {
        ActivatorContext.failCount = 0
        ActivatorContext.switched = false
        ActivatorSessions.current.close()
    }
}
