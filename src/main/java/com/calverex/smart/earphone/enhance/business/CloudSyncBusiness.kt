/*
 * Fetches the cloud sync switch state with a session-bound call and hands it to the listener as
 * CloudSyncSwitchData.
 */
package com.calverex.smart.earphone.enhance.business

import com.calverex.smart.ai.audio.sync.bean.CloudSyncSwitchData
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/**
 * Cloud sync switch business.
 */
class CloudSyncBusiness : Business() {

    private val switchGetApi = "m.wearable.sync.switch.get"

    fun fetchSyncSwitch(resultListener: ResultListener<CloudSyncSwitchData>) {
        val params = ApiParams(switchGetApi, "1.0").apply {
            sessionRequire = true
        }
        // The request carries no post data, only the API name, version and session flag.
        asyncRequest(params, CloudSyncSwitchData::class.java, resultListener)
    }

}
