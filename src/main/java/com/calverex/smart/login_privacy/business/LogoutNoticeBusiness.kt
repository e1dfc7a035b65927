/*
 * Wraps two user logout-notice API calls, version 1.0: one fetches the notice asynchronously and
 * parses it into LogoutNoticeBean for the listener, the other confirms it.
 */
package com.calverex.smart.login_privacy.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.login_privacy.bean.LogoutNoticeBean

class LogoutNoticeBusiness : Business() {

    fun fetchLogoutNotice(listener: Business.ResultListener<LogoutNoticeBean>) {
        val api = ApiParams("thing.m.user.logout.notice.get", "1.0")
        asyncRequest(api, LogoutNoticeBean::class.java, listener)
    }

    fun confirmLogoutNotice() {
        val api = ApiParams("thing.m.user.logout.notice.confirm", "1.0")
        // No listener or result type is passed, so the caller never learns whether the
        // confirmation succeeded.
        asyncRequest(api)
    }
}
