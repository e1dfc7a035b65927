/*
 * Supplies data for the local AI recommendation card on the home page. Each query decides
 * visibility for the current edit mode and fills a missing card content id from the server card
 * list. When the card is visible, it returns a copy of the cached recommendation cut to at most
 * two filtered actions, then asks the activity's AiAssistantCardVM to refresh.
 */
package com.calverex.smart.ai.aiassistant.homecard.local

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.aiassistant.homecard.AiAssistantCardVM
import com.calverex.smart.ai.aiassistant.homecard.server.observer.EditModeObserver
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.ai.aiassistant.util.deepCopy
import com.calverex.smart.ai.aiassistant.util.filterGuideActions
import com.calverex.smart.ai.aiassistant.util.isLocalCardNeeded
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.ui.HomeCardData

/**
 * Home card data source for the local AI recommendation card.
 */
class LocalAICardDataSource(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : BaseCardDataSource() {

    /**
     * The view model exists only when the context is a ComponentActivity; otherwise it is null and
     * the refresh calls are skipped. Reading value resolves it at construction.
     */
    private val viewModel: AiAssistantCardVM? = if (context is ComponentActivity) {
        context.viewModels<AiAssistantCardVM>().value
    } else {
        null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        val isEditMode = EditModeObserver.isEditMode
        val visible = isLocalCardNeeded(editPage = isEditMode)

        // Get server cardContentId if empty
        if (data.cardContentId.isNullOrEmpty()) {
            // Takes the first server card with type 15 and a non-empty content id; if none matches
            // or the service is absent, the id stays empty.
            serviceOf(AbsHomeAdvCardService::class)?.getServerCardList()?.firstOrNull { card ->
                card.cardType == 15 && !card.cardContentId.isNullOrEmpty()
            }?.let { serverCard ->
                data.cardContentId = serverCard.cardContentId
                L.i(
                    TAG,
                    "queryContentData: get server cardContentId ${data.cardContentId}"
                )
            }
        }

        // Visibility is set before the early return, so a hidden card is marked hidden even though
        // no data comes back.
        data.setShow(visible)
        if (!visible) return null

        val cached = AIRecoMemoryRepo.getInstance().getRecommendData()
        // If the copy isn't an AIRecommendData, null is returned while the card stays marked
        // visible.
        val deepCopy = deepCopy(cached) as? AIRecommendData
        deepCopy?.apply {
            // For example, five actions that all pass filterGuideActions leave two; a null list or
            // null filter result becomes an empty list.
            val maxCount = 2
            val actions = mutableListOf<RecommendAction>()
            this.action?.let { list ->
                filterGuideActions(list)?.take(maxCount)?.let { actions.addAll(it) }
            }
            this.action = actions
        }
        // The refresh runs after the cache was read, so its results can only show up in a later
        // query.
        viewModel?.refreshRecommendData()
        viewModel?.refreshCardData()

        L.i(TAG, "queryContentData: $deepCopy")
        return deepCopy
    }

    companion object {
        private const val TAG = "AI_LOG_REFRESH_LocalAICardDataSource"
    }
}
