package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2

/** "Client.UnsubscribeRNEvent": the named events are no longer pushed to the IDE. The call is answered empty. */
class ClientUnsubscribeRNEventDeal : IDeal {
    override fun deal(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        ClientSubscribeRNEventDeal.subscribed.removeAll(ClientSubscribeRNEventDeal.eventNames(socketRequest).toSet())
        JsonRPC2.sendEmptyResponse(socketRequest.id)
    }
}
