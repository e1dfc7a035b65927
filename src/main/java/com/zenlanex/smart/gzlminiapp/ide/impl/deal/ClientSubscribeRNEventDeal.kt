package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import java.util.concurrent.CopyOnWriteArraySet

/**
 * "Client.SubscribeRNEvent": the IDE asks for the named events ("eventName", or a list "eventNames") to be
 * pushed to it; they are kept in [subscribed] until "Client.UnsubscribeRNEvent". The call is answered empty.
 */
class ClientSubscribeRNEventDeal : IDeal {
    override fun deal(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        subscribed.addAll(eventNames(socketRequest))
        JsonRPC2.sendEmptyResponse(socketRequest.id)
    }

    companion object {
        /** The RN events the IDE subscribed to in this debug session. */
        @JvmField
        val subscribed: MutableSet<String> = CopyOnWriteArraySet()

        internal fun eventNames(socketRequest: SocketRequest): List<String> {
            val params = socketRequest.params ?: return emptyList()
            val names = params.getJSONArray("eventNames")?.mapNotNull { it?.toString() } ?: emptyList()
            return names + listOfNotNull(params.getString("eventName"))
        }
    }
}
