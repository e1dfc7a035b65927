package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate

/** Stops a navigation to a page the mini app's config lacks (MINIAPP_NAVIGATOR_PAGE_NOT_FOUND). */
class PageNotFoundInterceptor(private val isFirstIn: Boolean? = null) : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        if (NavigatorDelegate.rejectIfPageNotFound(chain.miniApp, info.url, info.callback, isFirstIn)) return
        chain.proceed(info)
    }
}
