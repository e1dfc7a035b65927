package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import java.util.UUID

/**
 * The container's preloader (the IMiniAppPreload that GZLMiniAppManager hands its calls to, set when
 * the mini-app SDK starts): makes each mini app with its own page manager, and preloads its JS
 * service environment, reporting 90909090 (as the preload check reads it) once the engine runs, or
 * [ENGINE_UNAVAILABLE] when it can't start (it can't be made, or it can't make its runtime). A mini
 * app's navigation level tells the preload check whether to start a preload (0), wait for the running
 * one (1) or go on (2).
 */
class GZLMiniAppPreloader : IMiniAppPreload {

    @Volatile
    private var listener: IMiniAppPreload.OnPreloadListener? = null
    private var preloadedApp: MiniApp? = null

    override fun createMiniApp(miniAppId: String?, channelId: String?, ignoreChannelCache: Boolean, devType: Int, productId: String?): MiniApp {
        // Each made app logs under a trace of its own (the manager's call carries no trace id).
        val app = MiniApp(null, GZLWebViewPageManager(), UUID.randomUUID().toString())
        app.miniAppId = miniAppId
        app.scene = channelId
        app.setWebViewReady(ignoreChannelCache)
        app.appType = devType
        app.appAlias = productId
        return app
    }

    override fun preload(miniApp: MiniApp, preloadListener: IMiniAppPreload.OnPreloadListener?) {
        listener = preloadListener
        miniApp.navigationLevel = 1
        ThreadPoolManager.execute {
            val environment = try {
                GZLServiceEnvironment.create()
            } catch (e: Throwable) {
                GZLLog.error(TAG, "the JS engine can't start: $e")
                finish(miniApp, ENGINE_UNAVAILABLE)
                return@execute
            }
            environment.setMiniApp(miniApp)
            miniApp.jsEnvironment = environment
            // The engine makes its runtime on the service thread: where it can't (its native
            // library doesn't load), that thread ends before the preload is done.
            environment.workerThread.setUncaughtExceptionHandler { _, e ->
                GZLLog.error(TAG, "the JS engine can't start: $e")
                if (preloadedApp !== miniApp) {
                    ThreadPoolManager.runOnMainThread {
                        // with its thread gone, the mini app keeps no environment to release
                        if (miniApp.jsEnvironment === environment) {
                            miniApp.jsEnvironment = null
                        }
                    }
                    finish(miniApp, ENGINE_UNAVAILABLE)
                }
            }
            environment.runOnServiceThread {
                environment.attachApp(miniApp)
                preloadedApp = miniApp
                finish(miniApp, PRELOADED)
            }
        }
    }

    private fun finish(miniApp: MiniApp, progress: Int) {
        ThreadPoolManager.runOnMainThread {
            miniApp.navigationLevel = if (progress == PRELOADED) 2 else 0
            listener?.onPreloadProgress(progress)
        }
    }

    override fun obtainPreloadedApp(isForce: Boolean): MiniApp? {
        val app = preloadedApp
        preloadedApp = null
        // forced (a page that opens its own mini app, as the tab's page does): a new one when none is preloaded
        return app ?: if (isForce) createMiniApp(null, null, false, 1, null) else null
    }

    override fun setPreloadListener(preloadListener: IMiniAppPreload.OnPreloadListener?) {
        listener = preloadListener
    }

    override fun cancelPreload() {
        listener = null
    }

    override fun release() {
        listener = null
        preloadedApp = null
    }

    companion object {
        private const val TAG = "GZLMiniAppPreloader"

        /** A finished preload, as the preload check and the package download read it. */
        const val PRELOADED = 90909090

        /** The JS engine could not start (code chosen here, after the container's 100xx codes). */
        const val ENGINE_UNAVAILABLE = 10030
    }
}
