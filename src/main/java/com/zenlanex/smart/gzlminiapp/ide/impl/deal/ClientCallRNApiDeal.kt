/*
 * Relays an IDE request to a native RN plugin API through the JS bridge. deal reads plugin,
 * methodName, extra, callbacks and params from the request. convertParams turns each typed params
 * entry into a plain value through convertValue. The converted list goes to callRNApi along with
 * the other fields, and the bridge result is sent back over JsonRPC2 under the request id.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService

/**
 * 调用 RN api
 */
class ClientCallRNApiDeal : IDeal {


    /**
     * Each entry must be an object shaped like {type, value}, and other entries are skipped, so
     * the array can be shorter than params. The entries keep the object's iteration order. For
     * example, {"a":{"type":"string","value":5}} gives ["5"].
     */
    private fun convertParams(params: JSONObject): JSONArray {
        val paramsArray = JSONArray(params.size)
        params.entries.forEach {
            val value = it.value
            if (value is JSONObject) {
                // A missing type becomes the text "null", which convertValue maps to null.
                val type  = value["type"].toString()
                paramsArray.add(convertValue(type, value["value"]))
            }
        }
        return paramsArray
    }

    /**
     * 转换参数
     */
    private fun convertValue(type: String, value: Any?): Any? {
        // 如果值为 null，直接返回 null
        if (value == null) return null

        // A null value or an unknown type gives null. "bool" with a non-Boolean value also gives
        // null, while "number" with a non-number value throws on the cast. A "function" value of 7
        // becomes "function_id_7".
        return when (type) {
            "object" -> {
                when (value) {
                    is JSONObject, is JSONArray -> value
                    else -> {
                        // Any other value is round-tripped through JSON text to get a JSONObject.
                        val jsonString = JSON.toJSONString(value)
                        JSON.parseObject(jsonString)
                    }
                }
            }
            "string" -> value.toString()
            "number" -> when (value) {
                is Int, is Double, is Float, is Long, is Short -> value
                else -> value as Number
            }
            "bool", "boolean" -> when (value) {
                is Boolean -> value
                else -> null
            }
            "array" -> when (value) {
                is JSONArray -> value
                else -> {
                    // 如果不是 JSONArray，尝试转换为 JSONArray
                    val jsonString = JSON.toJSONString(value)
                    JSON.parseArray(jsonString)
                }
            }
            "function" -> {
                "function_id_$value"
            }
            else -> null
        }
    }


    override fun deal(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        // Stops with a log line when the IDE message service holds no environment. The bridge call
        // below uses the environment argument instead.
        if (IDEMessageService.getInstance().environment == null) {
            GZLLog.debug(
                IDEConstants.TAG,
                "call ClientCallRNApiDeal.dealMessage() fail. error: environment is null"
            )
            return
        }
        val requestParams = socketRequest.params
        GZLLog.debug(
            IDEConstants.TAG,
            "call ClientCallRNApiDeal.dealMessage() requestParams => " + JSON.toJSONString(requestParams)
        )
        if (requestParams==null){
            return
        }
        val plugin = requestParams["plugin"]
        val methodName = requestParams["methodName"]
        val callbacks = requestParams["callbacks"] as? JSONObject
        val extra = requestParams["extra"]
        // Throws if params is missing or is not an object, so params must be present for any call
        // to go out.
        val params = requestParams["params"] as JSONObject
        val paramsToSend = convertParams(params)
        val sendRequestParams = JSONObject()
        sendRequestParams["plugin"] = plugin
        sendRequestParams["methodName"] = methodName
        sendRequestParams["extra"] = extra
        val result = environment?.jsBridgeApi?.callRNApi(sendRequestParams, callbacks, paramsToSend)
        GZLLog.debug(
            IDEConstants.TAG,
            "result => " + result
        )
        JsonRPC2.sendErrorResponse(null, result, socketRequest.id)
    }
}
