/*
 * Lets through every invocation except the "router" method of TUNIRouterManager, which it fails
 * with MINIAPP_ROUTER_NAME_UNCONFIGURED when its url matches no entry of the mini app's router
 * list. Matching reduces both the requested url and each list entry to a key with extractRouterKey
 * and compares the keys for equality. When a url is blocked, an error is logged before the failed
 * result is returned.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.utils.toRouterList
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class RouteInterceptor : BaseMiniAppInterceptor(false), Loggable by Tag("RouteInterceptor") {
    override fun intercept(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        // Only this one method and module pair is checked; a missing or non-String "url" param
        // skips the check and proceeds.
        if (context.method == "router" && context.module == "TUNIRouterManager") {
            val url = context.params?.get("url") as? String
            val routerList = getRouterList(context)
            if (url != null && !matchesRouter(url, routerList)) {
                val message = "Route url is blocked: ${url}"
                if (isLoggable(LogType.E)) {
                    errorMessage(message)
                }
                return context.failDeferred(TUNIPluginError.MINIAPP_ROUTER_NAME_UNCONFIGURED)
            }
        }
        return chain.proceed(context)
    }

    private fun matchesRouter(routerUrl: String, routerList: List<String>): Boolean {
        // An empty router list matches nothing, so every routed url is blocked when no routes are
        // configured.
        if (routerList.isEmpty()) {
            return false
        }
        val key = extractRouterKey(routerUrl)
        if (key.isNullOrEmpty()) {
            return false
        }
        return routerList.any { key == extractRouterKey(it) }
    }

    private fun extractRouterKey(url: String): String? {
        if (url.isNullOrEmpty()) return url
        val uri = Uri.parse(url)
        if (!uri.scheme.isNullOrEmpty()) {
            return uri.host
        }
        if (url.contains("/")) {
            // Doubled slashes are collapsed first, then the leading slash and any query are cut.
            var temp = url.replace("//", "/")
            if (temp.startsWith("/")) {
                temp = temp.substring(1)
            }
            if (temp.indexOf("/") > 0) {
                temp = temp.substring(0, temp.indexOf("/"))
            }
            return temp.substringBefore('?')
        } else if (url.contains("?")) {
            return url.substring(0, url.indexOf("?"))
        }
        return url
    }

    private fun getRouterList(context: MiniAppInvokeContext): List<String> {
        val list = when (context) {
            is MiniAppInvokeContext -> context.miniApp.toRouterList()
            else -> {
                context.miniAppInfo.authControlVO?.routerList
            }
        }
        // A null list from the mini app is treated as empty, which blocks every url.
        return list ?: emptyList()
    }
}
