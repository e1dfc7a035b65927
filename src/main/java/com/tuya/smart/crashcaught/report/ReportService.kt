/*
 * Builds report maps for native, ANR, Java, React Native, miniapp and Flutter crashes and for
 * plain errors, and sends them all through the private `event`. `event` adds app identity,
 * version, region, page history, foreground state, the global string and the send time, then
 * passes everything to `EventReporter`. `caughtFrom` tells crashes captured by the system (1)
 * apart from ones reported by business code (2). While `CrashReportInit.appId` is empty, every
 * call is dropped inside `event`.
 */
package com.tuya.smart.crashcaught.report

import android.content.Context
import android.os.Process
import android.text.TextUtils

import androidx.annotation.Keep

import com.alibaba.fastjson.JSONObject

import kotlin.jvm.JvmStatic
import kotlin.system.exitProcess

import unnamed.AppInfoUtil
import unnamed.CrashContentBuilder
import unnamed.EventReporter

@Keep
object ReportService {

    private const val EXTRA_PARAMS = "extraParams"
    private const val LOG_VERSION = "logVersion"
    private const val CRASH_TYPE_NATIVE = "native"
    private const val CRASH = "crash"
    /**
     * Only the last value from `reportGlobalParams` is kept, and it is attached as `global` to
     * every event sent after that.
     */
    private var globalParams = ""

    private const val TYPE_CRASH = "Crash"

    /**
     * 业务上报
     */
    private const val CAUGHT_FROM_BUSINESS = 2

    /**
     * 崩溃采集上报
     */
    private const val CAUGHT_FROM_SYSTEM = 1

    /**
     * category
     */
    private const val CATEGORY_RN = "ReactNative"
    private const val CATEGORY_FLUTTER = "Flutter"
    private const val CATEGORY_MINIAPP = "miniapp"
    private const val CATEGORY_ERROR = "Error"
    private const val CATEGORY_ANR = "Anr"

    @JvmStatic
    fun reportNativeCrash(context: Context, content: String) {
        val params = HashMap<String, Any>()
        params[CRASH] = content
        // Native reports carry `crashType` but no `logVersion` and use the default empty category.
        // ANR reports instead get `logVersion` 2.0 and the Anr category.
        params["crashType"] = CRASH_TYPE_NATIVE
        event(context, params = params, caughtFrom = CAUGHT_FROM_SYSTEM)
    }

    @JvmStatic
    fun reportAnrCrash(context: Context, content: String) {
        val params = HashMap<String, Any>()
        params[CRASH] = content
        params[LOG_VERSION] = "2.0"
        event(context, category = CATEGORY_ANR, params = params, caughtFrom = CAUGHT_FROM_SYSTEM)
    }

    @JvmStatic
    fun reportJavaCrashFromSystem(context: Context, content: String, extra: Map<String, Any>) {
        val result = HashMap<String, Any>()
        result[CRASH] = content
        result[LOG_VERSION] = "2.0"
        // The extra map is sent as a single JSON string, not as nested keys.
        result[EXTRA_PARAMS] = JSONObject(extra).toString()
        event(context, params = result, caughtFrom = CAUGHT_FROM_SYSTEM)
    }

    @JvmStatic
    fun reportJavaCrash(context: Context, params: HashMap<String, Any>?) {
        // A null map, or one without a `crash` key, is dropped without sending anything.
        if (null != params && params.containsKey(CRASH)) {
            event(context, params = params, caughtFrom = CAUGHT_FROM_BUSINESS)
        }
    }

    @JvmStatic
    fun reportJavaCrash(context: Context, content: String) {
        val params = HashMap<String, Any>()
        params[CRASH] = content
        event(context, params = params, caughtFrom = CAUGHT_FROM_BUSINESS)
    }

    @JvmStatic
    fun reportJavaCrashForRn(context: Context, content: String, params: HashMap<String, Any>?) {
        val result = HashMap<String, Any>()
        result[CRASH] = content
        if (null != params) {
            result[EXTRA_PARAMS] = JSONObject(params).toString()
        }
        event(context, params = result, caughtFrom = CAUGHT_FROM_BUSINESS)
    }

