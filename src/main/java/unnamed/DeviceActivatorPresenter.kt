/*
 * Each setter takes one pairing input from the page and stores it, unchanged and nullable, in the
 * matching field inherited from ActivatorPresenter, where the parent's pairing code reads it.
 */
package unnamed

import android.content.Context
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.android.hardware.bean.HgwBean
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView

/** The pairing progress page's presenter, given the page's pairing from its start's extras. */
class DeviceActivatorPresenter(context: Context, view: IActivatorView) : ActivatorPresenter(context, view) {

    /**
     * Each call overwrites the earlier value, so passing null clears it.
     */
    fun setWifiSsid(ssid: String?) { wifiSsid = ssid }

    fun setWifiPass(pass: String?) { wifiPass = pass }

    fun setConfigToken(token: String?) { configToken = token }

    fun setConfigUuid(uuid: String?) { configUuid = uuid }

    fun setConfigGwid(gwId: String?) { configGwid = gwId }

    fun setConfigMeshInfo(meshInfo: String?) { configMeshInfo = meshInfo }

    fun setScanBean(bean: ThingActivatorScanDeviceBean?) { scanBean = bean }

    fun setConfigMode(mode: ConfigModeEnum?) { configMode = mode }

    fun setGwBean(bean: HgwBean?) { gwBean = bean }
}
