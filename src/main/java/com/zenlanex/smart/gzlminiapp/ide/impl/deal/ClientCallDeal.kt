/*
 * Handles an IDE client call by passing its module, function name and params, together with the
 * request id, to the JS bridge's async native call. Parse or bridge failures are only logged. No
 * call is made when the environment or its bridge is null.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

/**
 * Forwards an IDE client call to the JS bridge
 */
class ClientCallDeal : IDeal {
    override fun deal(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        try {
            // Fastjson maps the request params onto ClientCallData, and any absent key leaves the
            // matching field null.
            val jsBridgeCallData = JSON.toJavaObject(socketRequest.params, ClientCallData::class.java)
            environment?.jsBridgeApi?.callNativeAsyncIdea(
                jsBridgeCallData.moduleName,
                jsBridgeCallData.funName,
                jsBridgeCallData.params,
                socketRequest.id
            )
        } catch (error: Exception) {
            GZLLog.debug(
                IDEConstants.TAG,
                "ClientCallDeal deal message fail.error=$error"
            )
        }

    }

}
