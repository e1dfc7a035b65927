/*
 * Wraps two scene rule calls to the server, both of which need a session: listRules posts the
 * owner id and the query, then hands the parsed AutoListRsp to the listener. saveRules posts the
 * rule ids and the rights flag, then reports a Boolean result. Each method builds an ApiParams,
 * fills it, then dispatches it asynchronously through the inherited Business request helpers.
 */
package com.calverex.smart.scene.auto.app.viewmodel.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.scene.auto.app.bean.AutoListReq
import com.calverex.smart.scene.auto.app.bean.AutoListRsp

class AutoSceneBusiness : Business() {
    companion object LightAtopAPI

    fun listRules(
        homeId: Long,
        query: AutoListReq,
        listener: ResultListener<AutoListRsp>
    ) {
        ApiParams(
            "m.scene.carplay.rule.list", "1.0"
        ).also {
            it.isSessionRequire = true
            it.putPostData("ownerId", homeId)
            it.putPostData("params", query)
            asyncRequest(
                it,
                AutoListRsp::class.java,
                listener
            )
        }
    }

    fun saveRules(
        homeId: Long,
        list: List<String>,
        rightsBought: Boolean,
        listener: ResultListener<Boolean>?
    ) {
        ApiParams(
            "m.scene.carplay.rule.save", "1.0"
        ).also {
            it.isSessionRequire = true
            it.putPostData("ownerId", homeId)
            // The rule ids and the rightsBought flag travel together as one nested map under the
            // single params key.
            it.putPostData(
                "params",
                hashMapOf(
                    "ruleIds" to list,
                    "rightsBought" to rightsBought
                )
            )
            asyncRequestBoolean(
                it,
                listener
            )
        }
    }
}
