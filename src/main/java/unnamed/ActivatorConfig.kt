package unnamed

import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt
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

    /** The Wi-Fi network and password entered for the pairing (the reset page pairs with them). */
    var ssid = ""
    var password = ""

    /** The pairing mode whose reset page shows (-1: none resolved; 604: a product's guide). */
    var linkMode = -1
        private set
    private var wifiOperateCallback: ITyWifiOperateCallback? = null

    /** Whether the pairing SDK is there to activate devices with. */
    fun isAvailable(): Boolean = ThingOSActivator.activator() != null

    @JvmStatic
    fun getCategoryBean(): CategoryLevelThirdBean? = ActivatorContext.currentCategory

    /** The paired product's pairing config (its link modes): the category bean above, under the timeout popup's name. */
    fun getDeviceConfig(): CategoryLevelThirdBean? = ActivatorContext.currentCategory

    /** The paired product's id (none: ""). */
    fun getPid(): String = ActivatorContext.currentCategory?.pid ?: ""

    /** The device that the pairing goes on with: no page of the older flow saves one (none: ""). */
    fun getUuid(): String = ""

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

    /** The pairing token that the progress page's pairing uses (none until a pairing asked for one). */
    private var token: String? = null

    /** The progress page's pairing mode (its type; 0: none). */
    private var configWay = 0

    fun saveToken(token: String?) {
        this.token = token
    }

    fun getToken(): String? = token

    fun getConfigWay(): Int = configWay

    fun setConfigMode(mode: Int) {
        configWay = mode
    }

    fun setConfigMode(mode: ConfigModeEnum) = setConfigMode(mode.type)

    /** The Wi-Fi choice page keeps the last attempt's network portal data on a restart (not on a fresh start). */
    var keepWifiPortalData = false
        private set

    fun setKeepWifiPortalDataResult(keep: Boolean) {
        keepWifiPortalData = keep
    }

    /** The pairing goes on from a BLE scan's found devices (the BLE scan page sets it; off until then). */
    var blueScanMode = false

    fun isBlueScanMode(): Boolean = blueScanMode

    /** Whether the Wi-Fi choice page closes once its pairing page opened (no configuration holds it: it stays). */
    fun shouldFinishOnToken(): Boolean = false

    /** The paired product's pairing config, under the progress page's name (the category bean above). */
    fun getCurrentConfig(): CategoryLevelThirdBean? = ActivatorContext.currentCategory

    fun updateLinkMode(mode: Int) {
        linkMode = mode
    }

    /*
     * The reset pages' switches of the app's configuration: no configuration holds them, so each is
     * off (EZ and AP are listed apart, the full page comes first, the confirm tick is always asked
     * for and the Wi-Fi modes' switch dialog is not offered on the step pages).
     */
    fun isWifiModeMerged(): Boolean = false

    fun isStepModePreferred(): Boolean = false

    fun isFeatureEnabled(): Boolean = false

    fun isConfirmSkipEnabled(): Boolean = false

    fun isSwitchModeEnabled(): Boolean = false

    /**
     * A product's guide (mode 604) is done: the pairing service that opens the guide pages
     * (ActivatorUiBodyServiceImp, left out) would go on from here; the end is logged.
     */
    fun finishGuide() {
        ThingActivatorLogKt.g("guide finished", "ActivatorConfig")
    }

    fun onGuideNext() = finishGuide()

    /** The entered network goes to the caller that asked for it, once. */
    fun commit() {
        val callback = wifiOperateCallback
        wifiOperateCallback = null
        callback?.onSuccess(ssid, password)
    }
}
