package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

/** The IDE loaded the mini app's logic layer (app_service.js): the environment goes on with the pages. */
class ClientOnServiceJSLoadedDeal : IDeal {
    override fun deal(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        environment?.onServiceLoaded()
    }
}
