/*
 * Blocks kit API calls that a server whitelist limits to certain mini apps. The whitelist is
 * fetched with requestKitWhiteList, stored as JSON in MMKV by saveWhiteListInfo, and held in
 * static memory caches. getWhiteListInfo serves the memory copy first and falls back to MMKV.
 * handle looks for the first entry whose module and method match the call: with no match the call
 * goes on; with a match, only mini app ids in that entry go on, and all others get a no-permission
 * error. continueAsync turns that decision into the interceptor callback.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.ApiWhiteList
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class GZLKitWhiteInterceptor : BaseInterceptor() {

    companion object {
        /**
         * Shared by every instance; set by a successful MMKV read or by saveWhiteListInfo.
         */
        private var cachedWhiteListInfo: MiniWhiteListInfoBean? = null
        /**
         * Keyed "module.method" and rebuilt whenever a new whitelist is saved.
         */
        private var cachedApiWhiteList: Map<String, ApiWhiteList>? = null

        @JvmStatic
        fun getWhiteListInfo(): MiniWhiteListInfoBean? {
            if (cachedWhiteListInfo != null) {
                return cachedWhiteListInfo
            }
            val jsonString = GZLMMKVManager.getString2("miniapp_kit_white_list")
            if (jsonString.isNullOrEmpty()) {
                return null
            }
            return try {
                // Only a successful parse is cached, so a failed read is retried on the next call.
                JSON.parseObject(jsonString, MiniWhiteListInfoBean::class.java).also {
                    cachedWhiteListInfo = it
                    GZLLog.debug("GZLKitWhiteInterceptor", "get mmkv cache: $it")
                }
            } catch (e: JSONException) {
                // Malformed stored JSON is treated as no whitelist, which lets every call through
                // in handle.
                null
            }
        }

        /**
         * Built lazily from getWhiteListInfo the first time it is asked for; it stays null while
         * no whitelist can be read.
         */
        fun getApiWhiteMap(): Map<String, ApiWhiteList>? {
            return cachedApiWhiteList ?: run {
                getWhiteListInfo()?.let {
                    buildApiWhiteMap(it)?.also { newMap ->
                        cachedApiWhiteList = newMap
                    }
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun requestKitWhiteList(listener: OnResponseListener<MiniWhiteListInfoBean>? = null) {
            // The listener is optional; the whitelist is saved on success whether or not a
            // listener is passed.
            GZLAtopRequest().queryWhiteList(object : OnResponseListener<MiniWhiteListInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniWhiteListInfoBean?,
                    apiName: String?,
                ) {
                    // Failures only log and forward; the old cache and MMKV copy stay in place.
                    GZLLog.debugWithThrowable("GZLKitWhiteInterceptor", "${bizResponse?.errorCode}${bizResponse?.errorMsg}")
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniWhiteListInfoBean?,
                    apiName: String?,
                ) {
                    // Saving comes before the listener, so a listener that reads the caches sees
                    // the new data; a null result saves nothing.
                    bizResult?.let { saveWhiteListInfo(it) }
                    listener?.onSuccess(bizResponse, bizResult, apiName)
                }
            })
        }

        @JvmStatic
        fun saveWhiteListInfo(data: MiniWhiteListInfoBean) {
            val jsonString = JSON.toJSONString(data)
            GZLMMKVManager.putString("miniapp_kit_white_list", jsonString)
            cachedWhiteListInfo = data
            cachedApiWhiteList = buildApiWhiteMap(data)
        }

        /**
         * Entries without a module or method name are dropped. For example, module "device",
         * method "get" and ids ["a","b"] give the key "device.get" with the allowed set {a, b}. If
         * two entries share a key, the later one wins, and missing ids give an empty set.
         */
        private fun buildApiWhiteMap(bean: MiniWhiteListInfoBean): Map<String, ApiWhiteList> {
            return bean.kitWhitelistInfoList
                ?.filter { it.moduleName != null && it.methodName != null }
                ?.associate { item ->
                    "${item.moduleName}.${item.methodName}" to
                        ApiWhiteList(
                            module = item.moduleName!!,
                            method = item.methodName!!,
                            allowedMiniAppIds = item.miniprogramIds?.toSet() ?: emptySet(),
                        )
                } ?: emptyMap()
        }
    }

    /**
     * Scans the raw item list rather than the keyed map, so when duplicates exist the first
     * matching entry decides.
     */
    override fun handle(info: InterceptorInfo, callback: IGZLResultCallback2<String>?): DealAction {
        val list = getWhiteListInfo()?.kitWhitelistInfoList
        if (!list.isNullOrEmpty()) {
            var target: MiniWhiteListInfoBean.MiniWhiteListInfoItem? = null
            for (info2 in list) {
                GZLLog.debug("GZLKitWhiteInterceptor", "filter: ${info2.moduleName}-${info2.methodName} --> ${info.module}-${info.method}")
                if (info2.methodName == info.method && info2.moduleName == info.module) {
                    target = info2
                    break
                }
            }
            // Only listed APIs are restricted; an API with no entry is open to every mini app.
            if (target != null) {
                GZLLog.debug("GZLKitWhiteInterceptor", "find whiteItem: ${target.methodName}")
                if (target.miniprogramIds.contains(info.miniAppId)) {
                    GZLLog.debug("GZLKitWhiteInterceptor", "next: ${info.miniAppId}")
                    return DealAction.NEXT
                }
                GZLLog.debugWithThrowable("GZLKitWhiteInterceptor", "consumed: ${info.miniAppId}: ${target.methodName}")
                // The call is consumed even with no callback to report the error to.
                callback?.let {
                    callbackError(it, TUNIPluginError.MINIAPP_API_NO_PERMISSION)
                    return DealAction.CONSUMED
                }
                return DealAction.CONSUMED
            }
        }
        return DealAction.NEXT
    }

    override fun continueAsync(info: InterceptorInfo, callback: IGZLResultCallback2<String>?, interceptorCallback: InterceptorCallback) {
        // Any result other than NEXT ends the chain as consumed.
        when (handle(info, callback)) {
            DealAction.NEXT -> interceptorCallback.onContinue()
            else -> interceptorCallback.onConsumed()
        }
    }
}
