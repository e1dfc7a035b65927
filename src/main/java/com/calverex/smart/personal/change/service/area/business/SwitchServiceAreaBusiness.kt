/*
 * Wraps four server calls about service regions and login terminals. Each method builds ApiParams
 * from an API name and version "1.0", marks the request as needing a logged-in session, and hands
 * it to the inherited asyncRequest. asyncRequest parses the response into the given result class
 * and reports it to the caller's listener, so every method returns at once. Only the switch check
 * sends extra post data.
 */
package com.calverex.smart.personal.change.service.area.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.change.service.area.bean.AppMultiServerConfigResult
import com.calverex.smart.personal.change.service.area.bean.UserLoginMultiTerminalResult
import com.calverex.smart.personal.change.service.area.bean.UserMultiRegionIndexResult

internal class SwitchServiceAreaBusiness : Business() {

    fun requestUserServerList(listener: ResultListener<UserMultiRegionIndexResult>) {
        val params = ApiParams("m.life.user.server.list", "1.0").apply {
            setSessionRequire(true)
        }
        asyncRequest(params, UserMultiRegionIndexResult::class.java, listener)
    }

    fun requestAppServerList(listener: ResultListener<AppMultiServerConfigResult>) {
        val params = ApiParams("m.life.app.server.list", "1.0").apply {
            setSessionRequire(true)
        }
        asyncRequest(params, AppMultiServerConfigResult::class.java, listener)
    }

    /**
     * 校验 area 是否能切换
     *
     * @param area 地区代码
     *
     * */
    fun checkServerSwitch(area: String, listener: ResultListener<Boolean?>) {
        val params = ApiParams("m.life.user.server.switch.check", "1.0").apply {
            setSessionRequire(true)
            // The region code goes in the post body under the key "server"; the other three
            // requests carry no parameters beyond the session.
            putPostData("server", area)
        }
        // The response is parsed as a Boolean, and the listener is typed Boolean? so it can
        // receive a missing value.
        asyncRequest(params, Boolean::class.java, listener)
    }

    fun requestLoginTerminalList(listener: ResultListener<UserLoginMultiTerminalResult>) {
        val params = ApiParams("m.life.user.terminal.login.list", "1.0").apply {
            setSessionRequire(true)
        }
        asyncRequest(params, UserLoginMultiTerminalResult::class.java, listener)
    }

}
