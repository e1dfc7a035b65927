/*
 * Gates mini app API calls behind user-granted scopes. continueAsync looks up the mini app and
 * skips all checks for widgets or apps where isTabSwitched is false. For APIs that need a scope,
 * it reads "scope" from the call params, normalizes it, rejects unregistered or unknown scopes,
 * and shows a permission dialog when the stored state is -1 or 1. For other APIs that list
 * required scopes, it requires them to have been granted earlier through the authorize flow. The
 * dialog's result listener ends the chain itself and records the choice in PermissionStateManager.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionDialog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * miniAppInfo is mutable so that onAppInfoChanged can swap it; it only supplies the id under which
 * dialog results are stored.
 */
class PermissionInterceptor(
    private var miniAppInfo: MiniAppInfo,
    private val isWidget: Boolean,
) : BaseInterceptor() {

    companion object {
        /**
         * Static helper that receives the interceptor explicitly and uses it for callbacks, the
         * config check and the id under which the state is stored.
         */
        private fun showPermissionDialog(
            activity: Activity,
            miniApp: MiniApp,
            scopeName: String,
            interceptor: PermissionInterceptor,
            originScopeName: String,
            interceptorCallback: InterceptorCallback?,
            callback: IGZLResultCallback2<String?>?,
        ) {
            val miniAppPermissionDialog = GZLPermissionDialog(activity, miniApp)
            // Called before the icon and display name are read for the dialog header.
            GZLMiniAppUtil.prepareMiniApp(miniApp)
            miniAppPermissionDialog.setAppInfo(miniApp.icon, miniApp.displayName ?: "")
            miniAppPermissionDialog.setScopeText(
                MiniAppScopeUtils.getScopeDescTitleByAppId(scopeName, miniApp.miniAppId) ?: ""
                , MiniAppScopeUtils.getScopeDescContentByAppId(scopeName, miniApp.miniAppId) ?: ""
            )
            miniAppPermissionDialog.setResultListener {
                if (it == true) {
                    // Checks the raw scope name from the params, while the state below is stored
                    // under the normalized name.
                    if (interceptor.hasScope(originScopeName)) {
                        // 再次判断配置内是否包含对应的权限
                        interceptorCallback?.onContinue() // 用户在弹窗内点击允许，且本地有该权限
                    } else {
                        // The user allowed the scope but the loaded config lacks it, so the call
                        // ends with a null success and the API is not run.
                        interceptor.callbackSuccess(callback, null)
                        interceptorCallback?.onConsumed()
                    }
                    // State 0 marks the scope as granted; the next call then skips the dialog and
                    // only rechecks the config.
                    PermissionStateManager.getInstance().setScopeState(scopeName, 0, interceptor.miniAppInfo.getMiniProgramId())
                } else {
                    interceptor.callbackError(callback, TUNIPluginError.MINIAPP_PERMISSION_DENIED_BY_USER)
                    interceptorCallback?.onConsumed()
                    // State -1 is stored, but continueAsync shows the dialog again for -1, so a
                    // denial does not stop later prompts.
                    PermissionStateManager.getInstance().setScopeState(scopeName, -1, interceptor.miniAppInfo.getMiniProgramId())
                }
                miniAppPermissionDialog.dismiss()
            }
            // Not cancelable, so the dialog can only be closed through the result listener, which
            // always ends the chain one way or the other.
            miniAppPermissionDialog.setCancelable(false)
            miniAppPermissionDialog.show()
        }
    }

    /**
     * A missing config or an empty scope list counts as no permission.
     */
    private fun hasScope(scopeName: String): Boolean {
        val targetScopeInfo = PermissionConfigLoader.instance.getTTTScopeInfo()
        return targetScopeInfo?.getScopes()?.takeIf { !it.isNullOrEmpty() }?.contains(scopeName) ?: false
    }

    private fun dispatchPermissionDialog(
        miniApp: MiniApp,
        scopeName: String?,
        originScopeName: String?,
        callback: IGZLResultCallback2<String?>?,
        interceptorCallback: InterceptorCallback?,
    ) {
        // Without a usable activity no dialog can be shown, so the call is rejected as a user
        // denial.
        val activity = miniApp.activity
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            GZLLog.debug("PermissionInterceptor", " Illegal Activity state, reject")
            callbackError(callback, TUNIPluginError.MINIAPP_PERMISSION_DENIED_BY_USER)
            interceptorCallback?.onConsumed()
            return
        }
        // Missing scope names let the call through without a prompt.
        if (scopeName == null || originScopeName == null) {
            interceptorCallback?.onContinue()
            return
        }
        // The dialog must be built and shown on the UI thread; the chain stays open until the user
        // answers.
        ThreadPoolManager.runOnUiThread {
            showPermissionDialog(activity, miniApp, scopeName, this, originScopeName, interceptorCallback, callback)
        }
    }

    /**
     * Always NEXT; all of the checking happens asynchronously in continueAsync.
     */
    override fun handle(info: InterceptorInfo, callback: IGZLResultCallback2<String?>?): DealAction = DealAction.NEXT

    override fun continueAsync(info: InterceptorInfo, callback: IGZLResultCallback2<String?>?, interceptorCallback: InterceptorCallback) {
        try {
            val miniAppId = info.miniAppId
            val context = info.context
            val miniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
            // An id with no running mini app skips every check and continues at the end.
            if (miniApp != null) {
                if (!miniApp.isTabSwitched() || isWidget) {
                    interceptorCallback.onContinue()
                    return
                }
                val map = PermissionStateManager.getInstance()
                if (map.requiresScopePermission(info.method, info.module)) {
                    // The scope comes from the "scope" field of the call params; normalizeScope
                    // may return null for names it does not recognize.
                    val rawScopeName = extractJsonField (info.params, "scope")
                    val scopeName = MiniAppScopeUtils.normalizeScope(rawScopeName)
                    // 检查权限是否合法
                    if (scopeName != null && !PermissionStateManager.getInstance().isScopeRegistered(scopeName, miniApp.miniAppId)) {
                        callbackError(callback, TUNIPluginError.MINIAPP_ILLEGAL_PERMISSION)
                        interceptorCallback.onConsumed()
                        return
                    }
                    if (scopeName == null) {
                        GZLLog.debugWithThrowable("PermissionInterceptor", "UnKnown MiniAppPermission Enum : $scopeName")
                        // An unknown or missing scope is rejected as an illegal permission and
                        // ends the call.
                        callbackError(callback, TUNIPluginError.MINIAPP_ILLEGAL_PERMISSION)
                        interceptorCallback.onConsumed()
                        return
                    }
                    val managerInternal = PermissionStateManager.getInstance()
                    val scopeCompareResult = managerInternal.getScopeState(scopeName, miniApp.getMiniAppId())
                    // 无状态和已拒绝时，均弹窗
                    if (scopeCompareResult == -1 || scopeCompareResult == 1) {
                        dispatchPermissionDialog(miniApp, scopeName, rawScopeName, callback, interceptorCallback)
                        return
                    }
                    // 同意/已授权，仍然需要检查是否有权限
                    if (scopeCompareResult == 0) {
                        // With state 0 the scope must still be present in the loaded config; if
                        // not, the call ends as a null success without running the API.
                        if (!hasScope(scopeName)) {
                            callbackSuccess(callback, null)
                            interceptorCallback.onConsumed()
                            return
                        }
                    }
                } else {
                    // APIs that do not take a scope prompt may still list scopes that must already
                    // have been granted; an empty list means there is nothing to check.
                    val map = PermissionStateManager.getInstance()
                    val requiredScopes = map.getScopesForApi(info.method, info.module)
                    if (requiredScopes.isNotEmpty()) {
                        val stateManager = PermissionStateManager.getInstance()
                        // All listed scopes must have been granted for this mini app id through
                        // the authorize API.
                        val hasAllPermissions = stateManager.isAuthorizeApplied(requiredScopes, miniApp.getMiniAppId())
                        if (!hasAllPermissions) {
                            callbackError(callback, TUNIPluginError.MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API)
                            interceptorCallback.onConsumed()
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception during the checks rejects the call as an illegal permission instead of
            // letting it through.
            e.printStackTrace()
            callbackError(callback, TUNIPluginError.MINIAPP_ILLEGAL_PERMISSION)
            interceptorCallback.onConsumed()
            return
        }
        // Reached only when no branch ended the chain, including the case where the state is 0 and
        // the scope is in the config.
        interceptorCallback.onContinue()
    }

    /**
     * Later dialog results are stored under the new info's program id.
     */
    override fun onAppInfoChanged(_miniAppInfo: MiniAppInfo) {
        this.miniAppInfo = _miniAppInfo
    }
}
