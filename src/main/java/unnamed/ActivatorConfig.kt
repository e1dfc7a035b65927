package unnamed

import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.config.api.ITyWifiOperateCallback
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext

/**
 * The older pairing pages' view of the pairing session: the newest tree's [ActivatorContext] holds
 * it (the product being paired, how often its pairing failed, whether it switched mode), and the
 * Wi-Fi network and password entered on the Wi-Fi input page, which [commit] hands to the caller
 * that asked for them ([setWifiOperateCallback]).
 */
object ActivatorConfig {

    @JvmStatic
    val instance: ActivatorConfig
        get() = this

    /** The pairing mode of the device whose code the scan tip page waits for (-1: none). */
    var devType = -1

    private var ssid = ""
    private var password = ""
    private var wifiOperateCallback: ITyWifiOperateCallback? = null

    /** Whether the pairing SDK is there to activate devices with. */
    fun isAvailable(): Boolean = ThingOSActivator.activator() != null

    @JvmStatic
    fun getCategoryBean(): CategoryLevelThirdBean? = ActivatorContext.currentCategory

    /** The paired product's pairing config (its link modes): the category bean above, under the timeout popup's name. */
    fun getDeviceConfig(): CategoryLevelThirdBean? = ActivatorContext.currentCategory

    @JvmStatic
    fun getFailCount(): Int = ActivatorContext.failCount

    @JvmStatic
    fun isSwitched(): Boolean = ActivatorContext.switched

    fun saveSsid(ssid: String) {
        this.ssid = ssid
    }

    fun savePassword(password: String) {
        this.password = password
    }

    @JvmStatic
    fun setWifiOperateCallback(callback: ITyWifiOperateCallback?) {
        wifiOperateCallback = callback
    }

    /** The entered network goes to the caller that asked for it, once. */
    fun commit() {
        val callback = wifiOperateCallback
        wifiOperateCallback = null
        callback?.onSuccess(ssid, password)
    }
}
