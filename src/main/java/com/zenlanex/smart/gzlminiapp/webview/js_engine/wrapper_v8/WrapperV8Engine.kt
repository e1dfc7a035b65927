/*
 * Connects the V8 Java bindings to the base JS engine. It supplies a WrapperV8Helper and bridge
 * objects built on that helper. It also ties a MemoryManager to the runtime's lifetime: the
 * manager exists only between createRuntime and destroyRuntime, and it is released before the base
 * class closes the runtime. applyJavaInfo exposes the methods of a Java object to scripts as one
 * named global object.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager

/**
 * 基于 WrapperV8 的小程序 JS 执行引擎实现。
 *
 * 负责：
 * - 为 V8Runtime 创建 MemoryManager，并随运行时释放；
 * - 创建 JS Bridge（GZLWrapperV8JSBridgeJavaApi）；
 * - 对 Java 对象进行 JS 方法注册。
 */
class WrapperV8Engine : BaseJSEngine<V8, V8Object>() {
    /**
     * Holds a value only while a runtime exists, and tracks the V8 handles created during that
     * time.
     */
    private var memoryManager: MemoryManager? = null

    override fun getBridgeClass(): Class<*> = V8Object::class.java

    override fun createBridgeApi(
        miniApp: MiniApp?,
        jsHelper: JSHelper<V8, V8Object>,
    ): GZLWrapperV8JSBridgeJavaApi = GZLWrapperV8JSBridgeJavaApi(miniApp, jsHelper)

    override fun createJsHelper(): WrapperV8Helper = WrapperV8Helper()

    override fun createRuntime() {
        // The base class creates the runtime, so the MemoryManager can only be attached after this
        // call.
        super.createRuntime()
        memoryManager = MemoryManager(getRuntime())
    }

    override fun destroyRuntime() {
        // Runs before super.destroyRuntime, so the handles it tracks are released while the
        // runtime is still open.
        memoryManager?.release()
        memoryManager = null
        super.destroyRuntime()
    }

    /**
     * 获取引擎类型。
     *
     * @return 当前引擎类型为 WrapperV8
     */
    override fun getEngineType(): JSEngineType = JSEngineType.WrapperV8

    override fun createBridgeApiForService(
        jsEnv: IServiceJSEnvironment<*, *>?,
        jsHelper: JSHelper<V8, V8Object>,
    ): BaseGZLJSBridgeJavaApiImpl<V8, V8Object> = GZLWrapperV8JSBridgeJavaApi(jsEnv, jsHelper)

    override fun applyJavaInfo(javaInfo: RegisterJavaInfo) {
        GZLLog.verbose(tag, "registerJavaMethod")
        // When there is no live runtime, the call returns without registering anything.
        if (!jsHelper.isRuntimeAlive(getRuntime())) {
            return
        }
        // A null or empty method list creates nothing, not even the global object.
        if (javaInfo.methods.isNullOrEmpty()) {
            return
        }

        val runtime = getRuntime()!!
        val jObj = V8Object(runtime)
        // The object becomes a global property. For example, a javaObjectName of "nativeApi" with
        // a method whose jsFunctionName is "call" is reached in scripts as nativeApi.call(...).
        runtime.add(javaInfo.javaObjectName, jObj)
        for (method in javaInfo.methods) {
            jObj.registerJavaMethod(javaInfo.javaObject,
                method.javaMethodName,
                method.jsFunctionName,
                method.parameterTypes)
        }
        // Only the Java-side handle is closed here; scripts can still reach the object through the
        // global property added above.
        jObj.close()
    }
}
