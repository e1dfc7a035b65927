package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

/**
 * "Client.Invoke": the logic layer running in the IDE triggers a view-level event on a page. The page
 * (params "thingPageId" or "pageId", else the environment's current page), the event's id ("id", 0 when
 * absent) and its data ("data", else the whole params as JSON) go to the page as the app's own logic
 * layer would notify it.
 */
class ClientInvokeDeal : IDeal {
    override fun deal(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        val params = socketRequest.params ?: return
        val pageId = params.getString("thingPageId") ?: params.getString("pageId") ?: environment?.currentPageId ?: ""
        val id = params.getString("id")?.toIntOrNull() ?: 0
        val data = params["data"]?.let { it as? String ?: JSON.toJSONString(it) } ?: JSON.toJSONString(params)
        if (environment != null) {
            environment.invokeIDEA(pageId, data, id.toString())
        } else {
            miniApp?.notifyPage(pageId, id, data)
        }
    }
}
