/*
 * Sends one session-bound request for parent authorization info and has asyncRequest parse the
 * reply into ParentAuthorizeInfo before calling back.
 */
package com.calverex.smart.personal.core.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class ParentCertificationBusiness : Business() {

    fun queryParentAuthorizeInfo(callback: ResultListener<ParentAuthorizeInfo>) {
        // also sets the session flag on the new ApiParams and then passes that same object on as
        // the request.
        asyncRequest(ApiParams("m.life.user.parent.authorization.info", "1.0").also {
            it.setSessionRequire(true)
        }, ParentAuthorizeInfo::class.java, callback)
    }
}
