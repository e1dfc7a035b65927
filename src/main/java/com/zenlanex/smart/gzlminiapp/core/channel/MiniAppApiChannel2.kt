/*
 * Routes mini app API calls from the page to the platform API manager, both asynchronously and
 * synchronously, passing each call through a fixed chain of checks before the manager is reached.
 * invokeAsync, invokeSync and fetchResult run their work on the invoker's API thread: they run it
 * directly when already on that thread and otherwise post it to its handler. Each call gets a
 * request number and a log tag, has its parameters resolved, counts towards experience statistics,
 * gets an invoke context, and then runs the interceptor chain, whose target calls the manager.
 * Every internal failure is reported as the manager's unknown-method result. onApiEvent forwards
 * manager events back to the mini app and reports slow deliveries.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.ApiWhitelistInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.FilePathInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.NetworkRequestInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.PermissionInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.RouteInterceptor
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.UniversalMethodType
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager.intercept.ApiInterceptor
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.android.universal.apimanager2.ApiErrorProvider
import com.calverex.android.universal.apimanager2.ApiInvoker
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.ThingPluginResult
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * MiniApp 通用 API 二代通道
 */
internal class MiniAppApiChannel2(
    miniApp: MiniApp,
    miniappContext: MiniAppContext,
) : BaseMiniAppApiChannel(miniApp, miniappContext), Loggable by Tag("ApiChannel2") {

    /**
     * 请求计数器
     */
    private val requestCounter = AtomicInteger(0)

    /**
     * API调用拦截器
     */
    private val interceptors: List<ApiInterceptor<MiniAppInvokeContext, Any>> = listOf(
        ApiWhitelistInterceptor(),      // 接口白名单检查
        FilePathInterceptor(),          // 文件路径权限检查
        NetworkRequestInterceptor(),    // 网络请求权限检查
        PermissionInterceptor(),        // 通用接口权限检查
        RouteInterceptor(),
    )

    /**
     * Holds a shared sentinel instance that the sync path compares by identity, so any real
     * result, null included, can be told apart from "no result was delivered".
     */
    companion object {
        // Only its identity matters, so its content and length are never read.
        private val EMPTY_BYTES = ByteArray(0)
    }

    /**
     * 创建API调用相关的上下文，小程序信息或小程序编码缺失时返回 null
     */
    private fun createInvokeContext(
        module: String,
        method: String,
        params: Any?,
    ): MiniAppInvokeContext? {
        // A missing mini app info or program id returns null, and both callers then fail the call
        // with the unknown-method result instead of running the chain.
        val miniAppInfo = miniApp.getMiniAppInfo() ?: return null
        val miniProgramId = miniAppInfo.getMiniProgramId() ?: return null
        // The context is built with async set to true for both the async and the sync caller.
        return MiniAppInvokeContext(
            innerContext = miniappContext,
            module = module,
            method = method,
            originalParams = params,
            miniAppId = miniProgramId,
            miniAppInfo = miniAppInfo,
            miniApp = miniApp,
            async = true,
            userId = GZLWrapper.instance.getUid(),
        )
    }

    /**
     * 记录API体验统计
     */
    private fun recordExperience(method: String) {
        // This is called after parameters resolve but before the context is built, so calls that
        // later fail on the context or in the chain are still counted.
        val miniAppId = miniApp.getMiniAppId()
        GZLExperienceManager
            .getOrCreate(miniAppId, miniApp.getVersionCode(), miniApp.getScene())
            .recordUniversalEvent(UniversalMethodType.METHOD, method)
    }

    /**
     * 调用API
     */
    private fun universalApiInternal(
        module: String,
        method: String,
        params: ApiParamSpec?,
        callbackId: String,
        callback: IApiResultCallback<ApiResultSpec>?,
    ) {
        // The counter is shared by the sync and async paths, so request numbers are unique across
        // both and increase in call order.
        val reqId = requestCounter.incrementAndGet()
        // The tag marks A for async and R or J by isReadyToLaunch; for example, the third call
        // made asynchronously while the app is ready is logged as "API(AR)(3)".
        val apiId = "API(A${if (miniApp.isReadyToLaunch()) "R" else "J"})($reqId)"
        if (isLoggable(LogType.I)) {
            info("$apiId --> $module.$method")
        }
        // A null params object gives null parameters without an exception; only a throwing
        // getParams ends the call early.
        val apiParams = try {
            params?.getParams()
        } catch (ex: Exception) {
            if (isLoggable(LogType.E)) {
                errorMessage("$apiId <-- (FAILED) resolve parameter failed: ${ex.message}")
            }
            // The failure goes straight to the callback with the unknown-method result, and
            // neither experience recording nor the chain runs.
            callback?.onFailure(ApiResultSpec.of(apiManagerV2.unknownMethodResult()), callbackId)
            return
        }
        if (isLoggable(LogType.D)) {
            debug("$apiId --> PARAMS: ${JSON.toJSONString(apiParams)}")
        }
        recordExperience(method)
        val startTime = SystemClock.elapsedRealtime()
        // step 1. 调用前的准备
        val invokeContext = createInvokeContext(module, method, apiParams)
        if (invokeContext == null) {
            if (isLoggable(LogType.E)) {
                errorMessage("$apiId <-- (FAILED) create invoke context failed")
            }
            callback?.onFailure(ApiResultSpec.of(apiManagerV2.unknownMethodResult()), callbackId)
            return
        }
        // step 2. 创建API执行链路
        val invokeChain = object : InvokeChain<MiniAppInvokeContext, Any>(
            true,
            interceptors.iterator(),
        ) {
            // This target runs only when the interceptors pass the call on to it, and it wraps the
            // manager's asynchronous call in a deferred value.
            override fun invokeTarget(context: MiniAppInvokeContext): Deferred<InvokeResult<Any>> {
                return object : Deferred<InvokeResult<Any>>() {
                    override fun onEvaluate(callback: Deferred.ValueCallback<InvokeResult<Any>>) {
                        // Both manager callbacks complete the same deferred. Only the success flag
                        // differs, and it drives onSuccess or onFailure below.
                        apiManagerV2.callAsync(
                            miniappContext,
                            module,
                            method,
                            apiParams,
                            ApiCallback<ThingPluginResult<Any>> { data ->
                                callback.onValue(InvokeResult(DefaultPayload(data), true))
                            },
                            ApiCallback<ThingPluginResult<Any>> { data ->
                                callback.onValue(InvokeResult(DefaultPayload(data), false))
                            },
                        )
                    }
                }
            }
        }
        // step 3. 启动执行链路，处理返回结果
        try {
            // The callback sorts three cases: a value with the success flag goes to onSuccess, a
            // value without it goes to onFailure, and no value at all fails with the
            // unknown-method result.
            invokeChain.proceed(invokeContext).evaluate(Deferred.ValueCallback<InvokeResult<Any>> { result ->
                val invokeResult = result.getValue()
                if (invokeResult != null) {
                    // The flag is the one the target set, true from the manager's first callback
                    // and false from its second, unless an interceptor supplied its own result.
                    if (result.success) {
                        // 成功
                        if (isLoggable(LogType.I)) {
                            info("$apiId <-- (SUCCESS)(${SystemClock.elapsedRealtime() - startTime}ms)")
                        }
                        if (isLoggable(LogType.D)) {
                            debug("$apiId <-- RESULT: ${JSON.toJSONString(invokeResult)}")
                        }
                        // The elapsed time logged above is measured from just before context
                        // creation, so it covers the interceptors as well as the manager call.
                        callback?.onSuccess(ApiResultSpec.of(invokeResult), callbackId)
                    } else {
                        // 返回失败
                        if (isLoggable(LogType.E)) {
                            errorMessage("$apiId <-- (FAILED) ${JSON.toJSONString(invokeResult)}")
                        }
                        callback?.onFailure(ApiResultSpec.of(invokeResult), callbackId)
                    }
                } else {
                    // 无法从拦截器链得到执行结果
                    if (isLoggable(LogType.E)) {
                        errorMessage("$apiId <-- (FAILED) invoke chain returns invalid result")
                    }
                    callback?.onFailure(
                        ApiResultSpec.of(apiManagerV2.unknownMethodResult()),
                        callbackId
                    )
                }
            })
        } catch (ex: Exception) {
            // 执行过程中发生异常
            if (isLoggable(LogType.E)) {
                errorMessage("$apiId <-- (FAILED) invoke chain throws exception: ${ex.message}")
            }
            // This catches only exceptions thrown while the chain is started or evaluated on this
            // thread, not those raised later inside manager callbacks.
            callback?.onFailure(ApiResultSpec.of(apiManagerV2.unknownMethodResult()), callbackId)
        }
    }

    /**
     * 调用API（同步）
     */
    private fun universalApiSyncInternal(
        module: String,
        method: String,
        params: ApiParamSpec?,
    ): ApiResultSpec {
        // The sync path uses the same counter and tag scheme with S, so "API(SJ)(4)" is the fourth
        // call, made synchronously while isReadyToLaunch is false.
        val reqId = requestCounter.incrementAndGet()
        val apiId = "API(S${if (miniApp.isReadyToLaunch()) "R" else "J"})($reqId)"
        if (isLoggable(LogType.I)) {
            info("$apiId --> $module.$method")
        }
        val apiParams = try {
            params?.getParams()
        } catch (ex: Exception) {
            if (isLoggable(LogType.E)) {
                errorMessage("$apiId <-- (FAILED) resolve parameter failed: ${ex.message}")
            }
            return ApiResultSpec.of(apiManagerV2.unknownMethodResult())
        }
        if (isLoggable(LogType.D)) {
            debug("$apiId --> PARAMS: ${JSON.toJSONString(apiParams)}")
        }
        recordExperience(method)
        val startTime = SystemClock.elapsedRealtime()
        // This is written by the target lambda, so it stays 0 when the chain returns a result
        // without evaluating the manager call.
        var invokeTime = 0L
        // step 1. 调用前的准备
        val invokeContext = createInvokeContext(module, method, apiParams)
        if (invokeContext == null) {
            if (isLoggable(LogType.E)) {
                errorMessage("$apiId <-- (FAILED) create invoke context failed")
            }
            return ApiResultSpec.of(apiManagerV2.unknownMethodResult())
        }
        // step 2. 创建API执行链路
        val invokeChain = object : InvokeChain<MiniAppInvokeContext, Any>(
            false,
            interceptors.iterator(),
        ) {
            // Nothing is called until the lazy value is evaluated, so the manager's callSync runs
            // on whatever thread evaluates the chain.
            override fun invokeTarget(context: MiniAppInvokeContext): Deferred<InvokeResult<Any>> {
                return Deferred.lazyValue {
                    var start = SystemClock.elapsedRealtime()
                    val result = apiManagerV2.callSync(miniappContext, module, method, apiParams)
                    invokeTime = SystemClock.elapsedRealtime() - start
                    // Success here means an error code of 0, for example 0 gives true and any
                    // other code gives false.
                    return@lazyValue InvokeResult(DefaultPayload(result), result.errorCode == 0)
                }
            }
        }
        // step 3. 启动执行链路，处理返回结果
        var result: Any? = EMPTY_BYTES
        // The callback stores the chain's value into result, replacing the sentinel only if
        // evaluate calls it back before returning.
        try {
            invokeChain.proceed(invokeContext).evaluate(Deferred.ValueCallback<InvokeResult<Any>> { it ->
                result = it.getValue()
            })
        } catch (ex: Exception) {
            if (isLoggable(LogType.E)) {
                errorMessage("$apiId <-- (FAILED) invoke chain throws exception: ${ex.message}")
            }
            return ApiResultSpec.of(apiManagerV2.unknownMethodResult())
        }
        val element = result
        // The sentinel still being there means evaluate returned without a value; this exception
        // propagates to invokeSync, which turns it into the error provider's result.
        if (element === EMPTY_BYTES) {
            // 同步调用，结果必须在该方法内通过 evaluate 直接获取到
            throw IllegalStateException("Interceptor chain does not return result synchronously")
        }
        // A callback that delivered null lands here, not in the sentinel branch, and fails with
        // the unknown-method result.
        if (element == null) {
            // 无法从拦截器链得到执行结果
            if (isLoggable(LogType.E)) {
                errorMessage("$apiId <-- (FAILED) invoke chain returns invalid result")
            }
            return ApiResultSpec.of(apiManagerV2.unknownMethodResult())
        }
        // Success is decided from the value's own error code, not from the success flag on
        // InvokeResult, so a value that is not a ThingPluginResult always takes the failure
        // branch.
        if ((element is ThingPluginResult<*>) && element.errorCode == 0) {
            val ret = ApiResultSpec.of(requireNotNull(element))
            // 成功
            if (isLoggable(LogType.I)) {
                // Two times are logged: the manager call alone and the whole call since just
                // before context creation, for example "12/15ms".
                info("$apiId <-- (SUCCESS)($invokeTime/${SystemClock.elapsedRealtime() - startTime}ms)")
            }
            if (isLoggable(LogType.D)) {
                debug("$apiId <-- RESULT: ${ret.getStringOrNull()}")
            }
            return ret
        } else {
            // 返回失败
            val ret = ApiResultSpec.of(requireNotNull(element))
            if (isLoggable(LogType.E)) {
                errorMessage("$apiId <-- (FAILED) ${ret.getStringOrNull()}")
            }
            return ret
        }
    }

    /**
     * API功能管理接口
     */
    override val apiManager = TUNIApiManagerV2()

    /**
     * API功能管理接口
     */
    private val apiManagerV2: TUNIApiManagerV2 get() = apiManager

    /**
     * API调用处理器
     */
    private val invokerLazy: Lazy<ApiInvoker<Any>> = lazy {
        // Both error cases map to the unknown-method result, so a thrown error and a timed-out
        // sync call look the same to the caller.
        ApiInvoker(object : ApiErrorProvider<Any> {
            override fun fromError(cause: Throwable): Any = ApiResultSpec.of(apiManagerV2.unknownMethodResult())
            override fun defaultValue(): Any = ApiResultSpec.of(apiManagerV2.unknownMethodResult())
        }, null)
    }

    /**
     * API调用处理器
     */
    override val apiInvoker: ApiInvoker<Any> get() = invokerLazy.value

    /**
     * Work posted to the handler is skipped if the invoker has been destroyed by the time it runs,
     * and any exception from the call is caught and dropped so it never reaches the handler
     * thread.
     */
    override fun invokeAsync(
        module: String,
        method: String,
        params: ApiParamSpec,
        callbackId: String,
        callback: IApiResultCallback<ApiResultSpec>?,
    ) {
        apiInvoker.apply {
            // Running inline on the API thread keeps the call order of calls already on that
            // thread, while calls from other threads are serialized through the handler.
            if (Thread.currentThread() == apiThread) {
                if (isDestroyed()) return@apply
                runCatching {
                    universalApiInternal(module, method, params, callbackId, callback)
                }
            } else {
                apiHandler.post {
                    if (isDestroyed()) return@post
                    runCatching {
                        universalApiInternal(module, method, params, callbackId, callback)
                    }
                }
            }
        }
    }

    override fun invokeSync(
        module: String,
        method: String,
        params: ApiParamSpec,
    ): ApiResultSpec {
        // On the API thread the call runs inline, because posting and waiting from that same
        // thread could not complete until the wait ran out.
        return apiInvoker.run {
            if (Thread.currentThread() == apiThread) {
                runCatching {
                    universalApiSyncInternal(module, method, params)
                }.getOrElse { errorProvider.fromError(it) }
            } else {
                // The one-element array and the flag carry the result out of the posted lambda,
                // and both are read and written only under the lock.
                val holder = arrayOfNulls<Any>(1)
                var complete = false
                val barrier = lock.newCondition()
                // The caller takes the lock before posting, so the handler's lock call blocks
                // until await releases it, and the signal cannot be sent before the caller is
                // waiting.
                lock.lock()
                apiHandler.post {
                    val result = runCatching {
                        universalApiSyncInternal(module, method, params)
                    }.getOrElse { errorProvider.fromError(it) }
                    lock.lock()
                    try {
                        holder[0] = result
                        complete = true
                        barrier.signal()
                    } finally {
                        lock.unlock()
                    }
                }
                try {
                    // The wait lasts at most timeoutMillis; an interrupt ends it early and is
                    // swallowed, and in both cases a false flag gives the error provider's default
                    // value.
                    barrier.await(timeoutMillis, TimeUnit.MILLISECONDS)
                } catch (_: InterruptedException) {
                } finally {
                    lock.unlock()
                }
                // A result that arrives after the timeout is written to the holder, but this
                // caller has already returned the default value.
                if (complete) holder[0] else errorProvider.defaultValue()
            }
        } as ApiResultSpec
    }

    /**
     * Reads the manager's constants with the same thread dispatch and destroyed check as
     * invokeAsync, delivering the data through onSuccess or onError.
     */
    override fun fetchResult(callback: IGZLResultCallback2<ApiResultSpec>?) {
        apiInvoker.apply {
            if (Thread.currentThread() == apiThread) {
                if (isDestroyed()) return@apply
                runCatching {
                    if (isLoggable(LogType.I))
                        info("API(getConstants) --> ")
                    // The failure data is logged as JSON and passed on unchanged in the result
                    // wrapper.
                    apiManagerV2.getConstants(
                        miniappContext,
                        ApiCallback { data ->
                            if (isLoggable(LogType.I))
                                info("API(getConstants) <-- (SUCCESS)")
                            callback?.onSuccess(ApiResultSpec.of(data))
                        },
                        ApiCallback { data ->
                            if (isLoggable(LogType.E))
                                errorMessage("API(getConstants) <-- (FAILED) ${JSON.toJSONString(data)}")
                            callback?.onError(ApiResultSpec.of(data))
                        }
                    )
                }
            } else {
                // When posting from another thread the destroyed check runs when the handler
                // executes the task, not at call time.
                apiHandler.post {
                    if (isDestroyed()) return@post
                    runCatching {
                        if (isLoggable(LogType.I))
                            info("API(getConstants) --> ")
                        apiManagerV2.getConstants(
                            miniappContext,
                            ApiCallback { data ->
                                if (isLoggable(LogType.I))
                                    info("API(getConstants) <-- (SUCCESS)")
                                callback?.onSuccess(ApiResultSpec.of(data))
                            },
                            ApiCallback { data ->
                                if (isLoggable(LogType.E))
                                    errorMessage("API(getConstants) <-- (FAILED) ${JSON.toJSONString(data)}")
                                callback?.onError(ApiResultSpec.of(data))
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onApiEvent(
        event: TUNIEvent<*>,
        channelName: String,
    ) {
        // The timing covers only the sendEvent call, measured in wall-clock milliseconds, and is
        // taken before the debug log so serialization is left out.
        val startTime = System.currentTimeMillis()
        miniApp.sendEvent(
            event.eventName,
            event.data,
            event.taskId,
        )
        val deltaSize = System.currentTimeMillis() - startTime
        if (isLoggable(LogType.D)) {
            val data = event.data
            // String data is logged as is, and other data is serialized to JSON only when debug
            // logging is enabled.
            val info = if (data is String) data else JSON.toJSONString(data)
            debug("EVENT(${event.eventName}|${event.taskId}) --> $info")
        }
        // Only deliveries slower than 100 ms are reported, for example 150 ms is sent with the
        // channel name while exactly 100 ms is not.
        if (deltaSize > 100) {
            GZLMiniAppTrackUtils.reportSizeEvent(
                miniApp.getMiniAppId(),
                deltaSize,
                0.0,
                channelName,
            )
        }
    }
}
