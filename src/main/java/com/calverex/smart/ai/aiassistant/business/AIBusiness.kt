/*
 * Wraps the AI assistant's backend calls. Each method builds an ApiParams from an API name and
 * version, adds post data inside apply, and passes it to an inherited async helper along with the
 * class to parse the response into, so results reach the caller's ResultListener. Calls tied to a
 * home read its id through getGid when the request is built. The companion resolves solution codes
 * from the recommendation data held in AIRecoMemoryRepo. Until that repo holds data carrying the
 * codes, both resolvers and submitFeedback use one fixed fallback code.
 */
package com.calverex.smart.ai.aiassistant.business

import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.ai.aiassistant.ui.data.AISwitchData
import com.calverex.smart.ai.aiassistant.ui.data.AiAgreementInfo
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeData
import com.calverex.smart.ai.aiassistant.ui.data.AiQuotaDetail
import com.calverex.smart.ai.aiassistant.ui.data.ExtParams
import com.calverex.smart.ai.aiassistant.ui.data.ImageMessage
import com.calverex.smart.ai.aiassistant.ui.data.TokenResponse
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService

class AIBusiness : Business() {

    // 消息持久化
    fun savePicMessages(
        requestId: String,
        pics: ArrayList<ImageMessage>,
        listener: ResultListener<Boolean?>
    ) {
        // Only five requests here mark themselves session-required: this one, feedback, recommend,
        // config and product language. The rest leave that setting untouched.
        val req: ThingApiParams = ApiParams("m.life.ai.chat.pic.save", "1.0").apply {
            setSessionRequire(true)
            putPostData("requestId", requestId)
            putPostData("pics", pics)
        }
        // Boolean::class.javaPrimitiveType is Java's primitive boolean class, used as the parse
        // target by every boolean-returning call in this class.
        asyncRequest(req, Boolean::class.javaPrimitiveType, listener)
    }

    // 保存AI配置
    fun saveAiConfig(extParams: Map<String, Any>, listener: ResultListener<String?>) {
        val req: ThingApiParams = ApiParams("m.life.app.ai.config.save", "1.0").apply {
            // homeId is looked up when the request is built, so it follows whichever home is
            // current then, and it is 0 when no family service is returned.
            putPostData("homeId", this@AIBusiness.getGid())
            putPostData("extParams", extParams)
        }
        asyncRequest(req, String::class.java, listener)
    }

    // 切换推荐行为开关
    fun switchRecoAction(recoAction: Boolean, listener: ResultListener<Boolean?>) {
        val req: ThingApiParams = ApiParams("m.life.app.ai.reco.action.switch", "1.0").apply {
            //0关闭推荐行为 1开启推荐行为
            putPostData("recoAction", if (recoAction) 1 else 0)
        }
        asyncRequest(req, Boolean::class.javaPrimitiveType, listener)
    }

    // 更新智能体相关信息
    fun updateAgentExtParams(aiSolutionCode: String, chatId: Long, extParams: Map<String, Any>, listener: ResultListener<Boolean?>) {
        val req: ThingApiParams = ApiParams("m.life.ai.chat.agent.update", "1.0").apply {
            putPostData("aiSolutionCode", aiSolutionCode)
            putPostData("chatId", chatId)
            putPostData("extParams", extParams)
        }
        asyncRequest(req, Boolean::class.javaPrimitiveType, listener)
    }

    /**
     * 同意AI协议
     */
    fun agreeAgreement(type: String = "ai_assistant", agree: Boolean, listener: ResultListener<Boolean?>) {
        val req: ThingApiParams = ApiParams("m.life.agreement.agree", "2.0").apply {
            putPostData("type", type)
            // Declining maps to 2, not 0: agree=true sends status 1 and agree=false sends status
            // 2.
            putPostData("status", if (agree) 1 else 2)
        }
        asyncRequest(req, Boolean::class.javaPrimitiveType, listener)
    }

    fun submitFeedback(requestId: String, feedbackStatus: Int, feedbackTag: Int, feedbackComment: String, listener: ResultListener<Boolean?>) {
        val req: ThingApiParams = ApiParams("m.life.app.ai.feedback", "1.0").apply {
            setSessionRequire(true)
            putPostData("requestId", requestId)
            // The agent id is not a parameter; it is the text solution code resolved from the repo
            // at call time, or the fixed fallback when none is stored.
            putPostData("endPointAgentId", getTextSolutionCode())
            putPostData("feedbackStatus", feedbackStatus)
            putPostData("feedbackTag", feedbackTag)
            putPostData("feedbackComment", feedbackComment)
        }
        asyncRequest(req, Boolean::class.javaPrimitiveType, listener)
    }

    /**
     * 智能推荐
     */
    fun getRecommendData(listener: ResultListener<AIRecommendData?>, loadRecommendDesc: Boolean) {
        val req: ThingApiParams = ApiParams("m.life.app.ai.reco.action", "2.0").apply {
            setSessionRequire(true)
            val gid = this@AIBusiness.getGid()
            putPostData("version", "7")
            putPostData("gid", gid)
            // extParam is sent as a JSON string, not a nested object; loadRecommendDesc=true
            // becomes {"loadRecommendDesc":true}.
            putPostData("extParam", JSON.toJSONString(mapOf("loadRecommendDesc" to loadRecommendDesc)))
        }
        asyncRequest(req, AIRecommendData::class.java, listener)
    }

