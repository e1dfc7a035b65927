/*
 * Fetches the user's medal summary from the achievement API, keyed by a game code read from
 * PackConfig; requestMedalSummary reads that code first and only then builds and sends the
 * request.
 */
package com.calverex.smart.personal.center.plug.cell.profile

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean

internal class MedalBusiness : Business() {


    /**
     * 获取game code
     */
    fun getGameCode(): String {
        val code = PackConfig.getString("gamecode", "")
        L.i("Business", "getGameCode  code=$code")
        return code
    }


    /**
     * 请求接口  获取用户的勋章信息返回
     */
     fun requestMedalSummary(listener: Business.ResultListener<MedalInfoBean>) {
        val gameCode = getGameCode()
        // A blank code, empty or whitespace only, returns here, so the listener is never called at
        // all.
        if (gameCode.isBlank()) return
        val params = ApiParams("m.ug.achievement.app.summary", "1.0")
        with(params) {
            putPostData("gameCode", gameCode)
            putPostData("limitCount", 3)
            setSessionRequire(true)
        }
        // The reply is parsed as MedalInfoBean and handed to the listener asynchronously.
        asyncRequest(params, MedalInfoBean::class.java, listener)
    }

}
