/*
 * Implements IThingIntelligenceChannel over app services. Entry flags query
 * AbsIntelligenceStateService with fixed keys. Location support checks the current home's
 * coordinates. List loading goes through IntelligenceRepository, and card clicks go to the state
 * service. A missing service yields false for flags and no action for routing.
 * IntelligenceDataResultListener adapts network results to the channel callback.
 */
package com.tuya.smart.intelligence_bridge

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.dsl.base.ErrorInfo
import com.calverex.smart.dsl.usecase.intellgencebiz.model.ThingIntelligenceBean
import com.calverex.smart.dsl.usecase.intellgencebiz.usecase.IThingIntelligenceChannel
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService
import unnamed.IntelligenceBusiness
import unnamed.IntelligenceRepository
import unnamed.ResultCallbackWrapper
import com.calverex.smart.api.MicroContext
class TYIntelligenceChannel : IThingIntelligenceChannel {

    private var business: IntelligenceBusiness? = null

    /**
     * Returns false when the state service is absent, and otherwise the flag stored under the
     * given key.
     */
    private fun getEntryVisibility(name: String): Boolean {
        return (MicroContext.getService(
            AbsIntelligenceStateService::class.java.name
        ) as AbsIntelligenceStateService?)?.queryStateFlag(name) ?: false
    }

    override fun isFeatureEnabled(): Boolean {
        return getEntryVisibility("feature")
    }

    override fun isSecurityEnabled(): Boolean {
        return getEntryVisibility("security")
    }

    override fun isHealthCenterEnabled(): Boolean {
        return getEntryVisibility("health")
    }

    override fun isSportHealthEnabled(): Boolean {
        return getEntryVisibility("sports")
    }

    override fun isGatewayEntranceEnabled(): Boolean {
        return getEntryVisibility("gateway")
    }

    override fun isIpcEnabled(): Boolean {
        return getEntryVisibility("ipc")
    }

    override fun isPageVisible(): Boolean {
        return getEntryVisibility("container")
    }

    override fun isLocationEnabled(): Boolean {
        val home = (MicroContext.getService(
            AbsFamilyService::class.java.name
        ) as AbsFamilyService?)?.currentHome
        // Both coordinates must be non-zero: a home with lat 0.0 and lon 12.5 reports false.
        return home != null && home.lat != 0.0 && home.lon != 0.0
    }

    override fun load(useCache: Boolean, callback: IThingIntelligenceChannel.IIntelligenceDataCallback) {
        // The listener is wrapped before being handed to the repository, and the cache flag is
        // passed through unchanged.
        IntelligenceRepository.repository.fetchList(
            null, useCache, ResultCallbackWrapper(
                IntelligenceDataResultListener(callback)
            )
        )
    }

    override fun route(cardId: String?) {
        (MicroContext.getService(
            AbsIntelligenceStateService::class.java.name
        ) as AbsIntelligenceStateService?)?.handleCardClick(cardId)
    }

    class IntelligenceDataResultListener(
        private val callback: IThingIntelligenceChannel.IIntelligenceDataCallback
    ) : Business.ResultListener<List<ThingIntelligenceBean>?> {
        override fun onFailure(
            bizResponse: BusinessResponse?,
            result: List<ThingIntelligenceBean>?,
            apiName: String?
        ) {
            // Code and message stay null when no business response is supplied.
            val errorInfo = ErrorInfo()
            errorInfo.code = bizResponse?.errorCode
            errorInfo.message = bizResponse?.errorMsg
            callback.onError(errorInfo)
        }

        // An empty result is reported as a failure.
        override fun onSuccess(
            bizResponse: BusinessResponse?,
            result: List<ThingIntelligenceBean>?,
            apiName: String?
        ) {
            // A null list also counts as failure, and the error then carries whatever code and
            // message the successful response holds.
            if (result == null || result.isEmpty()) {
                onFailure(bizResponse, result, apiName)
            } else {
                callback.onSuccess(result)
            }
        }
    }
}
