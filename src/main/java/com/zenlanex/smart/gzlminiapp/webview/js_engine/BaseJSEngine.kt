/*
 * Runs JavaScript in a runtime of type T whose values are handles of type V, and hands every
 * engine operation to the helper that the subclass returns from createJsHelper. createRuntime must
 * run first: each entry point checks isRuntimeAlive and either does nothing or reports an error
 * when the runtime is missing. loadScript tries cached bytecode, then freshly compiled bytecode,
 * then plain source. storeCallback keeps JS callback handles in a concurrent map keyed by invoke
 * index, postCallbackResult consumes them on a worker thread, and destroyRuntime releases whatever
 * is left. The first of registerMiniApp and registerBridge to run creates the bridge API, and
 * later calls reuse it.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.webview.service.GZLJSBridgeService
import java.io.File
import java.util.concurrent.ConcurrentHashMap

abstract class BaseJSEngine<T, V> : JSEngine<T, V> {

    /**
     * Lazy, so the abstract getEngineType runs on first use rather than while the base class is
     * being constructed.
     */
    protected val tag by lazy { getEngineType().name }

    /**
     * Built once from the subclass's bridge class. getBridgeService and both registration methods
     * share this one instance.
     */
    private val jsBridgeService: GZLJSBridgeService by lazy {
        GZLJSBridgeService(getBridgeClass())
    }

    /**
     * Every runtime operation in this class goes through this helper, so createJsHelper must not
     * depend on the runtime already existing.
     */
    protected val jsHelper by lazy { createJsHelper() }

    abstract fun getBridgeClass(): Class<*>

    /**
     * Returning true makes loadScript try the bytecode paths before evaluating source. The default
     * false goes straight to source evaluation.
     */
    open fun shouldUseQuickJs(): Boolean {
        return false
    }

    /**
     * Null before createRuntime and after destroyRuntime, which makes isRuntimeRunning false.
     */
    private var runtime: T? = null

    /**
     * Set by whichever registration method runs first. getBridgeApi throws until one of them has
     * run.
     */
    private var bridgeApi: BaseGZLJSBridgeJavaApiImpl<T, V>? = null

    // Pending JS callbacks keyed by invoke index
    private val callbacks = ConcurrentHashMap<Int, V>()

    protected fun getCurrentRuntime(): T? = runtime

    /**
     * initRuntime runs only when the helper actually returned a runtime.
     */
    override fun createRuntime() {
        GZLLog.info(tag, "createJSRuntime")
        runtime = jsHelper.createRuntime()
        runtime?.let {
            jsHelper.initRuntime(it)
        }
    }

    override fun getRuntime(): T? = runtime

    /**
     * Stored callbacks are released while the runtime still exists, then the runtime is destroyed
     * if alive. Clearing the field makes every later call see a dead runtime.
     */
    override fun destroyRuntime() {
        GZLLog.info(tag, "destroyJSRuntime")
        bridgeApi?.release()
        callbacks.forEach { (_, value) -> jsHelper.release(value) }
        callbacks.clear()
        if (jsHelper.isRuntimeAlive(runtime)) {
            jsHelper.destroyRuntime(runtime)
        }
        runtime = null
    }

    /**
     * Both the looked-up child function and the callback are released after the call. An undefined
     * callback returns early and is not released. A null method name looks up the child named by
     * an empty string.
     */
    override fun invokeCallback(callback: V?, callbackMethodName: String?, data: Any?) {
        if (!jsHelper.isRuntimeAlive(runtime)) {
            jsHelper.release(callback)
            return
        }
        if (jsHelper.isUndefined(callback)) return
        val fn = jsHelper.getChild(callback, callbackMethodName ?: "")
        jsHelper.callFunction(runtime!!, fn!!, data)
        jsHelper.release(fn)
        jsHelper.release(callback)
    }

    /**
     * Calls window.__gzlServiceHandlerBack__(pageId, callbackId) to build a callback object, then
     * passes it with args to window.gzlJSBridge.serviceHandler. Any exception, including one from
     * a missing property hitting !!, is logged and swallowed. The finally block releases all six
     * handles, including ones still null.
     */
    override fun callServiceHandler(pageId: String?, callbackId: Int?, args: String?) {
        if (!jsHelper.isRuntimeAlive(runtime)) return
        var global: V? = null
        var hostObj: V? = null
        var callbackObj: V? = null
        var fn: V? = null
        var serviceObj: V? = null
        var serviceFn: V? = null
        try {
            global = jsHelper.getGlobalObject(runtime)
            hostObj = jsHelper.getChild(global,"window")
            fn = jsHelper.getChild(hostObj!!,"__gzlServiceHandlerBack__")
            callbackObj = jsHelper.callFunction(runtime!!, fn!! , pageId, callbackId)
            serviceObj = jsHelper.getChild(hostObj,"gzlJSBridge")
            serviceFn = jsHelper.getChild(serviceObj!!,"serviceHandler")
            jsHelper.callFunction(runtime!!, serviceFn!!, args, callbackObj)
        } catch (e: Exception) {
            GZLLog.debug("serviceHandler", "${e}")
            e.printStackTrace()
        } finally {
            jsHelper.release(global)
            jsHelper.release(hostObj)
            jsHelper.release(fn)
            jsHelper.release(callbackObj)
            jsHelper.release(serviceFn)
            jsHelper.release(serviceObj)
        }
    }

    /**
     * The jsEnv argument only matters on the first registration, because an existing bridge API is
     * reused.
     */
    override fun registerBridge(jsEnv: IServiceJSEnvironment<*, *>?): RegisterJavaInfo? {
        if (bridgeApi==null) {
            bridgeApi = createBridgeApiForService(jsEnv, jsHelper)
        }
        return jsBridgeService.getServiceBridge(bridgeApi)
    }

    /**
     * Whatever callback is already stored under the index is released first, so reusing an index
     * frees the old value. The incoming handle is duplicated and the original released, so the map
     * owns its own copy. A null or undefined callback stores nothing, and the old one is
     * released with its map entry removed.
     */
    override fun storeCallback(webViewId: String, args: String, callback: V?, iInvokeIndex: Int) {
        val oldCallback = callbacks.remove(iInvokeIndex)
        jsHelper.release(oldCallback)
        if (callback != null && "undefined" != callback.toString()) {
            val duplicate = jsHelper.duplicate(callback)
            jsHelper.release(callback)
            callbacks[iInvokeIndex] = duplicate
        }
    }

    override fun getBridgeService(): GZLJSBridgeService {
        return jsBridgeService
    }

    /**
     * Returns true only when runScriptSync completes. "--0" marks a stopped engine and "--4" a
     * script exception, each reported through a single onError call.
     */
    override fun executeScript(script: JsScript, executeCallback: IExecuteCallBack?): Boolean {
        val errorMessage = StringBuilder("")
        if (!isRuntimeRunning()) {
            errorMessage.append("execute error --0, js Engine is not running")
            executeCallback?.onError(errorMessage.toString())
            return false
        }
        try {
            runScriptSync(script)
            executeCallback?.onSuccess()
            return true
        } catch (t: Exception) {
            GZLLog.debug("launch step", "executeVoidScriptSync(script) running fail: ${t}")
            errorMessage.appendLine().append("execute error --4,${t}")
            executeCallback?.onError(errorMessage.toString())
            return false
        }
    }

    override fun onMiniAppUpdated(miniApp: MiniApp) {
        bridgeApi?.updateMiniApp(miniApp)
    }

    /**
     * Error texts accumulate and a single onError is sent only if every path fails. For "a.js"
     * with bytecode enabled, the order is: run "a.js.quickjs" if present (--1); otherwise compile
     * the source (--2); start an asynchronous cache write and run the new bytecode (--3); finally
     * evaluate the source text (--4).
     */
    override fun loadScript(jsPath: String, jsProvider: IJSProvider?, executeCallback: IExecuteCallBack?): Boolean {
        val errorMessage = StringBuilder("")
        if (!isRuntimeRunning()) {
            errorMessage.append("execute error --0, js Engine is not running")
            executeCallback?.onError(errorMessage.toString())
            return false
        }
        var cacheJSContent: String? = null
        if (shouldUseQuickJs()) {
            // Precompiled bytecode is cached next to the script with a ".quickjs" suffix
            val cacheQuickJSPath = "$jsPath.quickjs"
            val cacheQuickJsFile = File(cacheQuickJSPath)
            if (cacheQuickJsFile.exists()) {
                try {
                    val source = GZLFileUtils.readBytes(cacheQuickJsFile)
                    runBytecode(source)
                    executeCallback?.onSuccess()
                    return true
                } catch (t: Exception) {
                    t.printStackTrace()
                    errorMessage.appendLine().append("execute error --1,$cacheQuickJSPath,$t")
                }
            }
            // Script text from the provider wins. The file at jsPath is read only when the
            // provider has none.
            cacheJSContent = jsProvider?.script
            if (TextUtils.isEmpty(cacheJSContent)) {
                cacheJSContent = GZLFileUtils.readText(jsPath)
            }
            if (!TextUtils.isEmpty(cacheJSContent)) {
                var bytecode: ByteArray? = null
                try {
                    bytecode = compileScript(cacheJSContent, jsPath)
                } catch (t: Exception) {
                    t.printStackTrace()
                    errorMessage.appendLine().append("execute error --2,$cacheQuickJSPath,$t")
                }
                if (bytecode != null) {
                    // The cache file is written on a pool thread, so the bytecode runs at once
                    // without waiting for disk I/O.
                    ThreadPoolManager.execute {
                        writeQuickJsCache(bytecode, cacheQuickJSPath)
                    }
                    try {
                        runBytecode(bytecode)
                        executeCallback?.onSuccess()
                        return true
                    } catch (t: Exception) {
                        t.printStackTrace()
                        errorMessage.appendLine().append("execute error --3,$cacheQuickJSPath,$t")
                    }
                }
            }
        }
        // When bytecode is disabled, no source has been read yet, so it is fetched here. On the
        // fallback from a failed bytecode path, the text already read is reused.
        if (TextUtils.isEmpty(cacheJSContent)) {
            cacheJSContent = jsProvider?.script
        }
        if (TextUtils.isEmpty(cacheJSContent)) {
            cacheJSContent = GZLFileUtils.readText(jsPath)
        }
        if (!TextUtils.isEmpty(cacheJSContent)) {
            try {
                evalScript(cacheJSContent, jsPath)
                executeCallback?.onSuccess()
                return true
            } catch (t: Exception) {
                GZLLog.debug("launch step", "executeVoidScriptSync(script) running fail: ${t}")
                errorMessage.appendLine().append("execute error --4,$t")
            }
        } else {
            errorMessage.appendLine().append("cacheJSContent is empty")
        }
        executeCallback?.onError(errorMessage.toString())
        return false
    }

    private fun writeQuickJsCache(serviceByteCompile: ByteArray, quickJSPath: String) {
        GZLFileUtils.writeBytes(serviceByteCompile, quickJSPath)
    }

    /**
     * The entry leaves the map at once on the calling thread, while the handle itself is used and
     * released later on the worker. When either the handle or the worker is null, the entry is
     * only removed.
     */
    override fun postCallbackResult(jsWorker: JSWorkerThread?, callbackId: Int, result: String) {
        val path = callbacks[callbackId]
        if (path != null && jsWorker != null) {
            jsWorker.post {
                if (!ensureCallbackReady(path, true)) return@post
                dispatchResult(path, result)
            }
        }
        callbacks.remove(callbackId)
    }

    /**
     * A dead runtime always causes a release. An invalid handle is released only when
     * releaseOnMissing is true, and null counts as false.
     */
    private fun ensureCallbackReady(
        callback: V,
        releaseOnMissing: Boolean?
    ): Boolean {
        if (!jsHelper.isRuntimeAlive(runtime)) {
            jsHelper.release(callback)
            return false
        }
        if (!jsHelper.isValid(callback)) {
            if (releaseOnMissing == true) {
                jsHelper.release(callback)
            }
            return false
        }
        return true
    }

    /**
     * The callback is released once it has been called. An undefined callback returns without a
     * call or a release.
     */
    private fun dispatchResult(callback: V, result: String) {
        // An undefined result is delivered to JS as an empty object
        val payload = if ("undefined" == result) "{}" else result
        if (jsHelper.isUndefined(callback)) return
        jsHelper.callFunction(runtime!!, callback, payload)
        jsHelper.release(callback)
    }

    /**
     * Throws NullPointerException until registerMiniApp or registerBridge has created the bridge
     * API.
     */
    override fun getBridgeApi(): BaseGZLJSBridgeJavaApiImpl<T, V> = bridgeApi!!

    override fun isRuntimeRunning(): Boolean  = jsHelper.isRuntimeAlive(runtime)

    override fun evalScript(script: String?, tagName: String?) {
        jsHelper.evaluate(runtime,script,tagName)
    }

    override fun registerMiniApp(miniApp: MiniApp?): RegisterJavaInfo? {
        if (bridgeApi==null) {
            bridgeApi = createBridgeApi(miniApp, jsHelper)
        }
        return jsBridgeService.getServiceBridge(bridgeApi)
    }

    /**
     * loadScript does not use this method, so overriding it affects only executeScript.
     */
    open fun runScriptSync(script: JsScript) {
        jsHelper.executeScript(runtime,script)
    }

    /**
     * Overrides change the bytecode that loadScript both runs and writes to the ".quickjs" cache
     * file.
     */
    open fun compileScript(js: String?, fileName: String?): ByteArray? {
        return jsHelper.compile(runtime,js, fileName)
    }

    /**
     * Used for both cached and freshly compiled bytecode in loadScript.
     */
    open fun runBytecode(byteArray: ByteArray?) {
        jsHelper.executeBytecode(runtime,byteArray)
    }

}
