/*
 * Keeps one process-wide cache of the AI recommendation data and the privacy agreement flag, and
 * fetches both through AIBusiness. Recommendation data is held in memory and mirrored to
 * AIRecoDiskRepo by setRecommendData, and reads fall back from memory to disk.
 * fetchAIRecommendData needs AISwitchRepo to report the switch on, then waits for the current
 * family id from the family service before it sends a request. The privacy flag is a boolean
 * preference written by loadAiAgreement and agreePrivacy and read by isPrivacyAgreed.
 */
package com.calverex.smart.ai.aiassistant.repo

import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.ai.aiassistant.ui.data.AiAgreementInfo
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeData
import com.calverex.smart.ai.aiassistant.util.refreshDeviceList
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 *
 * AI推荐memory repository
 */
internal class AIRecoMemoryRepo private constructor() : IAIRecommendRepo {

    companion object {
        @Volatile
        private var instance: AIRecoMemoryRepo? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second null check inside synchronized stops two racing threads from each creating
         * one.
         */
        fun getInstance(): AIRecoMemoryRepo {
            return instance ?: synchronized(this) {
                instance ?: AIRecoMemoryRepo().also { instance = it }
            }
        }

        private const val KEY_PRIVACY_AGREE = "AI_PRIVACY_AGREE"
        private const val TAG = "AI_LOG_REFRESH_AIRecoMemoryRepo"
    }

    private val diskRepo = AIRecoDiskRepo()
    private val business = AIBusiness()
    private var recommendData: AIRecommendData? = null

    var agreements: List<AiAgreementInfo>? = null
        private set

    fun isPrivacyAgreed(): Boolean = readPrivacyAgree()

    /**
     * Reports only through listener, which may be null; each failure before the network request
     * calls onFailure with a null response and an empty message.
     */
    fun fetchAIRecommendData(
        notifyHome: Boolean,
        listener: ResultListener<AIRecommendData>?,
        loadRecommendDesc: Boolean,
    ) {
        if (!AISwitchRepo.getInstance().isSwitchOn()) {
            L.e(TAG, "fetchAIRecommendData not req, AI switch is off")
            listener?.onFailure(null, null, "")
            return
        }

        // 不通知首页时，已有内存数据则直接返回
        if (!notifyHome) {
            L.i(
                TAG,
                "fetchAIRecommendData not req, Family not changed & Not notify home"
            )
            // Only the memory copy is checked here, not the disk fallback of getRecommendData, so
            // with nothing in memory the request goes ahead even when notifyHome is false.
            val data = recommendData
            if (data != null) {
                listener?.onSuccess(null, data, "")
                return
            }
        }

        (MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name) as AbsFamilyService)
            .registerCurrentFamilyGetter { familyId, familyName ->
                L.i(
                    TAG,
                    "currentFamilyId = $familyId got, then request AIRecommendData(loadRecommendDesc=$loadRecommendDesc)"
                )

                // A family id of 0 is treated as no current family, and no request is made.
                if (familyId != 0L) {
                    business.getRecommendData(object : ResultListener<AIRecommendData?> {
                        override fun onFailure(
                            errorResponse: BusinessResponse?,
                            response: AIRecommendData?,
                            errorMessage: String?
                        ) {
                            L.e(
                                TAG,
                                "fetchAIRecommendData onFailure"
                            )

                            listener?.onFailure(errorResponse, response, errorMessage)
                        }

                        override fun onSuccess(
                            errorResponse: BusinessResponse?,
                            response: AIRecommendData?,
                            errorMessage: String?
                        ) {
                            L.i(
                                TAG,
                                "fetchAIRecommendData onSuccess, data = $response"
                            )

                            // Stores the response before the listener runs, so a listener that
                            // calls getRecommendData sees the new data; a null response is ignored
                            // by setRecommendData.
                            setRecommendData(response)
                            if (notifyHome) {
                                refreshDeviceList()
                            }
                            listener?.onSuccess(errorResponse, response, errorMessage)
                        }
                    }, loadRecommendDesc)
                } else {
                    L.e(
                        TAG,
                        "fetchAIRecommendData not req, Family id is none"
                    )

                    listener?.onFailure(null, null, "")
                }
            }
    }

    private fun readPrivacyAgree(): Boolean {
        return PreferencesUtil.getBoolean(KEY_PRIVACY_AGREE, false)
    }

    /**
     * A null argument is stored as false, so a missing agreement list reads back as not agreed.
     */
    private fun savePrivacyAgree(agree: Boolean?) {
        PreferencesUtil.set(KEY_PRIVACY_AGREE, agree ?: false)
    }

    /** Recommendations are on when the cloud's recommendation data says its switch is on. */
    fun isRecommendEnabled(): Boolean = getRecommendData()?.recommendSmartActionSwitch == true

    fun getRecommendData(): AIRecommendData? {
        return recommendData ?: diskRepo.getRecommendData()
    }

    fun fetchHomeData(listener: ResultListener<AiHomeData?>) {
        business.getHomeDeviceList(listener)
    }

    /**
     * callBackFunc receives null on failure and the raw list on success, after agreements and the
     * stored flag have been updated.
     */
    fun loadAiAgreement(callBackFunc: ((result: List<AiAgreementInfo>?) -> Unit)? = null) {
        business.getAgreementInfo(listener = object : ResultListener<ArrayList<AiAgreementInfo>> {
            override fun onFailure(errorResponse: BusinessResponse?, response: ArrayList<AiAgreementInfo>?, errorMessage: String?) {
                callBackFunc?.invoke(null)
            }

            override fun onSuccess(errorResponse: BusinessResponse?, response: ArrayList<AiAgreementInfo>?, errorMessage: String?) {
                agreements = response
                // True only if every agreement has sign 2: signs [2, 2] give true and [2, 1] give
                // false; an empty list also gives true because all is true on empty, and a null
                // list gives false.
                savePrivacyAgree(agreements?.all { it.sign == 2 })
                callBackFunc?.invoke(response)
            }
        })
    }

    /**
     * Cold flow: each collection sends a new agree request, and the preference changes only on
     * success; a failure carries the server error message, which may be null.
     */
    fun agreePrivacy(isOn: Boolean): Flow<Result<Boolean?>> = callbackFlow {
        business.agreeAgreement(agree = isOn, listener = object : ResultListener<Boolean?> {
            override fun onFailure(errorResponse: BusinessResponse?, response: Boolean?, errorMessage: String?) {
                trySend(Result.failure(Exception(errorResponse?.errorMsg)))
            }

            override fun onSuccess(errorResponse: BusinessResponse?, response: Boolean?, errorMessage: String?) {
                savePrivacyAgree(isOn)
                trySend(Result.success(response))
            }
        })
        // Keeps the channel open after the single result is sent, so the flow completes only when
        // the collector cancels it.
        awaitClose { }
    }

    /**
     * Null is skipped so a null fetch result never erases cached data; non-null data replaces both
     * the memory and disk copies.
     */
    fun setRecommendData(contents: AIRecommendData?) {
        if (contents != null) {
            recommendData = contents
            diskRepo.saveRecommendData(contents)
        }
    }
}
