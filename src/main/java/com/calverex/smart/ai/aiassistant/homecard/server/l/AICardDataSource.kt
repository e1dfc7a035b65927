/*
 * Supplies the content for the AI assistant home card. Each content query first sets the card's
 * visibility from AI assistant availability in the current edit mode. A visible card gets the
 * recommendation data held by AIRecoMemoryRepo, and the activity-scoped view model is asked to
 * refresh. Style queries return a new DeviceHomeDiyCardStyle on each call.
 */
package com.calverex.smart.ai.aiassistant.homecard.server.l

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

class AICardDataSource(context: Context) : BaseCardDataSource() {

    /**
     * Null when the context is not a ComponentActivity, in which case refreshes are skipped.
     */
    private val viewModel = (context as? ComponentActivity)?.viewModels<AiAssistantCardVM>()?.value

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {

        val show = isAiAssistantAvailable(EditModeObserver.isEditMode)

        // Set before the early return, so a hidden card is still marked hidden.
        data.isShow = show

        if (!show) return null
        val recommendData = AIRecoMemoryRepo.getInstance().getRecommendData()
        // Home is notified only when the repository has nothing yet; otherwise the held data is
        // returned at once.
        viewModel?.refreshRecommendData(notifyHome = recommendData == null)
        L.i("AI_LOG_REFRESH_AICardDataSource", "queryContentData: $recommendData")
        return recommendData
    }

    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? {
       return DeviceHomeDiyCardStyle()
    }
}
