/*
 * Holds one API call's module, method and params for the universal interceptor chain, and exposes
 * them through InvokeContext. It also has helpers that build success or plugin-error
 * InvokeResults, either bare or wrapped with Deferred.value.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeContext
import com.calverex.android.universal.apimanager.intercept.InvokeParams
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class MiniAppInvokeContext(
    private val innerContext: TUNIContext,
    val module: String,
    val method: String,
    private val originalParams: Any?,
    val miniAppId: String,
    val miniAppInfo: MiniAppInfo,
    val miniApp: MiniApp,
    private val async: Boolean,
    val userId: String?
) : InvokeContext<Any>() {
    private val extras: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Params are null when originalParams is null. Otherwise the raw object is wrapped in a
     * DefaultPayload.
     */
    val params: InvokeParams<Any>? = originalParams?.let { InvokeParams(DefaultPayload(it)) }

    override fun getApiMethod(): String = method

    override fun getApiModule(): String = module

    override fun getInvokeParams(): InvokeParams<Any>? = params


    /**
     * Both Deferred helpers pass the matching result builder's output to Deferred.value.
     */
    fun failDeferred(error: TUNIPluginError): Deferred<InvokeResult<Any>> =
        errorResult(error).let { Deferred.value(it) }

    fun successDeferred(result: Any?): Deferred<InvokeResult<Any>> =
        successResult(result).let { Deferred.value(it) }

    /**
     * The error payload comes from buildPluginError with the success flag false. successResult
     * uses buildSuccessWithData with the flag true.
     */
    fun errorResult(error: TUNIPluginError): InvokeResult<Any> = InvokeResult(
        DefaultPayload(TUNIResultUtil.buildPluginError(error)),
        false
    )

    fun successResult(result: Any?): InvokeResult<Any> = InvokeResult(
        DefaultPayload(TUNIResultUtil.buildSuccessWithData<Any?>(result)),
        true
    )

}
