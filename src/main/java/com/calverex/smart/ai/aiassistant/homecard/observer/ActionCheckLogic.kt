/*
 * Decides whether a guide type is still offered among the recommendation actions cached in
 * AIRecoMemoryRepo. When it is, the logic refetches recommendations and, on success, broadcasts
 * GuideActionRefreshEvent on ThingLiveBus. containsGuideType leans toward yes: a null guideType,
 * no cached data or a null filtered action list all count as contained, so the refetch goes ahead
 * when nothing is known.
 */
package com.calverex.smart.ai.aiassistant.homecard.observer

import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.ai.aiassistant.util.filterGuideActions
import com.calverex.smart.ai.assistant.event.GuideActionRefreshEvent
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

object ActionCheckLogic {
    /**
     * 判断内存中的推荐指令是否包含该引导类型（guideType 为空或没有数据时视为包含）
     */
    fun containsGuideType(guideType: String?): Boolean {
        if (guideType == null) {
            return true
        }
        val viewData = AIRecoMemoryRepo.getInstance().getRecommendData() ?: return true
        val actions = filterGuideActions(viewData.action) ?: return true
        // Only the type of each action's first param is compared, and actions with an empty param
        // list are skipped rather than indexed.
        actions.forEach { action ->
            if (action.param.isNotEmpty() && action.param[0].type == guideType) {
                return true
            }
        }
        return false
    }


    /**
     * 检查引导指令，包含时刷新推荐数据并通知引导刷新
     */
    fun checkAndRefresh(guideType: String? = null, bizSource: Int? = null) {
        val contain = containsGuideType(guideType)
        if (contain) {
            // The final argument is true when bizSource is null or non-negative. For example, 0
            // gives true and -1 gives false.
            AIRecoMemoryRepo.getInstance()
                .fetchAIRecommendData(
                    true,
                    object : Business.ResultListener<AIRecommendData> {
                        override fun onSuccess(
                            bizResponse: BusinessResponse?,
                            recommends: AIRecommendData?,
                            apiName: String?
                        ) {
                            L.i(
                                "AI_LOG_REFRESH_ActionCheckLogic",
                                "checkAndRefresh: fetchAIRecommendData success, notify GuideActionRefreshEvent"
                            )
                            // The event is sent only after a successful fetch, while onFailure is
                            // empty, so a failed fetch leaves listeners unnotified.
                            ThingLiveBus.of(GuideActionRefreshEvent::class.java)
                                .refreshLiveData.send(true)
                        }

                        override fun onFailure(
                            bizResponse: BusinessResponse?,
                            recommends: AIRecommendData?,
                            apiName: String?
                        ) {
                        }
                    },
                    bizSource == null || bizSource >= 0
                )
        } else {
            // Reached only when data exists and no filtered action's first param matches the
            // guideType.
            L.w(
                "AI_LOG_REFRESH_ActionCheckLogic",
                "checkAndRefresh: $guideType not in memory"
            )
        }
    }

}
