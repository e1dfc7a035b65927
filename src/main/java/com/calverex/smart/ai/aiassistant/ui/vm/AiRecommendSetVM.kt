/*
 * Backs the recommendation settings: it reads whether smart-action recommendations are on from the
 * shared AIRecoMemoryRepo and writes the switch through AiToolbarRepo. Reads arrive as a Flow of
 * Result that stays open until its collector is cancelled.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import androidx.lifecycle.ViewModel
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.repo.AiToolbarRepo
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class AiRecommendSetVM : ViewModel() {
    private val aiRecoMemoryRepo by lazy { AIRecoMemoryRepo.getInstance() }
    /**
     * Created lazily, one per ViewModel, unlike the memory repo, which comes from getInstance.
     */
    private val aiToolbarRepo by lazy { AiToolbarRepo() }

    fun loadRecommendSmartAction(d: Boolean): Flow<Result<Boolean?>> = callbackFlow<Result<Boolean?>> {
        aiRecoMemoryRepo.fetchAIRecommendData(d,object : Business.ResultListener<AIRecommendData> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: AIRecommendData?, apiName: String?) {
                trySend(Result.failure(Exception(bizResponse?.errorMsg)))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: AIRecommendData?, apiName: String?) {
                // Only the recommendSmartAction flag is emitted; a null bizResult gives
                // success(null), not a failure.
                trySend(Result.success(bizResult?.recommendSmartAction))
            }
        }, false)
        // Keep the flow open until the collector cancels it
        awaitClose()
    }

    fun setRecommendAction(recoAction: Boolean) = aiToolbarRepo.switchAiRecommend(recoAction)
}