    @JvmStatic
    fun reportMiniappCrash(
        context: Context,
        reason: String,
        starkTrace: List<String>,
        params: HashMap<String, Any>?
    ) {
        // When the caller passes a map, that same map is filled with these keys and later with
        // `event`'s metadata, so the caller's object is changed.
        val result = params ?: HashMap()
        result["reason"] = reason
        result["starkTrace"] = starkTrace
        event(
            context,
            category = CATEGORY_MINIAPP,
            params = result,
            caughtFrom = CAUGHT_FROM_BUSINESS
        )
    }


    @JvmStatic
    fun reportGlobalParams(params: String) {
        globalParams = params
    }

    @JvmStatic
    fun reportError(context: Context, params: HashMap<String, Any>?) {
        event(
            context,
            category = CATEGORY_ERROR,
            params = params ?: HashMap(),
            caughtFrom = CAUGHT_FROM_BUSINESS
        )
    }

    @JvmStatic
    fun reportRnCrash(
        context: Context,
        reason: String,
        jsStarkTrace: List<String>,
        params: HashMap<String, Any>?
    ) {
        // As with miniapp, a caller's map is reused and changed in place.
        val result = params ?: HashMap()
        result["rnReason"] = reason
        result["jsStarkTrace"] = jsStarkTrace
        event(context, category = CATEGORY_RN, params = result, caughtFrom = CAUGHT_FROM_BUSINESS)
    }

    @JvmStatic
    fun reportFlutterCrash(
        context: Context,
        reason: String,
        starkTrace: List<String>,
        params: HashMap<String, Any>?,
        killProcess: Boolean
    ) {
        try {
            val result = params ?: HashMap()
            result["reason"] = reason
            result["starkTrace"] = starkTrace
            val convertedData = HashMap<String, Any>()
            // The reason, the trace and the caller's params reach the report only through
            // `CrashContentBuilder`, as the single `crash` field.
            convertedData[CRASH] = CrashContentBuilder.build(context, result)
            event(
                context,
                category = CATEGORY_FLUTTER,
                params = convertedData,
                caughtFrom = CAUGHT_FROM_BUSINESS
            )
        } catch (e: Exception) {
        } finally {
            // Placed in `finally` so the process is ended even when building or sending throws;
            // the exit status is 10.
            if (killProcess) {
                Process.killProcess(Process.myPid())
                exitProcess(10)
            }
        }

    }

    /**
     * No public method here passes `eventId` or `eventType`, so every event goes out with an empty
     * id and the type Crash.
     */
    private fun event(
        context: Context,
        eventId: String = "",
        eventType: String = TYPE_CRASH,
        category: String = "",
        params: HashMap<String, Any>? = null,
        caughtFrom: Int
    ) {
        if (TextUtils.isEmpty(CrashReportInit.appId)) {
            return
        }
        // Writes into the given map, so these keys replace same-named keys from the caller; for
        // example, a caller-supplied `appId` is overwritten.
        val extra = params ?: HashMap()
        extra["packageName"] = context.packageName
        extra["appId"] = CrashReportInit.appId
        extra["versionName"] = AppInfoUtil.getVersionName(context)
        extra["versionCode"] = AppInfoUtil.getVersionCode(context).toString()
        extra["region"] = AppInfoUtil.getRegion(context)
        extra["caughtFrom"] = caughtFrom
        extra["page"] = CrashReportInit.getPageHistory()
        extra["global"] = globalParams
        extra["isAppForeground"] = CrashReportInit.isAppForeground()
        // This is the send time. For tombstones uploaded by `reportCrash`, the crash itself
        // happened earlier.
        extra["eventTime"] = System.currentTimeMillis()
        // 上报
        EventReporter.getInstance().reportEvent(eventId, eventType, category, extra, true)
    }
}
