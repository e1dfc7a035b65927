package unnamed

import android.content.Context
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.tuya.smart.activator.ui.body.ui.contract.ResetDeviceContract

/**
 * The reset pages' presenter (written from their calls): once the device is reset, it is paired in
 * the chosen mode through the search-and-result flow, with the Wi-Fi network entered before
 * ([ActivatorConfig]). That flow runs its own Bluetooth scan, so a scan that already runs (or may
 * run) is only logged.
 */
class ResetDevicePresenter(private val context: Context, private val view: ResetDeviceContract.View) :
    ResetDeviceContract.ResetDevicePresenter() {

    fun startActivate(mode: Int, scanning: Boolean) {
        ThingActivatorLogKt.g("reset done, mode $mode, scanning $scanning", "ResetDevicePresenter")
        RouterOperator.routeToSearchResult(context, mode, ActivatorConfig.ssid, ActivatorConfig.password, null, null)
    }

    fun startConfig(mode: Int, scanReady: Boolean) = startActivate(mode, scanReady)
}
