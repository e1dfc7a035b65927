/*
 * Wraps four backend calls on top of the network Business base class: revoking a parent
 * authorization, checking service status, listing authorized devices for a home, and fetching
 * parent authorization info. Each method builds ApiParams from an API name and version 1.0 and
 * adds any post data. It then passes the request to an inherited async helper, which reports the
 * parsed result to the caller's ResultListener.
 */
package com.calverex.smart.privacy.setting.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.privacy.setting.bean.CheckServiceStatusResult
import java.util.ArrayList

class ParentAuthorizeBusiness : Business() {

    //撤销授权
    fun revokeParentAuthorization(callback: ResultListener<Boolean>) {
        val params: ThingApiParams =
            ApiParams("m.life.user.parent.authorization.revoke", "1.0")
        params.setSessionRequire(true)
        // Boolean::class.javaPrimitiveType passes the Java primitive boolean class, so the
        // response is read as a plain true or false value.
        asyncRequest(params, Boolean::class.javaPrimitiveType, callback)
    }

    fun checkServiceStatus(
        homeId: String,
        userId: String,
        listener: ResultListener<CheckServiceStatusResult>
    ) {
        // The status is looked up with type "user", the given userId as the key, and homeId as the
        // scope.
        val params: ThingApiParams = ApiParams("m.ecm.cvas.service.status.check", "1.0")
        params.putPostData("type", "user")
        params.putPostData("key", userId)
        params.putPostData("homeId", homeId)
        asyncRequest(params, CheckServiceStatusResult::class.java, listener)
    }

    fun getAuthorizeDeviceList(
        homeId: String,
        callback: ResultListener<ArrayList<AuthorizeDevice>>
    ) {
        val params: ThingApiParams =
            ApiParams("m.life.app.group.parent.authorization.device.list", "1.0")
        params.setSessionRequire(true)
        params.putPostData("homeId", homeId)
        // asyncArrayList parses the response as a list of AuthorizeDevice items rather than as a
        // single object.
        asyncArrayList(params, AuthorizeDevice::class.java, callback)
    }

    // 获取家长授权信息
    fun getParentAuthorizeInfo(callback: ResultListener<ParentAuthorizeInfo>) {
        val params: ThingApiParams =
            ApiParams("m.life.user.parent.authorization.info", "1.0")
        params.setSessionRequire(true)
        asyncRequest(params, ParentAuthorizeInfo::class.java, callback)
    }
}
