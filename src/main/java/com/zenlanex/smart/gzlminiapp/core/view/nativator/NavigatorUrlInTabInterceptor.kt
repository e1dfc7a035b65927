package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate

/** Stops a navigation to a tab page (which only switchTab opens), answering the given error. */
class NavigatorUrlInTabInterceptor(
    private val code: Int,
    private val msg: String?,
) : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        if (NavigatorDelegate.isTabPage(info.url, chain.miniApp)) {
            info.callback?.onError(PluginResult(code, msg))
            return
        }
        chain.proceed(info)
    }
}
