/*
 * Wraps the single network call that asks whether the channel service is enabled.
 */
package com.calverex.smart.personal.setting.plug.cell.channelService

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/**
 * The channel service business
 */
class ChannelBusiness : Business() {
    /**
     * Request channel service enable
     */
    fun requestChannelServiceEnable(listener: Business.ResultListener<ChannelServiceBean>?){
        val apiParams = ApiParams("m.industry.channel.svc.enable", "1.0")
        // The request needs a logged-in session. The reply is parsed as ChannelServiceBean and
        // delivered asynchronously to the listener.
        apiParams.setSessionRequire(true)
        asyncRequest(apiParams, ChannelServiceBean::class.java, listener)
    }

    companion object{

    }
}
