package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionDialog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * Permission check interceptor
 * Checks API-level permissions and open permission check status
 * Shows a permission dialog when the user has to decide on a scope
 */
class PermissionInterceptor : BaseMiniAppInterceptor(true), Loggable by Tag("PermissionInterceptor") {

    /**
     * The singleton holds scope state per mini-app id, so decisions stored here outlive this
     * interceptor.
     */
    private val stateManager: PermissionStateManager = PermissionStateManager.getInstance()

    override fun intercept(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        // Open permission check
        return if (stateManager.requiresScopePermission(context.method, context.module)) {
            // Calls that take a scope parameter go through the scope flow, which may show a
            // dialog; all other calls only check that the scopes they need were applied for
            // through applyAuthorize.
            checkScopePermission(context, chain)
        } else {
            // API-level permission check
            checkAuthorizeApplied(context, chain)
        }
    }

    /**
     * API-level permission check
     * Checks whether applyAuthorize has been applied for this permission
     */
    private fun checkAuthorizeApplied(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        val scopes = stateManager.getScopesForApi(context.method, context.module)
        // An API that maps to no scopes always passes this check.
        if (scopes.isNotEmpty() && !stateManager.isAuthorizeApplied(scopes, context.miniAppId)) {
            return context.failDeferred(TUNIPluginError.MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API)
        }
        return chain.proceed(context)
    }

    /**
     * Open permission check
     * 1. Normalize permission code compatibility
     * 2. Check whether it is registered
     * 3. Get the registration status
     * 4. Judge based on the registration status
     */
    private fun checkScopePermission(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        // Extract and normalize the permission code
        val scopeObj = context.params?.get("scope")
        // A missing or non-string scope becomes null, and normalizeScope then decides; a null
        // result is rejected.
        val scopeName = scopeObj as? String

        // Compatibility: check both old and new codes
        val normalizedScope = MiniAppScopeUtils.normalizeScope(scopeName)
        if (normalizedScope == null || !stateManager.isScopeRegistered(normalizedScope, context.miniAppId)) {
            return context.failDeferred(TUNIPluginError.MINIAPP_ILLEGAL_PERMISSION)
        }

        val state = stateManager.getScopeState(normalizedScope, context.miniAppId)
        // State values: 0 means granted, -1 and 1 mean the user must decide, and any other value
        // proceeds.
        when (state) {
            0 -> {
                // Allowed: first check the locally configured enabled permission list
                if (!isScopeInConfig(normalizedScope)) {
                    // Granted but absent from the local config: the call succeeds with a null
                    // result and the real handler is not invoked.
                    return context.successDeferred(null)
                }
                return chain.proceed(context)
            }
            -1, 1 -> {
                // Need to display permission dialog
                return showPermissionDialog(context, chain, normalizedScope)
            }
            else -> {
                return chain.proceed(context)
            }
        }
    }

    /**
     * Checks whether the permission scope exists in the local configuration.
     */
    private fun isScopeInConfig(scopeName: String): Boolean {
        val scopeInfo = PermissionConfigLoader.instance.getTTTScopeInfo()
        if (scopeInfo != null && !scopeInfo.scopes.isNullOrEmpty()) {
            return scopeInfo.scopes.contains(scopeName)
        }
        return false
    }

    /**
     * Displays the permission dialog
     */
    private fun showPermissionDialog(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>,
        scopeName: String
    ): Deferred<InvokeResult<Any>> {
        val miniApp = context.miniApp
        // The dialog is tied to this activity; the check below stops it from showing on a window
        // that is finishing or destroyed.
        val activity = miniApp.activity

        // Check if Activity is alive
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            if (isLoggable(LogType.W)) {
                warn("Failed to show permission dialog: Activity is not alive")
            }
            return context.failDeferred(TUNIPluginError.ACTIVITY_IS_INVALID)
        }

        return object : Deferred<InvokeResult<Any>>() {
            override fun onEvaluate(callback: ValueCallback<InvokeResult<Any>>) {
                // The dialog is built and shown on the activity's UI thread.
                activity.runOnUiThread {
                    showScopeDialog(activity, miniApp, scopeName, context, this@PermissionInterceptor, chain, callback)
                }
            }

            private fun showScopeDialog(
                activity: Activity,
                miniApp: MiniApp,
                scopeName: String,
                context: MiniAppInvokeContext,
                interceptor: PermissionInterceptor,
                chain: InvokeChain<MiniAppInvokeContext, Any>,
                callback: ValueCallback<InvokeResult<Any>>
            ) {
                val dialog = GZLPermissionDialog(activity, miniApp)
                dialog.setAppInfo(miniApp.getIcon(), miniApp.getDisplayName() ?: "")
                val scopeTitle = MiniAppScopeUtils.getScopeDescTitle(scopeName, context.miniApp) ?: ""
                val scopeDescription = MiniAppScopeUtils.getScopeDescContent(scopeName, context.miniApp) ?: ""
                dialog.setScopeText(scopeTitle, scopeDescription)
                dialog.setResultListener { isGranted ->
                    handleDialogResult(interceptor, scopeName, chain, context, callback, dialog, isGranted)
                }
                // The dialog cannot be cancelled, so the callback only fires through the result
                // listener.
                dialog.setCancelable(false)
                dialog.show()
            }

            private fun handleDialogResult(
                interceptor: PermissionInterceptor,
                scopeName: String,
                chain: InvokeChain<MiniAppInvokeContext, Any>,
                context: MiniAppInvokeContext,
                callback: ValueCallback<InvokeResult<Any>>,
                dialog: GZLPermissionDialog,
                isGranted: Boolean?
            ) {
                val result: Int
                // A null result from the dialog counts as a denial.
                if (isGranted == true) {
                    // Granted: also check if the scope exists in the configuration
                    if (interceptor.isScopeInConfig(scopeName)) {
                        // The rest of the chain runs and its result is passed to callback.
                        chain.proceed(context).evaluate(callback)
                    } else {
                        callback.onValue(context.successResult(null))
                    }
                    result = 0
                } else {
                    // Permission denied by user
                    callback.onValue(context.errorResult(TUNIPluginError.MINIAPP_PERMISSION_DENIED_BY_USER))
                    result = -1
                }

                // Store permission state
                interceptor.stateManager.setScopeState(scopeName, result, context.miniAppId)
                dialog.dismiss()
            }
        }
    }
}
