package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject

/** A JSON-RPC 2.0 call between the app and the developer's IDE (either way); [params] as an object. */
@Keep
class SocketRequest(method: String? = null, params: JSONObject? = null, desc: String? = null) {
    val jsonrpc: String = "2.0"
    var id: String? = null
    val method: String? = method
    val params: JSONObject? = params
    val desc: String? = desc
    var token: String? = null
    val platform: String = "Android"
}
