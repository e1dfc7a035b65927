package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.tuya.smart.activator.ui.body.ui.contract.BaseWifiChooseContract

/**
 * The older Wi-Fi choice page's presenter (written from its calls): the pairing token of the
 * current home from the cloud, which the page's answer opens the pairing with, and the router help.
 */
class WifiHelpHandler(private val context: Context, private val view: BaseWifiChooseContract.View) : BasePresenter() {

    private val main = Handler(Looper.getMainLooper())

    fun requestToken() {
        ThingActivatorDeviceCoreKit.activatorInstance.getActivatorToken(SDKOperateManager.getCurrentHomeId(),
            object : IThingActivatorGetToken {
                override fun onSuccess(token: String) {
                    main.post {
                        ActivatorConfig.saveToken(token)
                        view.onTokenReceived(token)
                    }
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    main.post { view.onTokenError(errorMsg) }
                }
            })
    }

    /** The token for one product: the cloud's token call takes the home alone, so it is the home's token. */
    fun requestTokenByPid(pid: String) = requestToken()

    /** The router help: the paired product's help link when the pairing holds one (none is held: nothing opens). */
    fun showRouterHelp() {
        val url = ActivatorModeFactory.instance.getModeHelper().getHelpUrl(ActivatorConfig.linkMode)
        if (url.isNotEmpty()) UrlRouter.execute(UrlRouter.makeBuilder(context, url))
    }
}
