/*
 * Builds two asynchronous requests from ApiParams, each with an API name and version "1.0".
 * Results arrive only through the listener passed in, so callers get nothing back directly and
 * must handle the outcome in the callback.
 */
package com.calverex.smart.personal.account.security.plug.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.account.security.plug.bean.CheckServiceStatusResult

class SettingBusiness : Business() {

    companion object {
        // 云安全设备cvas 检查租户是否开通CVAS服务 1.0
        private const val CHECK_SERVICE_STATUS = "m.ecm.cvas.service.status.check"

        // 查询多设备登录状态
        private const val MULTI_LOGIN_STATUS = "m.life.app.property.multiterminal.login.get"
    }

    /**
     * 云安全检查租户是否开通CVAS服务
     */
    fun checkServiceStatus(
        homeId: String,
        userId: String,
        listener: ResultListener<CheckServiceStatusResult>
    ) {
        ApiParams(CHECK_SERVICE_STATUS, "1.0").apply {
            // The user ID goes in as "key", next to a fixed "type" of "user" and the home ID, and
            // the response is parsed into CheckServiceStatusResult.
            putPostData("type", "user")
            putPostData("key", userId)
            putPostData("homeId", homeId)
            asyncRequest(this, CheckServiceStatusResult::class.java, listener)
        }
    }

    /**
     * 查询多设备登录状态
     */
    fun queryMultiTerminalLogin(listener: ResultListener<Boolean>?) {
        ApiParams(MULTI_LOGIN_STATUS, "1.0").apply {
            // Unlike the status check, this request is marked as needing a session; the nullable
            // listener is passed on as is.
            setSessionRequire(true)
            asyncRequestBoolean(this, listener)
        }
    }
}
