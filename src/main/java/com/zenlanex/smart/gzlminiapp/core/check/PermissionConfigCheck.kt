/*
 * Decides whether a mini app's tab counts as compliant and applies that through setTabSwitched,
 * backed by a per-app boolean cache in GZLMMKVManager. checkStep reads the cache first. A hit is
 * applied at once and refreshed in the background, so the chain goes on without waiting. A miss
 * waits for checkAuth, then stores and applies the answer before calling runNext. The refresh and
 * the first request share one lazily built GZLAtopRequest.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class PermissionConfigCheck : BaseEntranceCheck() {

    private fun complianceKey(miniappId: String): String = "$COMPLIANCE_KEY_PREFIX$miniappId"

    /**
     * Returns null when the key was never written, which keeps "unknown" apart from a stored
     * false. For example, id "a1" reads the key p_compliance_key_a1.
     */
    private fun readCompliance(miniappId: String) =
        if (GZLMMKVManager.contains2(complianceKey(miniappId))) {
            GZLMMKVManager.getBoolean2(complianceKey(miniappId))
        } else {
            null
        }

    private fun saveCompliance(miniappId: String, isEnable: Boolean) {
        GZLMMKVManager.putBoolean(complianceKey(miniappId), isEnable)
    }

    /**
     * The background refresh only updates the cache, so its value shows on the next entry. For
     * example, if the cache holds true and the server now answers false, the tab stays true this
     * time and turns false next time.
     */
    private fun requestCompliance(miniappId: String) {
        atop.checkAuth(miniappId, object : OnResponseListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponseWrapper?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // 此处不必重复通知tab是否合规状态
                saveCompliance(miniappId, false)
            }

            override fun onSuccess(
                bizResponse: BusinessResponseWrapper?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // 此处不必重复通知tab是否合规状态
                saveCompliance(miniappId, bizResult == true)
            }
        })
    }

    private val atop by lazy {
        GZLAtopRequest()
    }

    override fun checkStep(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        val miniAppId = builder?.miniAppId
        // Without an id no cache key can be built, so the check lets the launch through.
        if (builder == null || miniAppId.isNullOrEmpty()) {
            // 这里如果获取不到miniAppId，则校验无法控制，跳过
            return CheckAction.TO_NEXT
        }
        val cacheResult = readCompliance(miniAppId)
        if (cacheResult != null) {
            // 直接通知缓存，并发起请求
            builder.miniApp?.setTabSwitched(cacheResult)
            requestCompliance(miniAppId)
            return CheckAction.TO_NEXT
        }
        atop.checkAuth(miniAppId, object : OnResponseListener<Boolean> {
            // A failed first request is stored as false, so later entries treat the app as
            // non-compliant until a refresh succeeds.
            override fun onFailure(
                bizResponse: BusinessResponseWrapper?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // 首次进入，缓存fail
                saveCompliance(miniAppId, false)
                // 以最新结果，通知tab是否合规
                builder.miniApp?.setTabSwitched(false)
                runNext(builder, callback)
            }

            override fun onSuccess(
                bizResponse: BusinessResponseWrapper?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // 首次进入，缓存最新
                saveCompliance(miniAppId, bizResult == true)
                // 以最新结果，通知tab是否合规
                builder.miniApp?.setTabSwitched(bizResult == true)
                runNext(builder, callback)
            }
        })
        return CheckAction.WAITING
    }

    companion object {
        private const val COMPLIANCE_KEY_PREFIX = "p_compliance_key_"
    }
}
