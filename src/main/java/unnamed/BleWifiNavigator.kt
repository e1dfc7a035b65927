package unnamed

import android.app.Activity
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.ui.kit.route.RouterOperator

/** A product's pairing again (a BLE Wi-Fi device, or a gateway's sub-device): its pairing guide. */
object BleWifiNavigator {

    fun startBleWifiConfig(activity: Activity, category: CategoryLevelThirdBean, retry: Boolean) {
        RouterOperator.routeToDeviceGuide(activity, category, null)
    }

    fun startSubDeviceConfig(activity: Activity, category: CategoryLevelThirdBean) {
        RouterOperator.routeToDeviceGuide(activity, category, null)
    }
}
