/*
 * Requests guide data through the inherited Business helpers. Each method builds ApiParams from a
 * pair in ActivatorNetworkApiVersionManager, marks the request as needing a session and sets
 * throw-cache, then adds its post fields. It hands the params to asyncRequest for a single bean or
 * to asyncArrayList for a list. All flags and fields are set before that call, since it is the
 * point where the params are handed off.
 */
package com.calverex.smart.activator.network.request.business

import com.calverex.smart.activator.network.request.api.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/**
 * 引导页相关数据
 */
class ActivatorGuideBusiness : Business() {

    /**
     * Takes a type and yields a ThingGuideInfoBean from commonLeadTip. That matches the shape of
     * queryGuideInfo in the interface rather than queryLeadTip.
     */
    fun requestLeadTip(type: Int, callback: ResultListener<ThingGuideInfoBean>) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.commonLeadTip.first,
            ActivatorNetworkApiVersionManager.commonLeadTip.second
        )
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // The type is posted as an Int, not as a String.
        apiParams.putPostData("type", type)
        asyncRequest(apiParams, ThingGuideInfoBean::class.java, callback)
    }

    fun requestCategoryThirdList(gwId:String?,pId:String?,callback: ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.categoryThirdList.first,
            ActivatorNetworkApiVersionManager.categoryThirdList.second
        )
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // A null or empty id is left out, so no field is sent instead of a blank one. For example,
        // gwId null and pId "abc" sends only productId. If both are missing, the request has no
        // filter fields.
        if(gwId != null && gwId.isNotEmpty()){
            // The gateway argument is posted under the key "gatewayPid".
            apiParams.putPostData("gatewayPid", gwId)
        }

        if(pId != null && pId.isNotEmpty()){
            apiParams.putPostData("productId", pId)
        }

        // asyncArrayList parses the response as a list of CategoryLevelThirdBean, as the
        // callback's ArrayList type expects.
        asyncArrayList(apiParams, CategoryLevelThirdBean::class.java, callback)
    }

    fun requestProductGuide(pid:String, callback: ResultListener<ThingPidGuideInfoBean>) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.productGuideGet.first,
            ActivatorNetworkApiVersionManager.productGuideGet.second
        )
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // The pid is posted as "productId" and the reply is parsed as one ThingPidGuideInfoBean.
        apiParams.putPostData("productId", pid)
        asyncRequest(apiParams, ThingPidGuideInfoBean::class.java, callback)
    }
}
