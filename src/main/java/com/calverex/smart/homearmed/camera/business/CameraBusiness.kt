/*
 * Wraps one asynchronous API request that fetches CoverBean entries for the given device ids
 * within a group, delivering the parsed list to the listener.
 */
package com.calverex.smart.homearmed.camera.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.homearmed.camera.bean.CoverBean

class CameraBusiness : Business() {
    fun getCover(
        gid: Long,
        devIds: ArrayList<String>,
        itemListener: ResultListener<ArrayList<CoverBean>>
    ) {
        super.asyncArrayList(ApiParams("thing.m.security.camera.cover.get", "1.0").apply {
            setGid(gid)
            putPostData("devIds", devIds)
        }, CoverBean::class.java, itemListener)
    }
}
