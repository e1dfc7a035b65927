/*
 * Sends the advertisement banner request (version "1.0", named by getApiName) and returns the
 * parsed list of PidAdvertiseBean to the caller's listener.
 */
package com.calverex.smart.advertisement.pid.api

import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

/**
 * PID广告API实现
 */
class PidAdvertiseApi: Business(), IPidAdvertiseApi {

    override fun fetchPidAdvertise(listener: ResultListener<ArrayList<PidAdvertiseBean>>) {
        val params: ThingApiParams = ApiParams(getApiName(), "1.0")
        // pubClient is 1 on a pad and 0 otherwise, so the server can return banners for that form
        // factor.
        params.putPostData("pubClient", if (ThingPadUtil.isPad()) 1 else 0)
        asyncArrayList(params, PidAdvertiseBean::class.java, listener)
    }
}
