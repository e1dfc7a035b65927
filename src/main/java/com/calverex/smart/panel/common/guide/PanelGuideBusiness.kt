/*
 * Requests the guide configuration for a device id and pid, and delivers the parsed PanelGuideResp
 * asynchronously to the given listener.
 */
package com.calverex.smart.panel.common.guide

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class PanelGuideBusiness : Business() {

    fun requestGuideInfo(
        deviceId: String,
        pid: String,
        callback: ResultListener<PanelGuideResp>,
    ) {
        val apiParams = ApiParams(
            "m.life.device.init.guide.info",
            "1.0"
        )
                .apply {
                    // Marks the call as requiring a session; devId and pid go in the post data.
                    setSessionRequire(true)
                    putPostData("devId", deviceId)
                    putPostData("pid", pid)
                }
        asyncRequest(apiParams, PanelGuideResp::class.java, callback)
    }

}
