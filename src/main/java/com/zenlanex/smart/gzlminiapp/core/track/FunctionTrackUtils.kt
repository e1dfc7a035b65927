/*
 * Sends function-related tracking events through TrackUtil, each method using its own fixed event
 * id for a given mini app id. The resources and inject "end" methods first close a TimeConstUtil
 * timer keyed by a prefix plus the mini app id. trackInjectCost reads the cost stored under the
 * same inject key. The error methods send a null message as an empty string.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * 功能相关的埋点
 */
object FunctionTrackUtils {


    // 埋点功能start
    fun trackStart(miniAppId: String) {
        TrackUtil.track(miniAppId, "a8d9589f4e5ff92da54f4397387951b2")
    }

    fun trackInfo(miniAppInfo: MiniAppInfo) {
        TrackUtil.trackWithInfo("11501c4b5156f531b478b193da605ece", miniAppInfo, null)
    }

    fun trackResourcesEnd(miniAppId: String) {
        // The prefix and id are joined with no separator, for example
        // "minifunction_resources_cost" + "abc".
        val key ="minifunction_resources_cost" + miniAppId
        TimeConstUtil.markEnd(key)
        TrackUtil.track(miniAppId, "c7de72e8709c7953c3c298b5fa51bef7")
    }

    fun trackInjectEnd(miniAppId: String) {
        val key ="minifunction_jsinject_cost" + miniAppId
        TimeConstUtil.markEnd(key)
        TrackUtil.track(miniAppId, "ff1f1c117d06214c1fb3b2a80163b1d7")
    }

    fun trackInjectCost(miniAppId: String) {
        // Same key that trackInjectEnd marks, so the cost read belongs to that timer.
        val key = "minifunction_jsinject_cost" + miniAppId
        val injectTime = TimeConstUtil.getCost(key)
        TrackUtil.trackWithParams(miniAppId, "986d623c882d284ec8142822bcf95c33", mapOf(
            "injectTime" to injectTime
        ))
    }

    fun trackErrMsg(miniAppId: String, errMsg: String?) {
        TrackUtil.trackWithParams(miniAppId, "a8d9589f4e5ff92da54f4397387951b2", mapOf(
            "errMsg" to (errMsg ?: "")
        ))
    }

    fun trackErrorDetail(miniAppId: String, errMsg: String?) {
        TrackUtil.trackWithParams(miniAppId, "05394c0b0dac269da4367829ecf7478f", mapOf(
            "errorMsg" to (errMsg ?: "")
        ))
    }

    fun trackFailure(miniAppId: String, errMsg: String?) {
        TrackUtil.trackWithParams(miniAppId, "150ac0653841c17ae80cff4a9d287484", mapOf(
            "errMsg" to (errMsg ?: "")
        ))
    }
}
