/*
 * Sends the parameters, results and errors of API calls to the reporting utilities without
 * blocking the caller. Each public report method returns at once when reporting is disabled.
 * Otherwise it posts the work to one background handler thread, where params and result are turned
 * into JSON strings before being passed on. Posting to a single looper keeps reports in the order
 * they were submitted.
 */
package com.calverex.android.universal.apimanager.util

import android.os.Handler
import android.os.HandlerThread
import com.alibaba.fastjson.JSON
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIReportUtils
import com.calverex.utilscore.config.ThingAppConfig

/**
 * 模块事件异步上报器
 */
object TUNIAsyncReporter {
    /** The callers' name for this one instance. */
    val instance: TUNIAsyncReporter get() = this

    /**
     * Read once when the object is initialized, so a later change to the config does not affect
     * this object in the running process.
     */
    private val enabled = ThingAppConfig.isReportEnabled()

    /**
     * Created and started only on the first report made while enabled; when reporting is off, the
     * thread is never created.
     */
    private val reportThread = lazy {
        HandlerThread("TUNIAsyncReporter").apply {
            start()
        }
    }

    private val handler = lazy {
        Handler(reportThread.value.looper)
    }

    private fun sendResult(
            context: TUNIContext,
            module: String,
            method: String,
            params: Any?,
            result: Any?
    ) {
        // Runs on the report thread, so params and result are serialized there, and their state is
        // read at that moment rather than when reportResult was called.
        TUNIReportUtils.reportInvokeCallback(
                context,
                module,
                method,
                JSON.toJSONString(params),
                JSON.toJSONString(result)
        )
    }

    private fun sendError(
            context: TUNIContext,
            module: String,
            method: String,
            params: Any?,
            errorInfo: Map<String, Any?>?
    ) {
        // Unlike results, errorInfo is passed through as a map; only params is turned into JSON.
        TUNIReportUtils.reportInvokeFail(
                context,
                module,
                method,
                JSON.toJSONString(params),
                errorInfo
        )
    }

    private fun sendParams(
            context: TUNIContext,
            module: String,
            method: String,
            params: Any?
    ) {
        TUNIReportUtils.reportInvoke(
                context,
                module,
                method,
                JSON.toJSONString(params)
        )
    }

    /**
     * 将请求的结果上报
     *
     * @param context     上下文对象
     * @param module      模块名
     * @param method      方法名
     * @param params      事件参数列表
     * @param result      事件结果
     */
    fun reportResult(
            context: TUNIContext,
            module: String,
            method: String,
            params: Any?,
            result: Any?
    ) {
        if (!enabled) {
            return
        }
        handler.value.post {
            sendResult(
                    context,
                    module,
                    method,
                    params,
                    result
            )
        }
    }

    /**
     * 将请求的错误上报
     *
     * @param context     上下文对象
     * @param module      模块名
     * @param method      方法名
     * @param params      事件参数列表
     * @param errorInfo   错误信息
     */
    fun reportError(
            context: TUNIContext,
            module: String,
            method: String,
            params: Any?,
            errorInfo: Map<String, Any?>?
    ) {
        if (!enabled) {
            return
        }
        handler.value.post {
            sendError(
                    context,
                    module,
                    method,
                    params,
                    errorInfo
            )
        }
    }


    /**
     * 将请求的参数上报
     *
     * @param context     上下文对象
     * @param module      模块名
     * @param method      方法名
     * @param params      事件参数列表
     */
    fun reportParams(
            context: TUNIContext,
            module: String,
            method: String,
            params: Any?
    ) {
        if (!enabled) {
            return
        }
        // As with the other report methods, the caller gets no sign of success or failure;
        // anything thrown by the report call is thrown on the background thread.
        handler.value.post {
            sendParams(
                    context,
                    module,
                    method,
                    params
            )
        }
    }
}
