package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

/** "Client.HotReload", the older form of "Client.2.HotReload": the IDE asks for a hot refresh, done as the newer call does it. */
class ClientHotReloadDeal : IDeal {
    override fun deal(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        ClientHotReload2Deal().deal(miniApp, socketRequest, environment)
    }
}
