/*
 * Exposes the AI assistant's privacy agreement and recommendation data to the UI by delegating to
 * the shared AIRecoMemoryRepo instance. Its listener callbacks become cold Flows of Result. Each
 * refresh flow stays open after emitting, so the collector's scope decides how long it lives.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import androidx.lifecycle.ViewModel
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.ai.aiassistant.ui.data.AiAgreementInfo
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class AiAssistantVM : ViewModel() {
    private val aiRecoMemoryRepo by lazy { AIRecoMemoryRepo.getInstance() }

    fun updateAgreement(agree: Boolean): Flow<Result<Boolean?>> {
        return aiRecoMemoryRepo.agreePrivacy(agree)
    }

    /**
     * Returns whatever agreement list the repo holds right now, without loading; it may be null
     * until refreshAiAgreement has run.
     */
    fun getAgreementList(): List<AiAgreementInfo>? {
        return aiRecoMemoryRepo.agreements
    }

    fun refreshData(): Flow<Result<AIRecommendData?>> = callbackFlow<Result<AIRecommendData?>> {
        aiRecoMemoryRepo.fetchAIRecommendData(true, object : Business.ResultListener<AIRecommendData> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: AIRecommendData?, apiName: String?) {
                // The exception message is null when the response or its errorMsg is missing.
                trySend(Result.failure(Exception(bizResponse?.errorMsg)))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: AIRecommendData?, apiName: String?) {
                trySend(Result.success(bizResult))
            }
        }, true)
        // Keep the flow open until the collector cancels it
        awaitClose()
    }

    fun refreshAiAgreement(): Flow<Result<List<AiAgreementInfo>?>> = callbackFlow {
        // Only success results are sent here, so collectors never see a failure from this flow.
        aiRecoMemoryRepo.loadAiAgreement {
            trySend(Result.success(it))
        }
        awaitClose()
    }
}
