/*
 * Entrance-check step that makes sure the container's i18n resources are ready before the chain
 * continues. A forced check skips it. If the resources are already ready, it tracks a
 * "container_i18n_prepared" event and moves on at once. Otherwise it starts a load and returns
 * WAITING, and the load callback later either resumes the chain or ends it with an error.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class ContainerBaseI18NCheck : BaseEntranceCheck() {
    override fun checkStep(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>>?): CheckAction {
        // Forced launches skip both the ready test and the load.
        return if (builder.isForced) {
            CheckAction.TO_NEXT
        } else {
            if (GZLContainerI18n.isReady()) {
                GZLMiniAppTrackUtils.trackEvent("container_i18n_prepared",
                    builder.miniApp)
                return CheckAction.TO_NEXT
            } else {
                GZLContainerI18n.load(object : OnResponseListener<String> {
                    override fun onSuccess(
                        bizResponse: BusinessResponseWrapper?,
                        bizResult: String?,
                        apiName: String?
                    ) {
                        GZLMiniAppTrackUtils.trackEvent("container_i18n_prepared",
                            builder.miniApp)
                        // The step returned WAITING, so the chain resumes only here, through
                        // runNext with the same builder and callback.
                        runNext(builder, callback)
                    }

                    override fun onFailure(
                        bizResponse: BusinessResponseWrapper?,
                        bizResult: String?,
                        apiName: String?
                    ) {
                        // On failure the chain does not continue; the callback receives a false
                        // result carrying the response's error code and message, both null if
                        // there is no response.
                        val result =
                            GZLCheckResult<Any>(false, bizResponse?.errorCode,
                                bizResponse?.errorMsg, null)
                        callback?.onResult(result)
                    }
                })
                return CheckAction.WAITING
            }
        }
    }
}
