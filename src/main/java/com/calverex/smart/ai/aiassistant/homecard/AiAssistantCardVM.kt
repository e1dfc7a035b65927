package com.calverex.smart.ai.aiassistant.homecard

import androidx.lifecycle.ViewModel
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo

/**
 * The home page's assistant cards' view model (one per home activity): asks the cloud for the
 * assistant's recommendation through the repo, which keeps it for the cards' data sources.
 */
class AiAssistantCardVM : ViewModel() {

    /**
     * With notifyHome the recommendation is asked for anew and, once it comes, the home's list
     * (and so its cards) is refreshed; without it the kept recommendation serves and only a
     * missing one is asked for.
     */
    fun refreshRecommendData(notifyHome: Boolean = true) {
        AIRecoMemoryRepo.getInstance().fetchAIRecommendData(notifyHome, null, false)
    }

    /**
     * The card's own data again: the kept recommendation serves (only a missing one is asked for),
     * so a data source that asked anew just before makes no second request.
     */
    fun refreshCardData() {
        refreshRecommendData(notifyHome = false)
    }
}
