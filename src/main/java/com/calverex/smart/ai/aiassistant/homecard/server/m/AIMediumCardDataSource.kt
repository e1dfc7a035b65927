/*
 * Supplies the AI home card's content. On each query it checks whether the AI assistant is
 * available in the current edit mode and sets the card's visibility from that. When the assistant
 * is unavailable it returns nothing. Otherwise it returns the cached recommendation from the
 * memory repo and asks the activity-scoped view model to refresh.
 */
package com.calverex.smart.ai.aiassistant.homecard.server.m

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import com.calverex.smart.ai.aiassistant.homecard.AiAssistantCardVM
import com.calverex.smart.ai.aiassistant.homecard.server.observer.EditModeObserver
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.util.isAiAssistantAvailable
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.DeviceHomeDiyCardStyle
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.ui.HomeCardData

class AIMediumCardDataSource(context: Context) : BaseCardDataSource() {
    /**
     * This is null unless the context is a ComponentActivity, and in that case the refresh call
     * below is skipped.
     */
    private val viewModel =
        (context as? ComponentActivity)?.viewModels<AiAssistantCardVM>()?.value

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        //AI入口是否作为首页卡片可见
        val aiAssistantAvailable = isAiAssistantAvailable(EditModeObserver.isEditMode)
        data.setShow(aiAssistantAvailable)
        if (!aiAssistantAvailable) {
            return null
        }
        val recommendData = AIRecoMemoryRepo.getInstance().getRecommendData()
        // notifyHome is true only when the repo has no cached data. Cached data is still returned
        // right away either way.
        viewModel?.refreshRecommendData(notifyHome = recommendData == null)
        L.i("AI_LOG_REFRESH_AIMediumCardDataSource", "queryContentData: $recommendData")
        return recommendData
    }

    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? {
        // Returns a new default style for every card, whatever card is passed.
        return DeviceHomeDiyCardStyle()
    }
}
