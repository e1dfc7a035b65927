/*
 * Reports calls to configured module methods as an analytics event and never blocks them. The init
 * block reads a JSON object from the "crossPlatform:TTTRule" config into a map from module name to
 * method names. Each continueAsync call checks the incoming module and method against that map
 * before handing control to the base class. For example, a config of {"device":["get"]} fires the
 * event for device.get and for no other call.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class FileSafeInterceptor : BaseInterceptor() {

    //<模块名，方法名列表>
    private var deviceOrGroupMap: MutableMap<String, List<String>>? = HashMap()

    init {
        try {
            // Each key is a module name and each value is a JSON array of method names; any parse
            // failure is caught below and leaves the map partly or wholly empty.
            val deviceOrGroupList = GZLWrapper.getConfigString("crossPlatform:TTTRule", "deviceOrGroupList", "")
            val filesJSONObject = JSON.parseObject(deviceOrGroupList)
            filesJSONObject?.entries?.forEach {
                // A later duplicate key would overwrite an earlier one, since put replaces the
                // entry.
                deviceOrGroupMap?.put(it.key, JSON.parseArray(it.value.toString(), String::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the event only when the module is a key and its list holds the exact method name; a
     * null or empty map does nothing.
     */
    private fun reportListedCall(map: Map<String, List<String>>?, module: String, method: String, miniAppId: String) {
        map?.let {
            if (map.isNotEmpty() && map.containsKey(module)) {
                map[module]?.let { list ->
                    if (list.isNotEmpty() && list.contains(method)) {
                        // 上报埋点
                        val params = HashMap<String, String>()
                        params["module"] = module
                        params["method"] = method
                        params["miniAppId"] = miniAppId
                        GZLWrapper.event("a32dcsav42es4x4as3j8s0xa7xn3wi1m", params)
                    }
                }
            }
        }
    }

    /**
     * Always lets the call through; the reporting happens only in continueAsync.
     */
    override fun handle(info: InterceptorInfo, callback: IGZLResultCallback2<String?>?): DealAction = DealAction.NEXT

    override fun continueAsync(info: InterceptorInfo, callback: IGZLResultCallback2<String?>?, interceptorCallback: InterceptorCallback) {
        // Reporting comes first, so the event is sent even if a later interceptor consumes the
        // call.
        reportListedCall(deviceOrGroupMap, info.module, info.method, info.miniAppId)
        super.continueAsync(info, callback, interceptorCallback)
    }
}
