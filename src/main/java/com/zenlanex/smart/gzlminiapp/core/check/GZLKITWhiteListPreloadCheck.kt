/*
 * Starts a request for the KIT white list through GZLKitWhiteInterceptor and lets the entrance
 * chain continue at once.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 管控信息预加载，异步加载不会影响整体后续链路
 */
class GZLKITWhiteListPreloadCheck : BaseEntranceCheck() {
    override fun checkStep(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        // Both response callbacks are empty, so this step neither reads the result nor reports a
        // failure; builder and callback are not used.
        GZLKitWhiteInterceptor.requestKitWhiteList(object : OnResponseListener<MiniWhiteListInfoBean> {
            override fun onSuccess(
                bizResponse: BusinessResponseWrapper?,
                bizResult: MiniWhiteListInfoBean?,
                apiName: String?,
            ) {
            }

            override fun onFailure(
                bizResponse: BusinessResponseWrapper?,
                bizResult: MiniWhiteListInfoBean?,
                apiName: String?
            ) {
            }

        })
        //异步检查，不影响后续链路
        return CheckAction.TO_NEXT
    }

}
