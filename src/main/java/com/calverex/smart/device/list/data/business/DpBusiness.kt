package com.calverex.smart.device.list.data.business

import android.os.Handler
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.list.api.bean.dp.DpColorTempInfo

/**
 * Requests run through the handler given here, so results arrive on that handler's thread.
 */
internal class DpBusiness(handler: Handler) : Business(handler) {

    /**
     * Retrieves color temperature information asynchronously.
     * @param gid The group identifier.
     * @param bizId The business identifier.
     * @param bizType The business type.
     * @param listener The listener to receive the result.
     */
    fun fetchColorTempInfo(
        gid: Long,
        bizId: String,
        bizType: String,
        listener: Business.ResultListener<DpColorTempInfo>
    ) {
        // Create API parameters for the request
        val apiParams: ThingApiParams = ApiParams("thing.m.light.color.temp.get", "1.0")
        apiParams.putPostData("bizId", bizId)
        apiParams.putPostData("bizType", bizType)
        // The gid is sent both in the body and as the request's gid parameter.
        apiParams.putPostData("gid", gid)
        apiParams.setGid(gid)
        // Asynchronously request color temperature information
        asyncRequest(
            apiParams,
            DpColorTempInfo::class.java,
            listener
        )
    }
}
