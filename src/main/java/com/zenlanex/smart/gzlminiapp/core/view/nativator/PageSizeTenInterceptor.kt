/*
 * Guards a page navigation by the size of the mini app's page stack, either ending it with an
 * INTERNAL_ERROR answer or handing it on unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/** Stops a navigateTo once the mini app's page stack holds ten pages (its upper limit). */
class PageSizeTenInterceptor : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        // With 9 pages the check passes and a tenth may open; at 10 the callback gets the error
        // and proceed is never called.
        if (MiniAppStackUtil.getOrCreate(info.miniAppId, info.extraId).getPageCount() >= MAX_PAGES) {
            info.callback?.onError(PluginResult(TUNIPluginError.INTERNAL_ERROR.code, "page stack limit of $MAX_PAGES reached"))
            return
        }
        chain.proceed(info)
    }

    private companion object {
        const val MAX_PAGES = 10
    }
}
