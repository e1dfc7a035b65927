/*
 * Provides a V8 environment for remote IDE debugging that hands almost all engine work to one
 * lazily created GZLServiceEnvironment. checkAppCompatible installs a remote bridge backed by
 * IDEJSHelper, records the mini app and delegates the check. initMiniApp initializes the delegate
 * and then injects a script that sets window.gzlConstant.ideRemote.version to '2'. startEngine
 * starts the delegate before the inherited start. reportError, onPageLoad and onPageReady do
 * nothing, and the V8-typed calls cast their callback arguments to V8Object.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.ide.engine.IDEJSHelper
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

@Suppress("UNCHECKED_CAST")
class GZLIDEV8RemoteEnvironment : GZLIDEV8Environment() {
    companion object {
        private const val TAG = "GZLIDEV8RemoteEnvironment"

        // Flags the JS side as running under the remote IDE
        private const val debugJs = """
            if(window.gzlConstant == undefined){
                window.gzlConstant = {};
            }
            if(window.gzlConstant.ideRemote == undefined){
                window.gzlConstant.ideRemote = {};
            }
            window.gzlConstant.ideRemote.version = '2'
          """
    }

    /**
     * The delegate is created on first access by whichever override touches it first, and that
     * single instance then serves every call.
     */
    private val proxy: GZLServiceEnvironment<V8, V8Object> by lazy {
        GZLServiceEnvironment.create()
    }

    override fun initMiniApp(info: MiniAppInfo) {
        // The delegate is initialized before the flag script is injected. The script creates
        // gzlConstant and ideRemote only when they are undefined, so existing fields survive, and
        // a failed injection is only logged.
        proxy.initMiniApp(info)
        invokeCallback(
            debugJs,
            "gzlConstant.ideRemote",
            object : IGZLResultCallback2<String> {
                override fun onError(result: String?) {
                    GZLLog.error(TAG, "inject IDERemote failed: $result")
                }

                override fun onSuccess(result: String?) {
                    GZLLog.debug(TAG, "inject IDERemote success")
                }
            })
    }

    override fun evaluateScript(script: JsScript?, callback: IGZLResultCallback2<String>?) {
        proxy.evaluateScript(script, callback)
    }

    override fun fetchEngineInfo(callback: IGZLResultCallback2<Any>?) {
        proxy.fetchEngineInfo(callback)
    }

    /**
     * The delay, interval flag and callback pass through to the delegate unchanged.
     */
    override fun callJsFunction(
        taskId: String?,
        delay: Int,
        bInterval: Boolean,
        callback: IGZLResultCallback<String>?
    ) {
        proxy.callJsFunction(taskId, delay, bInterval, callback)
    }

    override fun checkAppCompatible(miniApp: MiniApp?, callback: IGZLResultCallback<Boolean>?) {
        // A new bridge replaces jsBridgeApi on every call, before the delegate runs its check.
        // miniApp is stored only after the delegate call returns.
        jsBridgeApi = GZLIDERemoteJSBridgeJavaApiImpl(miniApp, IDEJSHelper())
        proxy.checkAppCompatible(miniApp, callback)
        GZLLog.debug(TAG, "createJSRuntime")
        this.miniApp = miniApp
    }

    override fun hasModule(script: String?, callback: IGZLResultCallback2<Boolean>?) {
        proxy.hasModule(script, callback)
    }

    override fun getJsVersion(callback: IGZLResultCallback2<String>?) {
        proxy.getJsVersion(callback)
    }

    override fun isEngineReady(): Boolean {
        // Readiness reflects only the delegate, not any state held by the superclass.
        return proxy.isEngineReady()
    }

    override fun onNavigate(pageId: String?) {
        proxy.onNavigate(pageId)
    }

    override fun postToWebview(
        eventName: String?,
        eventType: String?,
        eventParams: Map<String, *>?
    ) {
        proxy.postToWebview(eventName, eventType, eventParams)
    }

    override fun dispatchEvent(callbackId: Int, result: String?) {
        proxy.dispatchEvent(callbackId, result)
    }

    override fun injectProvider(
        jsPath: String?,
        jsProvider: IJSProvider?,
        callback: IGZLResultCallback2<String>?
    ) {
        proxy.injectProvider(jsPath, jsProvider, callback)
    }

    override fun runtime(): Any {
        // The delegate's runtime is returned, not one owned by this class.
        return proxy.runtime()
    }

    override fun startEngine() {
        // The delegate engine is started first, then the inherited startup runs.
        proxy.startEngine()
        super.startEngine()
    }

    override fun invokeCallback(
        script: String,
        tagName: String?,
        callback: IGZLResultCallback2<String>?
    ) {
        proxy.invokeCallback(script, tagName, callback)
    }

    /**
     * Errors reported here are dropped and reach neither the delegate nor the IDE.
     */
    override fun reportError(
        error: com.zenlanex.smart.gzlminiapp.core.api.ide.Error?,
        data: String?,
        callbackId: String?
    ) {
    }

    override fun notifyResult(pageId: String?, callbackId: Int, args: String?) {
        proxy.notifyResult(pageId, callbackId, args)
    }

    override fun sendApiResult(callback: Any?, callbackMethodName: String?, data: ApiResultSpec?) {
        // A null callback passes the cast. Any non-null value that is not a V8Object throws
        // ClassCastException before the delegate is reached.
        proxy.sendApiResult(callback as V8Object?, callbackMethodName, data)
    }

    override fun resetEngine() {
        proxy.resetEngine()
    }

    override fun loadScript(data: String?) {
        proxy.loadScript(data)
    }

    override fun registerProvider(
        jsProvider: IJSProvider?,
        tagName: String?,
        callback: IGZLResultCallback2<String>?
    ) {
        proxy.registerProvider(jsProvider, tagName, callback)
    }

    override fun sendEvent(eventName: String?, data: Any?, taskId: String?) {
        proxy.sendEvent(eventName, data, taskId)
    }

    /**
     * Page-load notifications stop here and are not forwarded to the delegate.
     */
    override fun onPageLoad(pageId: String?) {}
    override fun loadDebugJs(debugJsInfo: GZLDebugUtil.DebugJsInfo?) {
        proxy.loadDebugJs(debugJsInfo)
    }

    /**
     * Page-ready notifications are likewise not forwarded.
     */
    override fun onPageReady(pageId: String?) {
    }

    override fun onServiceLoaded() {
        proxy.onServiceLoaded()
    }

    override fun onRecover(pageId: String?) {
        proxy.onRecover(pageId)
    }

    override fun serviceInvoke(
        webViewId: String?,
        args: String?,
        callback: Any?
    ) {
        // The same V8Object cast applies here: null is allowed, and any other type fails before
        // delegation.
        proxy.serviceInvoke(webViewId, args, callback as V8Object?)
    }

    override fun execute(taskId: String?) {
        proxy.execute(taskId)
    }

}
