/*
 * Terminal chain step that opens the URL through NavigatorSpecImp.navigateTo with the mini app's
 * activity and a page id bound for navigateTo, and never calls proceed.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp

class NavigatorToInterceptor(
    private val isFirstIn: Boolean? = false,
    private val pageAnim: AnimType? = AnimType.navigatorTo,
    private val type: String? = null,
) : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val navigatorInfo = chain.navigatorInfo
        NavigatorSpecImp.navigateTo(
            chain.miniApp?.activity,
            navigatorInfo.miniAppId,
            navigatorInfo.extraId,
            chain.miniApp?.bindPageId("navigateTo"),
            navigatorInfo.url,
            type,
            isFirstIn,
            pageAnim
        )

        // Success with code 0 is reported right after navigateTo returns, without checking whether
        // a page opened.
        navigatorInfo.callback?.onSuccess(PluginResult(0, null))
    }

}
