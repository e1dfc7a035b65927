package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

/**
 * "Client.2.MainEvent": the IDE invokes a framework event. Params "eventName", "eventType" and
 * "eventParams" are posted to the page's web view through the debug environment (nothing happens without one).
 */
class ClientMainEventDeal : IDeal {
    override fun deal(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        val params = socketRequest.params ?: return
        val eventName = params.getString("eventName") ?: return
        environment?.postToWebview(eventName, params.getString("eventType"), params.getJSONObject("eventParams"))
    }
}
