/*
 * Pairing runs in two asynchronous steps. activateGateway asks the device core kit for a token for
 * the current home, and only a successful token leads to pair. pair builds the wired-mode
 * activation request with that home, the token and the scanned device's unique id. Both a token
 * failure and an activation error end in showFailure, while a success routes to the bind success
 * page. The view is closed after a success, and after any failure whose context is an Activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.activator.result.api.TyActivatorFailureService
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView

/**
 * The older gateway list's presenter, written from its one caller (activator.ui.body GatewayListActivity): a tapped
 * wired gateway is paired (WN) through the core kit with a token of the current home, as the search result's pairing
 * does; a bound gateway goes to its panel, a failure to the failure page, and either way the list closes.
 */
class GatewayListPresenter(private val context: Context, private val view: IGatewayConfigView) : BasePresenter() {

    fun activateGateway(bean: ThingActivatorScanDeviceBean) {
        val homeId = SDKOperateManager.getCurrentHomeId()
        // The home id read here is passed on to pair, so the token and the activation use the same
        // home even if the current home changes in the meantime.
        ThingActivatorDeviceCoreKit.activatorInstance.getActivatorToken(homeId, object : IThingActivatorGetToken {
            override fun onSuccess(token: String) = pair(bean, homeId, token)

            // Only the message reaches the failure page; the error code is dropped.
            override fun onFailure(errorCode: String?, errorMsg: String?) = showFailure(errorMsg)
        })
    }

    private fun pair(bean: ThingActivatorScanDeviceBean, homeId: Long, token: String) {
        val builder = ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.WN)
            .setContext(context)
            .setHomeId(homeId)
            .setToken(token)
            .setUuid(bean.uniqueId)
            .setTimeOut(120)
            .setListener(object : IThingDeviceActiveListener {
                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) = showFailure(errorBean.errMsg)

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    RouterOperator.routeToBindSuccess(context, deviceBean, true)
                    view.finishActivity()
                }
            })
        ThingActivatorCoreKit.getActiveManager().d().b(builder)
    }

    private fun showFailure(message: String?) {
        // Without an Activity context there is nowhere to show the page, so the method returns
        // before closing the view.
        val activity = context as? Activity ?: return
        // If no failure service is registered, the page is skipped but the view is still closed.
        MicroContext.findServiceByInterface<TyActivatorFailureService>(TyActivatorFailureService::class.java.name)
            ?.showFailurePage(activity, Bundle().apply {
                // The page is told the mode was wired (WN), matching the activation mode, and gets
                // the message, which may be null.
                putInt("CONFIG_WAY", ConfigModeEnum.WN.type)
                putString("config_failure_msg", message)
            })
        view.finishActivity()
    }
}
