/*
 * Declares the abstract crash-reporting contract as a MicroService, with one report method per
 * crash source. Each method takes a Context plus either raw content or a reason, stack-trace lines
 * and an optional params map, and subclasses supply the actual reporting.
 */
package com.tuya.smart.crashcaught.report.api

import android.content.Context

import androidx.annotation.Keep

import com.calverex.smart.api.service.MicroService

@Keep
abstract class TuyaCrashService : MicroService() {

    abstract fun reportJavaCrash(context: Context, content: String)

    abstract fun reportJavaCrash(context: Context, params: HashMap<String, Any>?)

    abstract fun reportRnCrash(
        context: Context,
        reason: String,
        jsStarkTrace: List<String>,
        params: HashMap<String, Any>?
    )

    /**
     * Only the Flutter report carries a killProcess flag.
     */
    abstract fun reportFlutterCrash(
        context: Context,
        reason: String,
        starkTrace: List<String>,
        params: HashMap<String, Any>?,
        killProcess: Boolean
    )

    abstract fun reportMiniappCrash(
        context: Context,
        reason: String,
        starkTrace: List<String>,
        params: HashMap<String, Any>?
    )

    abstract fun reportGlobalParams(params: String)

    /**
     * Takes both raw content and a params map, while each reportJavaCrash overload takes only one
     * of them.
     */
    abstract fun reportJavaCrashForRn(context: Context, content: String, params: HashMap<String, Any>?)

    abstract fun reportError(context: Context, params: HashMap<String, Any>?)

}
