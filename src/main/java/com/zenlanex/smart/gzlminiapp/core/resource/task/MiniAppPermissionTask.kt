/*
 * Works out a per-app compliance flag and applies it to the MiniApp through setTabSwitched. The
 * flag is stored in GZLMMKVManager under a key built from the app id. When a stored value exists
 * it is used at once, the task completes, and a network check refreshes the stored value in the
 * background. On the first launch there is nothing stored yet, so the task waits for the network
 * check before it applies the flag and completes.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class MiniAppPermissionTask(container: TaskContainer) : Task<Unit>(container) {
    private val miniAppDelegate = newInputDelegate<MiniApp>()

    val miniApp by miniAppDelegate

    /**
     * The request object is created the first time a check is made, so a run that returns early
     * for a missing app id never builds it.
     */
    private val atop by lazy {
        GZLAtopRequest()
    }

    /**
     * The callback's second value is true only when the request succeeds and the body is exactly
     * true. A success with a null body gives (true, false), and any failure gives (false, false).
     */
    private fun fetchPermissionCompliance(miniAppId: String, callBack: (isSuccess: Boolean, isComplianceEnable: Boolean) -> Unit) {
        atop.checkAuth(miniAppId, object : OnResponseListener<Boolean> {
            override fun onSuccess(
                businessResponseWrapper: BusinessResponseWrapper?,
                t: Boolean?,
                apiName: String?
            ) {
                callBack(true, t == true)
            }

            override fun onFailure(
                businessResponseWrapper: BusinessResponseWrapper?,
                t: Boolean?,
                apiName: String?
            ) {
                callBack(false, false)
            }
        })
    }

    private fun savePermissionFlag(miniappId: String, isEnable: Boolean) {
        GZLMMKVManager.putBoolean(buildComplianceKey(miniappId), isEnable)
    }

    private fun buildComplianceKey(miniappId: String): String {
        return "p_compliance_key_$miniappId"
    }

    /**
     * Returns null when the key was never written, which keeps "never checked" apart from a stored
     * false. run relies on that difference.
     */
    private fun readPermissionFlag(miniappId: String): Boolean? {
        return if (GZLMMKVManager.contains2(buildComplianceKey(miniappId))) {
            GZLMMKVManager.getBoolean2(buildComplianceKey(miniappId))
        } else {
            null
        }
    }

    override fun run() {
        val miniApp = this.miniApp.requireValue()
        val appId = miniApp.miniAppId
        // Without an app id there is no key to read or request to make, so the task completes
        // without changing the tab state.
        if (appId.isNullOrEmpty()) {
            notifyComplete(Unit)
            return
        }
        miniApp.logManager?.logEvent(
            GZLLogErrorCode.CACHEPROMISSIONCONFIG_START,
            "MiniAppPermissionTask completed",
            mapOf("miniAppInfo" to miniApp.miniAppInfo)
        )
        val instancePermissionFlag = readPermissionFlag(appId)
        if (instancePermissionFlag != null) {
            miniApp.logManager?.logEvent(
                GZLLogErrorCode.CACHEPROMISSIONCONFIG_SUCCESS,
                "MiniAppPermissionTask completed",
                mapOf(
                    "miniAppInfo" to miniApp.miniAppInfo,
                    "isEnablePermission" to instancePermissionFlag
                )
            )
            // Use the cached flag now and only refresh the stored value in the background
            miniApp.setTabSwitched(instancePermissionFlag)
            // The refreshed value is saved whether or not the request succeeded, so a failed check
            // stores false, and the next launch reads that false. The current launch keeps using
            // the flag it already applied.
            fetchPermissionCompliance(appId) { isSuccess, isComplianceEnable ->
                savePermissionFlag(appId, isComplianceEnable)
            }
            // Completion happens before the refresh returns, so later tasks do not wait on the
            // network here.
            notifyComplete(Unit)
        } else {
            // Completion happens only inside the callback, so this path takes as long as the
            // request does.
            fetchPermissionCompliance(appId) { isSuccess, isComplianceEnable ->
                savePermissionFlag(appId, isComplianceEnable)
                miniApp.setTabSwitched(isComplianceEnable)
                notifyComplete(Unit)
            }
        }
    }
}
