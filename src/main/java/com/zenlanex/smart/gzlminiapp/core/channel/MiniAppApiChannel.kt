/*
 * Carries mini-app API calls from the channel base class into the universal API manager, with a
 * main interceptor that can let each call through or end it. Async calls go from interceptAsync to
 * onNext, then to TUNIApiManager.b, then to processPath, and end in reportResult or reportFailure.
 * Sync calls go from intercept to TUNIApiManager.c, then to processPath, and return an
 * ApiResultSpec. Both kinds of call share apiCount to number their log lines and record the method
 * with the experience manager. Events in the other direction are serialized in onApiEvent and sent
 * to the mini app. Large or slow traffic in either direction is tracked, and all logging goes
 * through one Tag per instance.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.os.HandlerThread
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.UniversalMethodType
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.TUNIApiManager
import com.calverex.android.universal.apimanager.TUNIApiManagerV1
import com.calverex.android.universal.apimanager2.ApiErrorProvider
import com.calverex.android.universal.apimanager2.ApiInvoker
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * Mini app api channel.
 *
 */
class MiniAppApiChannel protected constructor(
    miniApp: MiniApp,
    miniappContext: MiniAppContext,
) : BaseMiniAppApiChannel(miniApp, miniappContext), Loggable {

    /**
     * Adding hashCode to the tag keeps log lines from several channel instances apart.
     */
    private val tag: Tag = Tag(Loggable.TAG + "-ApiChannel-" + hashCode())
    private val handlerThread: HandlerThread = HandlerThread("miniapp-api-${hashCode()}")
    private val interceptor: GZLMainInterceptor = GZLMainInterceptor(miniApp.getMiniAppInfo(), true)
    private val apiManagerV1: TUNIApiManagerV1 = TUNIApiManagerV1()
    /**
     * The invoker is built on the first read of apiInvoker. Both error-provider methods return
     * apiManager's default error, so a thrown cause and a missing value look the same to the
     * caller.
     */
    private val invokerLazy = lazy {
        ApiInvoker(object : ApiErrorProvider<String> {
            override fun fromError(cause: Throwable): String {
                return apiManager.getDefaultError()
            }

            override fun defaultValue(): String {
                return apiManager.getDefaultError()
            }
        }, handlerThread)
    }

    override val apiInvoker: ApiInvoker<String> get() = invokerLazy.value

    override val apiManager: TUNIApiManagerV1 get() = apiManagerV1

    override val tag2: String get() = tag.tag2

    /**
     * 绑定小程序 APP
     */
    fun bindMiniApp(miniApp: MiniApp) {
        interceptor.onAttachApp(miniApp)
        interceptor.onAppInfoChanged(miniApp.miniAppInfo)
    }

    /**
     * Sync and async calls share this sequence number. Each call takes the current value and then
     * increments it, so the first call logs as API(0) and the next as API(1).
     */
    private var apiCount: Int = 0

    /**
     * Success and error strings from getConstants are both wrapped with ApiResultSpec.ofString. A
     * null callback just drops the result.
     */
    override fun fetchResult(callback: IGZLResultCallback2<ApiResultSpec>?) {
        TUNIApiManager.getConstants(
            miniappContext,
            { result ->
                callback?.onSuccess(ApiResultSpec.ofString(result))
            }, { errorResult ->
                callback?.onError(ApiResultSpec.ofString(errorResult))
            })
    }

    override fun invokeAsync(
        module: String,
        method: String,
        params: ApiParamSpec,
        callbackId: String,
        callback: IApiResultCallback<ApiResultSpec>?
    ) {
        val count = apiCount++

        val paramObject: Any? = try {
            params.getParams()
        } catch (e: Exception) {
            // If the params can't be read, the call ends with an INCORRECT_PARAM failure sent to
            // the callback. This happens before the call is logged, recorded or intercepted.
            if (isLoggable(LogType.E)) {
                errorMessage("API($count) <-- (FAILED) invalid params: ${e.message}")
            }
            callback?.onFailure(
                ApiResultSpec.of(TUNIResultUtil.buildPluginError(TUNIPluginError.INCORRECT_PARAM)),
                callbackId
            )
            return
        }

        if (isLoggable(LogType.I)) info("API($count) --> $module.$method")
        // The params are serialized to JSON only when debug logging is on, so the cost is paid
        // only when the output is used.
        if (isLoggable(LogType.D)) debug("API($count) --> PARAMS: ${JSON.toJSONString(paramObject)}")

        val miniAppId = miniApp.miniAppId
        // TextUtils.isEmpty catches both a null id and an empty id. Either one ends the call with
        // INTERNAL_ERROR.
        if (TextUtils.isEmpty(miniAppId)) {
            if (isLoggable(LogType.E)) {
                errorMessage("API($count) <-- (FAILED) miniAppId is null")
            }
            callback?.onFailure(
                ApiResultSpec.of(TUNIResultUtil.buildPluginError(TUNIPluginError.INTERNAL_ERROR)),
                callbackId
            )
            return
        }

        // The method name is recorded as a universal event under the app's id, version code and
        // scene.
        GZLExperienceManager.getOrCreate(
            miniApp.miniAppId,
            miniApp.versionCode,
            miniApp.scene
        ).recordUniversalEvent(
            UniversalMethodType.METHOD,
            method
        )

        // The params are turned back into a JSON string for the interceptor. Null params stay
        // null.
        val interceptorInfo = InterceptorInfo(
            miniappContext, miniAppId, module, method,
            paramObject?.let { JSON.toJSONString(it) }
        )

        // The interceptor gets two callbacks. The result callback handles a string the interceptor
        // delivers, and onNext makes the real call. onInterrupt only logs and never calls the
        // caller's callback.
        interceptor.interceptAsync(
            interceptorInfo,
            object : IGZLResultCallback2<String> {
                override fun onSuccess(s: String?) {
                    // Once the mini app is unloaded, results are dropped on every path, so nothing
                    // is delivered to an app that has been torn down.
                    if (miniApp.isUnloaded) return
                    interceptorInfo.result = s
                    // The interceptor result is stored on interceptorInfo first, because
                    // processPath reads it from there.
                    val result = interceptor.processPath(interceptorInfo)
                    callback?.let { reportResult(it, count, result, callbackId) }
                }

                override fun onError(s: String?) {
                    if (miniApp.isUnloaded) return
                    callback?.let { reportFailure(it, count, s, callbackId) }
                }
            },

            object : InterceptorCallback {
                override fun onInterrupt() {
                    if (isLoggable(LogType.E)) {
                        errorMessage("API($count) <-- (FAILED) intercepted")
                    }
                    return
                }

                override fun onNext() {
                    // This start time is taken just before the call and read inside the success
                    // lambda. The measured interval therefore covers the whole round trip.
                    val start = System.currentTimeMillis()

                    TUNIApiManager.b(interceptorInfo.context,
                        interceptorInfo.module,
                        interceptorInfo.method,
                        interceptorInfo.params,
                        { result ->
                            if (!miniApp.isUnloaded) {
                                interceptorInfo.result = result
                                val pathResult = interceptor.processPath(interceptorInfo)
                                callback?.let { reportResult(it, count, pathResult, callbackId) }

                                // Sizes of the params and the processed result are added together.
                                // For example, 60 KB of params plus 50 KB of result gives 110,
                                // which is over 100 and is reported even if the call is fast. A
                                // 150 ms call is reported even if its payload is small.
                                val size = GZLBasicTrackUtils.getSizeKb(interceptorInfo.params) +
                                    GZLBasicTrackUtils.getSizeKb(pathResult)
                                val interval = System.currentTimeMillis() - start
                                // Track large payloads or slow calls
                                if (size > 100.0 || interval > 100L) {
                                    GZLMiniAppTrackUtils.reportModuleLoad(
                                        miniAppId,
                                        interval,
                                        size,
                                        interceptorInfo.module,
                                        interceptorInfo.method
                                    )
                                }
                            }
                        },
                        { error ->
                            if (!miniApp.isUnloaded) {
                                callback?.let { reportFailure(it, count, error, callbackId) }
                            }
                        })
                }
            })
    }

    override fun invokeSync(
        module: String,
        method: String,
        params: ApiParamSpec
    ): ApiResultSpec {
        // Sync calls reach the same failure results as async ones, but return them instead of
        // passing them to a callback.
        val count = apiCount++

        val paramObject: Any? = try {
            params.getParams()
        } catch (e: Exception) {
            if (isLoggable(LogType.E)) {
                errorMessage("API($count) <-- (FAILED) invalid params: ${e.message}")
            }
            return ApiResultSpec.of(TUNIResultUtil.buildPluginError(TUNIPluginError.INCORRECT_PARAM))
        }

        if (isLoggable(LogType.I)) info("API($count) --> $module.$method")
        if (isLoggable(LogType.D)) debug("API($count) --> PARAMS: ${JSON.toJSONString(paramObject)}")

        val miniAppId = miniApp.miniAppId
        if (TextUtils.isEmpty(miniAppId)) {
            if (isLoggable(LogType.E)) {
                errorMessage("API($count) <-- (FAILED) miniAppId is null")
            }
            return ApiResultSpec.of(TUNIResultUtil.buildPluginError(TUNIPluginError.INTERNAL_ERROR))
        }


        GZLExperienceManager.getOrCreate(
            miniApp.miniAppId,
            miniApp.versionCode,
            miniApp.scene
        ).recordUniversalEvent(
            UniversalMethodType.METHOD,
            method
        )



        val interceptorInfo = InterceptorInfo(
            miniappContext, miniAppId, module, method,
            paramObject?.let { JSON.toJSONString(it) }
        )

        // Any action other than NEXT stops the call. The caller then gets processPath applied to
        // whatever result the interceptor left on interceptorInfo.
        if (interceptor.intercept(interceptorInfo, null) != BaseInterceptor.DealAction.NEXT) {
            if (isLoggable(LogType.E)) {
                errorMessage("API($count) <-- (FAILED) intercepted: ${interceptorInfo.result}")
            }
            return ApiResultSpec.ofString(interceptor.processPath(interceptorInfo))
        }

        // The result must be set on interceptorInfo before processPath runs, because processPath
        // reads it there.
        interceptorInfo.result = TUNIApiManager.c(
            interceptorInfo.context,
            interceptorInfo.module,
            interceptorInfo.method,
            interceptorInfo.params
        )

        val pathResult = interceptor.processPath(interceptorInfo)
        // Success or failure in the log depends on the raw result being null, not on pathResult.
        if (interceptorInfo.result == null) {
            if (isLoggable(LogType.E)) errorMessage("API($count) <-- (FAILED) $pathResult")
        } else {
            if (isLoggable(LogType.I)) info("API($count) <-- (SUCCESS) $pathResult")
        }

        // A processPath result of null becomes INTERNAL_ERROR. Any other string is wrapped and
        // returned.
        pathResult?.let {
            ApiResultSpec.ofString(it)
        }?.let {
            return it
        } ?: run {
            return ApiResultSpec.of(TUNIResultUtil.buildPluginError(TUNIPluginError.INTERNAL_ERROR))
        }
    }

    /**
     * A null failure string becomes an INTERNAL_ERROR payload, so the caller always gets a failure
     * it can parse.
     */
    private fun reportFailure(
        callback: IApiResultCallback<ApiResultSpec>,
        api: Int,
        failResult: String?,
        callbackId: String
    ) {
        if (isLoggable(LogType.E)) {
            errorMessage("API($api) <-- (FAILED) $failResult")
        }

        failResult?.let {
            callback.onFailure(ApiResultSpec.ofString(it), callbackId)
        } ?: run {
            callback.onFailure(
                ApiResultSpec.of(TUNIResultUtil.buildPluginError(TUNIPluginError.INTERNAL_ERROR)),
                callbackId
            )
        }
    }

    /**
     * A null result is reported as a failure with INTERNAL_ERROR, never as a success.
     */
    private fun reportResult(
        callback: IApiResultCallback<ApiResultSpec>,
        api: Int,
        result: String?,
        callbackId: String
    ) {
        result?.let {
            if (isLoggable(LogType.I)) info("API($api) <-- (SUCCESS)")
            callback.onSuccess(ApiResultSpec.ofString(it), callbackId)
        } ?: run {
            if (isLoggable(LogType.E)) errorMessage("API($api) <-- (FAILED) result is null")
            callback.onFailure(
                ApiResultSpec.of(TUNIResultUtil.buildPluginError(TUNIPluginError.INTERNAL_ERROR)),
                callbackId
            )
        }

    }

    @WorkerThread
    override fun onApiEvent(event: TUNIEvent<*>, channelName: String) {
        // Null event data is sent as an empty string, not as JSON null.
        val result = if (event.data != null) {
            JSON.toJSONString(event.data)
        } else {
            ""
        }
        val start = System.currentTimeMillis()
        miniApp.sendEvent(event.eventName, result, event.taskId)
        val size = GZLBasicTrackUtils.getSizeKb(result)
        // The interval measures only sendEvent. The same 100 KB and 100 ms limits as in
        // invokeAsync decide whether the event is reported.
        val interval = System.currentTimeMillis() - start
        // Track large payloads or slow dispatches
        if (size > 100.0 || interval > 100L) {
            GZLMiniAppTrackUtils.reportSizeEvent(miniApp.miniAppId, interval, size, channelName)
        }
    }

    /**
     * This and the following logging overrides all forward to the instance's Tag.
     */
    override fun verbose(message: String) {
        tag.verbose(message)
    }

    override fun debug(message: String) {
        tag.debug(message)
    }

    override fun info(message: String) {
        tag.info(message)
    }

    override fun warn(message: String) {
        tag.warn(message)
    }

    override fun errorMessage(message: String) {
        tag.errorMessage(message)
    }

    override fun errorWithException(exception: Exception, message: String) {
        tag.errorWithException(exception, message)
    }

    override fun isLoggable(level: LogType): Boolean {
        return tag.isLoggable(level)
    }
}
