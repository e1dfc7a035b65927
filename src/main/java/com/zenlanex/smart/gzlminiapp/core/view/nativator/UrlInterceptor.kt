package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate

/** Decodes the navigation's url (and drops a leading '/') before the checks read it. */
class UrlInterceptor : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        info.url = NavigatorDelegate.decodeUrl(info.url)
        chain.proceed(info)
    }
}
