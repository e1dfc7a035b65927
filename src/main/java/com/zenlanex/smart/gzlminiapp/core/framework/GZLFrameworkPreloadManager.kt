/*
 * Keeps up to two pre-created JS service environments, one ray-type and one default, in a
 * double-checked-locking singleton. preInjectWebView marks each present environment as ready and
 * injects a web view id into it. updateEnvironmentService then hands a ready environment of the
 * matching type to a mini app. It clears that slot so each environment is used once, then runs the
 * full framework injection. The pre-create callbacks clear a slot when building its environment
 * fails.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.webview.js.GZLServiceInjectManager
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

class GZLFrameworkPreloadManager private constructor() :
    IGZLFrameworkPreload {

    companion object {
        internal const val TAG = "GZLFrameworkPreloadManager"

        /**
         * Volatile makes the write inside the lock visible to threads that read it on the unlocked
         * first check.
         */
        @Volatile
        private var instance: GZLFrameworkPreloadManager? = null

        @JvmStatic
        fun getInstance(): GZLFrameworkPreloadManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = GZLFrameworkPreloadManager()
                    }
                }
            }
            return instance!!
        }

    }


    internal var rayEnvironment: GZLServiceEnvironment<V8, V8Object>? = null

    internal var defaultEnvironment: GZLServiceEnvironment<V8, V8Object>? = null

    /**
     * An environment maps to true only after preInjectWebView; only environments marked this way
     * are handed out.
     */
    private var environmentStates =
        mutableMapOf<GZLServiceEnvironment<V8, V8Object>, Boolean>() // 环境状态标记


    /**
     * 排除注入的脚本
     */
    override fun getExcludedScripts(miniApp: MiniApp): List<String> {
        GZLLog.debug(
            TAG, "excludeScripts isUsePreload: ${miniApp.isCustomEnv()}",
        )
        if (!miniApp.isCustomEnv()) {
            return emptyList()
        }
        return if (miniApp.config.isMiniAppRayType()) {
            GZLFrameworkConfig.preloadBean?.ray ?: emptyList()
        } else {
            GZLFrameworkConfig.preloadBean?.default ?: emptyList()
        }
    }


    /**
     * 预注入
     */
    override fun preInjectWebView(webViewId: String) {
        GZLLog.debug(
            TAG, "preInjectWebViewId $webViewId",
        )
        // A null slot is skipped, so with neither environment present nothing is marked or
        // injected.
        val environments = listOf(rayEnvironment, defaultEnvironment)
        environments.forEach { env ->
            env?.let {
                environmentStates[it] = true
                GZLServiceInjectManager.getOrCreate().injectWebViewId(webViewId, it)
            }
        }
    }


    /**
     * Does nothing if the mini app's view is already loaded, and the mini app is marked loaded on
     * a handover. So a second call for the same mini app returns early. If no ready environment of
     * the matching type exists, the callback is not invoked.
     */
    fun updateEnvironmentService(miniApp: MiniApp, callback: IGZLResultCallback2<Any>?) {
        if (miniApp.isViewLoaded()) return

        GZLLog.debug(
            TAG,
            "updateEnvironmentService rayType: ${miniApp.config.isMiniAppRayType()} ray: ${rayEnvironment != null}, default: ${defaultEnvironment != null}"
        )
        if (miniApp.config.isMiniAppRayType()) {
            rayEnvironment?.let { env ->
                if (environmentStates[env] == true) {
                    // The environment is bound to the mini app before the slot is cleared. The
                    // slot is cleared so no other mini app can receive the same environment.
                    env.setMiniApp(miniApp)
                    miniApp.setJsEnvironment(env)
                    environmentStates.remove(env)
                    rayEnvironment = null
                    preloadFramework(miniApp, callback)
                    miniApp.markViewLoaded()
                    return
                }
            }
        }
        if (!miniApp.config.isMiniAppRayType()) {
            defaultEnvironment?.let { env ->
                if (environmentStates[env] == true) {
                    env.setMiniApp(miniApp)
                    miniApp.setJsEnvironment(env)
                    environmentStates.remove(env)
                    defaultEnvironment = null
                    preloadFramework(miniApp, callback)
                    miniApp.markViewLoaded()
                    return
                }
            }
        }
    }

    /**
     * 运行时注入
     */
    private fun preloadFramework(miniApp: MiniApp, callback2: IGZLResultCallback2<Any>?) {
        GZLLog.debug(
            TAG,
            "dynamicInject",
        )
        (miniApp.jsEnvironment as GZLServiceEnvironment<V8, V8Object>).attachApp(miniApp)
        GZLServiceInjectManager.getOrCreate().injectAll(
            miniApp,
            miniApp.jsEnvironment,
            object : IGZLResultCallback2<String> {
                override fun onSuccess(result: String?) {
                    GZLLog.debug(
                        TAG,
                        "dynamicInject success",
                    )
                    callback2?.onSuccess(null)
                }

                override fun onError(result: String?) {
                    GZLLog.debug(
                        TAG,
                        "dynamicInject fail $result",
                    )
                    callback2?.onError(result)
                }
            })
    }
}
