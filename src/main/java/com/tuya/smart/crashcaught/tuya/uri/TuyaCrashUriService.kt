/*
 * Declares the crash and error reporting calls marked with @ServiceApi. Plain Java crashes are
 * reported from a text or a parameter map, and generic errors from a map. RN, Flutter and Mini-App
 * runtime crashes carry a reason and a stack trace. Java crashes can also be sent in RN form, and
 * global business parameters go as a single string.
 */
package com.tuya.smart.crashcaught.tuya.uri

import android.content.Context
import unnamed.ServiceApi
import unnamed.ServiceApiMethod

@ServiceApi
interface TuyaCrashUriService {

    @ServiceApiMethod
    fun reportJavaCrash(context: Context, content: String)

    /**
     * Overload of the text form taking a nullable map; here map values are non-null Any, unlike
     * the RN, Flutter and Mini-App calls, which allow null values.
     */
    @ServiceApiMethod
    fun reportJavaCrash(context: Context, params: HashMap<String, Any>?)

    /**
     * Takes the same non-null-value map type as the map form of reportJavaCrash.
     */
    @ServiceApiMethod
    fun reportError(context: Context, params: HashMap<String, Any>?)

    /**
     * rn 运行时 crash 信息
     */
    @ServiceApiMethod
    fun reportRnCrash(context: Context, reason: String, jsStarkTrace: List<String>,
                      params: HashMap<String, Any?>?)

    /**
     * flutter 运行时 crash 信息
     */
    @ServiceApiMethod
    fun reportFlutterCrash(context: Context,
                           reason: String,
                           starkTrace: List<String>,
                           params: HashMap<String, Any?>?,
                           killProcess: Boolean)

    /**
     * Java 崩溃以 RN 方式上报
     */
    @ServiceApiMethod
    fun reportJavaCrashForRn(context: Context, content: String, params: HashMap<String, Any?>?)


    /**
     * Mini-App 运行时 crash 信息
     */
    @ServiceApiMethod
    fun reportMiniappCrash(context: Context, reason: String, starkTrace: List<String>,
                           params: HashMap<String, Any?>?)

    /**
     * 上报业务参数
     */
    @ServiceApiMethod
    fun reportGlobalParams(params: String)
}
