/*
 * Routes an IDE DOM change depending on whether the IDE message service holds an environment.
 * Without one, the request params go out as JSON on the DOM change live bus. With one, they are
 * dispatched to that environment.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeModel
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.calverex.android.eventbus.ThingLiveBus

/**
 * Forwards an IDE DOM change to the debug environment
 */
class ClientDomChangeDeal : IDeal {
    override fun deal(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        if (IDEMessageService.getInstance().environment == null) {
            ThingLiveBus.of(IDEDebugDomChangeEvent::class.java).a()
                .send(
                    IDEDebugDomChangeModel(
                        JSON.toJSONString(socketRequest.params)
                    )
                )
        } else {
            // The target page comes from the environment argument, and falls back to an empty id
            // when that argument is null.
            IDEMessageService.getInstance().environment?.dispatchMessage(
                environment?.currentPageId ?: "",
                JSON.toJSONString(socketRequest.params)
            )
        }
    }
}
