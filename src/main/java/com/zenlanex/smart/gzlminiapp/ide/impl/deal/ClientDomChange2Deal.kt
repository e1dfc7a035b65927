/*
 * Applies an IDE DOM change by serializing the request params to JSON. With no V8 environment, the
 * JSON is broadcast on the IDE debug live bus. Otherwise it updates the page named by thingPageId
 * on the mini-app.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLIDEDebugEvent
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.calverex.android.eventbus.ThingLiveBus

/**
 * Forwards an IDE DOM change to the page
 */
class ClientDomChange2Deal : IDeal {
    override fun deal(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        val jsonStr = JSON.toJSONString(socketRequest.params)
        val thingPageId = socketRequest.params?.getString("thingPageId")
        GZLLog.log("IDE-Client.2.DomChange", jsonStr)

        if (environment == null) {
            ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent::class.java).a().send(jsonStr)
        } else {
            // A missing thingPageId is passed as an empty string, and nothing happens when miniApp
            // is null.
            miniApp?.updatePage(thingPageId ?: "", jsonStr)
        }
    }
}
