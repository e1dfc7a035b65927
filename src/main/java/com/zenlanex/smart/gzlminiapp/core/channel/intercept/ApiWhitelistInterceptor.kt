/*
 * Guards mini app API calls with a per-API allow list of mini app ids. The interceptor looks up
 * the call's module and method in the map from GZLKitWhiteInterceptor. It fails the call with a
 * no-permission error when that entry exists and lacks the calling mini app, and otherwise hands
 * the context on down the chain. Its logging members all forward to one Tag.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class ApiWhitelistInterceptor : BaseMiniAppInterceptor(false), Loggable {

    private val tag = Tag("ApiWhitelistInterceptor")

    // Rejects calls to whitelisted APIs from mini apps that are not on the list.
    override fun intercept(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        // The lookup key joins module and method with a dot, so module "a" and method "b" give
        // "a.b".
        val methodQualifier = "${context.module}.${context.method}"
        val whitelist =
            GZLKitWhiteInterceptor.getApiWhiteMap()?.get(methodQualifier)
        // An API with no entry, or a null map, is open to every mini app; only a listed API
        // restricts its callers.
        if (whitelist != null && !whitelist.allowedMiniAppIds.contains(context.miniAppId)) {
            if (isLoggable(LogType.E)) {
                errorMessage("MiniApp ${context.miniAppId} is not in whitelist of $methodQualifier")
            }
            // The chain is not proceeded here, so the API itself never runs for a rejected caller.
            return context.failDeferred(TUNIPluginError.MINIAPP_API_NO_PERMISSION)
        }
        return chain.proceed(context)
    }

    override val tag2: String get() = tag.tag2

    override fun verbose(message: String) = tag.verbose(message)

    override fun debug(message: String) = tag.debug(message)

    override fun info(message: String) = tag.info(message)

    override fun warn(message: String) = tag.warn(message)

    override fun errorMessage(message: String) = tag.errorMessage(message)

    override fun errorWithException(ex: Exception, message: String) =
        tag.errorWithException(ex, message)

    override fun isLoggable(level: LogType) = tag.isLoggable(level)
}
