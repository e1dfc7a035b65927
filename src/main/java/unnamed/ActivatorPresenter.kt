package unnamed

import android.content.Context
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.search.result.ActivatorSearchResultServiceImpl
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView

/**
 * The older pairing progress page's presenter (written from its calls): pairs the page's device in
 * its mode into the current home through the activator core kit, as the search result's pairing
 * does (with the page's token, or one asked of the cloud), and tells the page each step: the
 * device found, bound, paired. A failure with a reason that the device gives (a BLE Wi-Fi or AP
 * error) goes to the failure page, a time-out to the page's time-out, any other error to its
 * message.
 */
open class ActivatorPresenter(protected val context: Context, protected val view: IActivatorView) : BasePresenter() {

    @JvmField protected var wifiSsid: String? = null
    @JvmField protected var wifiPass: String? = null
    @JvmField protected var configToken: String? = null
    @JvmField protected var configUuid: String? = null
    @JvmField protected var configGwid: String? = null
    @JvmField protected var configMeshInfo: String? = null
    @JvmField protected var scanBean: ThingActivatorScanDeviceBean? = null
    @JvmField protected var configMode: ConfigModeEnum? = null
    @JvmField protected var gwBean: HgwBean? = null
    private var manager: IThingActiveManager? = null

    fun startActivator() {
        val mode = ActivatorSearchResultServiceImpl.activeMode(configMode?.type ?: return) ?: return
        val homeId = SDKOperateManager.getCurrentHomeId()
        val token = configToken
        if (!token.isNullOrEmpty()) {
            pair(mode, homeId, token)
            return
        }
        ThingActivatorDeviceCoreKit.activatorInstance.getActivatorToken(homeId, object : IThingActivatorGetToken {
            override fun onSuccess(token: String) = pair(mode, homeId, token)

            override fun onFailure(errorCode: String?, errorMsg: String?) = view.showErrorDialog(errorMsg ?: "")
        })
    }

    private fun pair(mode: ThingDeviceActiveModeEnum, homeId: Long, token: String) {
        ActivatorConfig.saveToken(token)
        val builder = ThingDeviceActiveBuilder()
            .setActiveModel(mode)
            .setContext(context)
            .setHomeId(homeId)
            .setToken(token)
            .setSsid(wifiSsid)
            .setPassword(wifiPass)
            .setUuid(configUuid ?: scanBean?.uniqueId)
            .setGwId(configGwid)
            .setTimeOut(120)
            .setListener(object : IThingDeviceActiveListener {
                override fun onDeviceFind(devId: String) = view.onFirstStep()

                override fun onDeviceBind(devId: String) = view.onSecondStep()

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) = onError(errorBean)

                override fun onActiveSuccess(deviceBean: DeviceBean) = view.onConfigSuccess()
            })
        manager = ThingActivatorCoreKit.getActiveManager().d().also { it.b(builder) }
    }

    private fun onError(errorBean: ThingDeviceActiveErrorBean) {
        val reason = ErrorCode.values().firstOrNull { it.name == errorBean.errCode }
        when {
            errorBean.errCode == ThingDeviceActiveErrorCode.TIMEOUT.errorCode -> view.onConfigTimeout()
            reason != null -> view.onConfigFailure(reason)
            else -> view.showErrorDialog(errorBean.errMsg ?: "")
        }
    }

    /** The running pairing stops (the page closes). */
    fun stopActivator() {
        manager?.stopActive()
        manager = null
    }
}
