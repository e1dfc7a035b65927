package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * The redirect's last step: closes the current page and opens the url in its place, then answers
 * success; with no page on screen it answers ACTIVITY_IS_INVALID.
 */
class RedirectToInterceptor : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        val activity = chain.miniApp?.activity
        if (activity == null) {
            info.callback?.onError(
                PluginResult(TUNIPluginError.ACTIVITY_IS_INVALID.code, TUNIPluginError.ACTIVITY_IS_INVALID.msg)
            )
            return
        }
        NavigatorSpecImp.redirectTo(
            activity,
            info.miniAppId,
            info.extraId,
            chain.miniApp?.bindPageId("redirectTo"),
            info.url
        )
        info.callback?.onSuccess(PluginResult(0, null))
    }
}
