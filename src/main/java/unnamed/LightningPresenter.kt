package unnamed

import android.app.Activity
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView

/**
 * The BLE scan page's Lightning devices: the pairing SDK has no Lightning search, so a Lightning
 * device pairs over multi-BLE instead (its mode changed), through the page's activation.
 */
class LightningPresenter(private val activity: Activity, private val view: IBlueScanDeviceView) {

    fun startLightning(bean: TyDisplayActiveBean) {
        bean.changeToMultBle()
        view.startDeviceActivation(bean)
    }

    fun resetLightning() {}

    fun stopLightning() {}

    fun release() {}
}
