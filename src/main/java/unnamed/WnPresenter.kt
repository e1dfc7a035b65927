package unnamed

import android.app.Activity
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.home.entrance.ThingConfigManagerImpl
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView

/**
 * The BLE scan page's wired (WN) devices: one pairs in the wired mode of the entrance (its uuid);
 * stopped or reset, it waits in its add state again.
 */
class WnPresenter(private val activity: Activity, private val view: IBlueScanDeviceView) {

    fun startWnActivation(bean: TyDisplayActiveBean) {
        bean.deviceState = TyDeviceStateEnum.DEVICE_PROCESS_STATE
        ThingConfigManagerImpl.getInstance().activateByMode(activity, ConfigModeEnum.WN.type, bean.uniqueId, null, null)
    }

    fun handleWn(bean: TyDisplayActiveBean) {
        bean.deviceState = TyDeviceStateEnum.DEVICE_ADD_STATE
    }

    fun resetWn() {}

    fun release() {}
}
