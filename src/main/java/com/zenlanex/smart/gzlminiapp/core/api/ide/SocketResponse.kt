package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

/** The answer to a [SocketRequest] of the same [id]: its result, or its error. */
@Keep
class SocketResponse(var result: Any? = null, var error: Error? = null, var id: String? = null) {
    val jsonrpc: String = "2.0"
    var token: String? = null
}
