/*
 * Requests the shortcut list for a pid, source and mini program from the backend and passes the
 * parsed AgentGuideBean to the listener asynchronously.
 */
package com.calverex.smart.ai.aiassistant.business

import com.calverex.smart.ai.aiassistant.bean.AgentGuideBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

class AgentBusiness : Business() {

    fun fetchShortcutList(
        pid: String,
        source: String,
        miniAppId: String,
        listener: ResultListener<AgentGuideBean>
    ) {
        val apiParams: ThingApiParams = ApiParams(
            "m.life.app.category.shortcut.list",
            "1.0"
        )
        // The values go in the POST body under the server's keys, so miniAppId is sent as
        // miniProgramId.
        apiParams.putPostData("source", source)
        apiParams.putPostData("miniProgramId", miniAppId)
        apiParams.putPostData("pid", pid)
        asyncRequest(apiParams, AgentGuideBean::class.java, listener)
    }
}
