package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate

/** Stops a navigation whose mini app is not open (MINIAPP_ID_ERROR to its callback). */
class MiniAppCheckInterceptor : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        if (NavigatorDelegate.rejectIfNoApp(chain.miniApp, info.callback)) return
        chain.proceed(info)
    }
}
