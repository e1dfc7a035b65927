/*
 * Requests the scenes config for a home and passes the parsed list of nav entries to the caller's
 * listener.
 */
package com.calverex.security.dpc.nav

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class HomeCameraNavBusiness : Business() {
    private val apiName = "m.ipc.protect.scenes.config"

    fun fetchNavs(gid: Long, listener: ResultListener<ArrayList<HomeCameraNavBean>>){
        val api = ApiParams(apiName, "1.0").apply {
            setGid(gid)
            // The gid goes both into the request's gid setting and into the post body.
            putPostData("gid", gid)
            putPostData("scenes", "tab_msg_code")
        }
        asyncArrayList(api, HomeCameraNavBean::class.java, listener)
    }
}
