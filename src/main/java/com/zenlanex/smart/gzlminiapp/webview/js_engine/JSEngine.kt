/*
 * Defines the engine contract, generic over a runtime type T and a value-handle type V.
 * Implementations create a helper and runtime, load and run scripts, register a bridge API for a
 * mini app or a service environment, and hold JS callbacks until results come back.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.webview.service.GZLJSBridgeService

interface JSEngine<T, V> {

    fun getEngineType(): JSEngineType

    /**
     * Supplies the helper that performs runtime creation, evaluation, compilation and handle
     * release.
     */
    fun createJsHelper(): JSHelper<T, V>

    fun createRuntime()

    fun getRuntime(): T?

    fun destroyRuntime()

    fun executeScript(script: JsScript, executeCallback: IExecuteCallBack?): Boolean

    fun onMiniAppUpdated(miniApp: MiniApp)

    /**
     * BaseJSEngine leaves this abstract, so each concrete engine must supply it.
     */
    fun applyJavaInfo(javaInfo: RegisterJavaInfo)

    fun loadScript(jsPath: String, jsProvider: IJSProvider?, executeCallback: IExecuteCallBack?): Boolean

    fun invokeCallback(callback: V?, callbackMethodName: String?, data: Any?)

    /**
     * Delivers a result to a callback saved earlier by storeCallback under the same index.
     */
    fun postCallbackResult(jsWorker: JSWorkerThread?, callbackId: Int, result: String)

    fun callServiceHandler(pageId: String?, callbackId: Int?, args: String?)

    /**
     * Returns the bridge API created by registerMiniApp or registerBridge.
     */
    fun getBridgeApi(): BaseGZLJSBridgeJavaApiImpl<T, V>

    fun isRuntimeRunning(): Boolean

    fun evalScript(script: String?, fileName: String?)

    fun registerMiniApp(miniApp: MiniApp?): RegisterJavaInfo?

    fun createBridgeApi(miniApp: MiniApp?, jsHelper: JSHelper<T, V>): BaseGZLJSBridgeJavaApiImpl<T, V>

    fun registerBridge(jsEnv: IServiceJSEnvironment<*, *>?): RegisterJavaInfo?

    fun createBridgeApiForService(jsEnv: IServiceJSEnvironment<*, *>?, jsHelper: JSHelper<T, V>): BaseGZLJSBridgeJavaApiImpl<T, V>

    /**
     * The index passed here is the callbackId later given to postCallbackResult.
     */
    fun storeCallback(webViewId: String, args: String, callback: V?, iInvokeIndex: Int)

    fun getBridgeService(): GZLJSBridgeService

}
