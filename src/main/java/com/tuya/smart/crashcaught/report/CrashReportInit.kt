/*
 * Sets up crash capture and later uploads stored native and ANR crash records. `init` registers
 * the Java, native and ANR callbacks that the config switches on, builds interceptors by
 * reflection from class names, starts page tracking, and then hands the config and the
 * interceptors to `TuyaCrash.init`. `reportCrash` works on a background executor: it reads the
 * tombstones, encodes each one and passes it to `ReportService`. `ReportService` reads `appId`,
 * page history and foreground state back from this object, so nothing is sent until `appId` is set
 * to a non-empty value.
 */
package com.tuya.smart.crashcaught.report

import android.app.Application
import android.content.Context

import androidx.annotation.Keep

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.Base64
import com.tuya.smart.crashcaught.ICrashInterceptor
import com.tuya.smart.crashcaught.TombstoneManager
import com.tuya.smart.crashcaught.TombstoneParser
import com.tuya.smart.crashcaught.TuyaCrash
import com.tuya.smart.crashcaught.TuyaCrashConfig

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

import unnamed.AnrCrashInitCallback
import unnamed.CompressUtil
import unnamed.JavaCrashInitCallback
import unnamed.NativeCrashInitCallback
import unnamed.PageLifecycleCallbacks
import unnamed.ThreadPoolProvider

@Keep
object CrashReportInit {

    /**
     * Created on first use, either when `init` registers it or when `ReportService` asks for page
     * history or foreground state.
     */
    private val pageLifecycleCallbacks by lazy { PageLifecycleCallbacks() }

    @JvmStatic
    var appId = ""
    /**
     * Belongs to the object, not to one call, so each call to `init` adds fresh instances and
     * calling it twice with the same names yields duplicates.
     */
    private val interceptors = mutableListOf<ICrashInterceptor>()

    @JvmStatic
    @JvmOverloads
    fun init(
        application: Application,
        config: TuyaCrashConfig = TuyaCrashConfig.Default,
        interceptors: List<String>? = null
    ) {
        if (config.openJavaCrashCaught) {
            TuyaCrash.registerJavaCrashCallback(JavaCrashInitCallback(application))
        }
        // Native崩溃收集
        if (config.openNativeCrashCaught) {
            TuyaCrash.registerNativeCrashCallback(NativeCrashInitCallback(application))
        }
        // ANR 崩溃收集
        if (config.openAnrCaught) {
            TuyaCrash.registerAnrCallback(AnrCrashInitCallback(application))
        }
        // 崩溃信息拦截器
        if (interceptors != null) {
            // A name is kept only if it resolves to a class with a no-argument constructor that
            // implements `ICrashInterceptor`. For example, a class whose only constructor takes a
            // `Context` throws `NoSuchMethodException`, lands in the catch and is skipped.
            interceptors.forEach { className ->
                try {
                    val clazz = Class.forName(className)
                    val ctor = clazz.getDeclaredConstructor()
                    // Lets a private no-argument constructor be invoked as well.
                    ctor.isAccessible = true
                    val instance = ctor.newInstance()
                    if (instance is ICrashInterceptor) {
                        CrashReportInit.interceptors.add(instance)
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Registered during `init`, so the page history and foreground flag that `ReportService`
        // adds to each report follow activity changes from then on.
        application.registerActivityLifecycleCallbacks(pageLifecycleCallbacks)
        TuyaCrash.init(application, config, CrashReportInit.interceptors)
    }

    @JvmStatic
    fun appendLogcat(logcat: Boolean) {
        TuyaCrash.appendLogcat = logcat
    }


    @JvmStatic
    fun reportCrash(context: Context) {
        // Returns at once, and the reading, encoding and uploading happen later on the executor
        // thread.
        ThreadPoolProvider.getExecutor().execute {
            val mNativeCrashFiles = TombstoneManager.getNativeTombstones()
            for (nativeCrashFile in mNativeCrashFiles) {
                try {
                    val tombstoneProtoToMap = TombstoneParser.parse(nativeCrashFile) as Map<String, Any>
                    val crash = JSONObject(tombstoneProtoToMap).toString()
                    // Encoding chain: the map becomes JSON, then UTF-8 bytes, then Base64. The
                    // Base64 text is compressed and Base64-encoded again. Base64 output is ASCII,
                    // so reading it back as UTF-8 loses nothing.
                    val message: ByteArray =
                        Base64.encodeBase64(crash.toByteArray(charset("UTF-8")))
                    val content: String = String(
                        Base64.encodeBase64(
                            CompressUtil.compress(String(message, Charsets.UTF_8))
                        ), Charsets.UTF_8
                    )
                    ReportService.reportNativeCrash(context, content)
                    // Reached only if parsing, encoding and the report call all return without
                    // throwing, so a record that fails stays on disk for the next `reportCrash`.
                    TombstoneManager.deleteTombstone(nativeCrashFile)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val anrCrashList = TombstoneManager.getAnrTombstones()
            // Same pipeline as the native loop, but ANR records go to `reportAnrCrash`.
            for (nativeCrashFile in anrCrashList) {
                try {
                    val tombstoneProtoToMap = TombstoneParser.parse(nativeCrashFile) as Map<String, Any>
                    val crash = JSONObject(tombstoneProtoToMap).toString()
                    val message: ByteArray =
                        Base64.encodeBase64(crash.toByteArray(charset("UTF-8")))
                    val content: String = String(
                        Base64.encodeBase64(
                            CompressUtil.compress(String(message, Charsets.UTF_8))
                        ), Charsets.UTF_8
                    )
                    ReportService.reportAnrCrash(context, content)
                    TombstoneManager.deleteTombstone(nativeCrashFile)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Read by `ReportService.event` and sent as `page`.
     */
    internal fun getPageHistory(): Array<String> {
        return pageLifecycleCallbacks.getPageHistory()
    }

    internal fun isAppForeground(): Boolean {
        return pageLifecycleCallbacks.isAppForeground()
    }
}
