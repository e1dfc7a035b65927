package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp

/**
 * The last step of a reLaunch: a tab page is opened through switchTab (its tab stack), any other
 * page in a new screen that closes the others.
 */
class TabRelaunchInterceptor : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        val miniApp = chain.miniApp
        if (NavigatorDelegate.isTabPage(info.url, miniApp)) {
            NavigatorDelegate.switchTab(info.miniAppId, info.extraId, info.url, info.callback, false, AnimType.reLaunch)
            return
        }
        val activity = miniApp?.activity ?: return
        NavigatorSpecImp.reLaunch(activity, info.miniAppId, info.extraId, miniApp.bindPageId("reLaunch"), info.url)
        info.callback?.onSuccess(PluginResult(0, null))
    }
}