    /**
     * 获取家庭当前AI开关设置
     */
    fun getAiConfig(listener: ResultListener<AISwitchData?>) {
        val req: ThingApiParams = ApiParams("m.life.app.ai.config", "2.0").apply {
            setSessionRequire(true)
            // Both settings travel inside a single JSON string under param: version as the string
            // "7" and cloudApiVersion as the number 35. No home id is sent here.
            putPostData("param", JSON.toJSONString(mapOf(
                "version" to "7", "cloudApiVersion" to 35
            )))
        }
        asyncRequest(req, AISwitchData::class.java, listener)
    }

    /**
     * 获取AI相关协议信息
     */
    fun getAgreementInfo(
        type: String ="ai_assistant",
        listener: ResultListener<ArrayList<AiAgreementInfo>>
    ) {
        val req: ThingApiParams = ApiParams("m.life.agreement.info", "2.0").apply {
            putPostData("type", type)
        }
        // asyncArrayList parses the response as a list of AiAgreementInfo, matching the non-null
        // ArrayList listener type.
        asyncArrayList(req, AiAgreementInfo::class.java, listener)
    }

    /**
     * 获取AI积分配额
     */
    fun getQuotaDetail(listener: ResultListener<AiQuotaDetail?>) {
        // The apply block adds nothing, so this request carries no post data.
        val req: ThingApiParams = ApiParams("m.life.app.ai.quota.detail", "1.0").apply {
        }
        asyncRequest(req, AiQuotaDetail::class.java, listener)
    }

    /**
     * 直接获取支持ai的设备，无需二次处理
     */
    fun getHomeSupportDevices(listener: ResultListener<AiHomeData?>) {
        // Shares the AiHomeData result type and the homeId parameter with getHomeDeviceList; only
        // the API name differs.
        val req: ThingApiParams = ApiParams("m.life.app.home.ai.support.device.list", "1.0").apply {
            putPostData("homeId", this@AIBusiness.getGid())
        }
        asyncRequest(req, AiHomeData::class.java, listener)
    }

    /**
     * 获取智能体token
     */
    fun getAgentToken(aiSolutionCode: String, ownerId: String, extParams: ExtParams, listener: ResultListener<TokenResponse?>) {
        val req: ThingApiParams = ApiParams("m.life.ai.agent.token.get", "2.0").apply {
            putPostData("aiSolutionCode", aiSolutionCode)
            putPostData("ownerId", ownerId)
            // extParams is posted as the ExtParams object itself rather than as a pre-serialized
            // JSON string.
            putPostData("extParams", extParams)
        }
        asyncRequest(req, TokenResponse::class.java, listener)
    }

    /**
     * 获取家庭设备列表
     */
    fun getHomeDeviceList(listener: ResultListener<AiHomeData?>) {
        val req: ThingApiParams = ApiParams("m.life.app.home.device.list", "1.0").apply {
            putPostData("homeId", this@AIBusiness.getGid())
        }
        asyncRequest(req, AiHomeData::class.java, listener)
    }

    /**
     * 批量获取商品语言信息
     */
    fun getProductLangList(pidStr: String, listener: ResultListener<Map<String, Map<*, *>?>?>) {
        val req: ThingApiParams = ApiParams("m.life.product.lang.list", "1.0").apply {
            setSessionRequire(true)
            // pidStr goes out as a single value; combining several product ids into it is the
            // caller's job.
            putPostData("pids", pidStr)
        }
        // asyncHashMap with Map::class.java parses the response into a string-keyed map whose
        // values are untyped maps.
        asyncHashMap(req, Map::class.java, listener)
    }

    fun setLinkageRuleEnabled(open: Boolean, sceneId: String?, listener: ResultListener<Boolean?>?) {
        // One method serves both directions: open=true calls the enable API and open=false calls
        // the disable API, both at version 1.0.
        val req: ThingApiParams = ApiParams(
            if (open) "thing.m.linkage.rule.enable" else "thing.m.linkage.rule.disable",
            "1.0"
        ).apply {
            // sceneId is posted under the name ruleId and may be null, as may the listener.
            putPostData("ruleId", sceneId)
        }
        asyncRequest(req, Boolean::class.javaPrimitiveType, listener)
    }

    /**
     * Returns 0 instead of failing when no family service is returned, so home-scoped requests
     * then send 0 as the id.
     */
    private fun getGid(): Long {
        // 获取当前家庭ID
        val service: AbsFamilyService? = MicroContext.a(AbsFamilyService::class.java.name)
        return service?.r2() ?: 0L
    }

    companion object {
        fun getVoiceSolutionCode(): String {
            val data = AIRecoMemoryRepo.getInstance().getRecommendData()
            // A missing repo entry, a missing map or a missing key all yield the fixed fallback
            // code, the same string the text resolver falls back to.
            val solutionCode = data?.solutionCodeMap?.get("voiceSolutionCode") ?: "aipt_eomiiy359h4w"
            L.i("AI_SOLUTION_CODE", "AI_PHONE_SOLUTION_CODE: $solutionCode")
            return solutionCode
        }

        fun getTextSolutionCode(): String {
            val data = AIRecoMemoryRepo.getInstance().getRecommendData()
            val solutionCode = data?.solutionCodeMap?.get("textSolutionCode") ?: "aipt_eomiiy359h4w"
            L.i("AI_SOLUTION_CODE", "AI_SOLUTION_CODE: $solutionCode")
            return solutionCode
        }
    }
}
