/*
 * Holds one JSON-RPC 2.0 request with a fixed version and platform; id and token stay mutable so
 * they can be set after construction.
 */
package com.zenlanex.smart.gzlminiapp.ide.bean

import androidx.annotation.Keep

@Keep
class GZLIDE2SocketRequest(method: String? = null, params: String? = null, desc: String? = null) {
    val jsonrpc: String = "2.0"
    var id: String? = null
    val method: String? = method
    val params: String? = params
    val desc: String? = desc
    var token: String? = null
    val platform: String = "Android"
}
