/*
 * Starts crash capture for Java exceptions, native crashes and ANRs once per process. It also
 * routes callback registration to the matching handler. init records the app id, version and log
 * directory and turns ANR catching off outside the main process. It then starts the chosen
 * handlers between CrashLogDir.begin and end. Java callbacks go to the JavaCrashHandler singleton;
 * native and ANR callbacks go to NativeHandler.
 */
package com.tuya.smart.crashcaught

import android.app.Application
import android.os.Build
import android.os.Process
import android.text.TextUtils
import androidx.annotation.Keep
import java.io.File
import unnamed.CrashAppUtils
import unnamed.CrashLogDir
import unnamed.CrashLogSwitch
import unnamed.JavaCrashHandler
import unnamed.NativeCrashCatcher

@Keep
object TuyaCrash {

    /**
     * These three are set only by init and stay empty until it runs.
     */
    var appId: String = ""
        private set
    var appVersion: String = ""
        private set
    var logDir: String = ""
        private set
    /**
     * This one is writable from outside, and init overwrites it from the config.
     */
    @JvmStatic
    var appendLogcat: Boolean = false

    /**
     * Set as soon as init begins. Any later call returns true at once and ignores its arguments,
     * so settings cannot be changed by calling init again.
     */
    private var init: Boolean = false

    /**
     * Tuya Crash Sdk 初始化
     *
     * @param application       请传入Application对象
     * @param config            初始化配置信息
     * @param [interceptors]     设置Java崩溃拦截器
     * @return true 初始化成功  false 初始化失败
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun init(
        application: Application,
        config: TuyaCrashConfig = TuyaCrashConfig.Default,
        interceptors: List<ICrashInterceptor> = listOf()
    ): Boolean {

        if (init) {
            return true
        }

        init = true
        appId = application.packageName
        appVersion = CrashAppUtils.getAppVersion(application)

        // An empty config directory falls back to the app's filesDir plus "tombstones".
        logDir = if (TextUtils.isEmpty(config.logDir)) {
            val defaultTombstoneDir = application.filesDir.absolutePath
            defaultTombstoneDir + File.separator + "tombstones"
        } else {
            config.logDir
        }

        appendLogcat = config.appendLogcat

        val pid = Process.myPid()
        val processName = getProcessName(application)

        // This writes to the config object that was passed in. With the default argument, the
        // shared Default instance keeps openAnrCaught false from then on.
        if (config.openAnrCaught && !isMainProcess(application)) {
            config.openAnrCaught = false
        }

        val crashLogDir = CrashLogDir
        crashLogDir.begin(logDir)
        // The native catcher is set up when any of the three kinds is enabled, including Java
        // only.
        if (config.openJavaCrashCaught || config.openNativeCrashCaught || config.openAnrCaught) {
            NativeCrashCatcher.init(application)
        }

        CrashLogSwitch.setLogOn(config.logOn)
        if (config.openJavaCrashCaught) {
            JavaCrashHandler.getInstance()
                .init(
                    application,
                    pid,
                    processName,
                    appId, appVersion, logDir,
                    config.debug,
                    interceptors
                )
        }
        // Stays true when both native and ANR handling are skipped, so a Java-only config returns
        // true. Otherwise the result of NativeHandler.init is returned.
        var onlyNativeHandler = true
        // ANR catching is passed to NativeHandler only on API 21 and above; below that, only
        // native crash catching can start it.
        if (config.openNativeCrashCaught || (
                config.openAnrCaught &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                )
        ) {
            onlyNativeHandler =
                NativeHandler.init(
                    application,
                    appId,
                    appVersion,
                    logDir,
                    config.openNativeCrashCaught,
                    config.openAnrCaught && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                )
        }
        crashLogDir.end()
        return onlyNativeHandler
    }

    /**
     * Java Crash 注册回调
     */
    @JvmStatic
    fun registerJavaCrashCallback(callback: ICrashCallback) {
        JavaCrashHandler.getInstance().addCallback(callback)
    }

    /**
     * Native Crash 注册回调
     */
    @JvmStatic
    fun registerNativeCrashCallback(callback: ICrashCallback) {
        NativeHandler.registerNativeCallback(callback)
    }

    /**
     * ANR 注册回调
     */
    @JvmStatic
    fun registerAnrCallback(callback: ICrashCallback) {
        NativeHandler.registerAnrCallback(callback)
    }

    /**
     * 取消Java Crash 回调
     */
    @JvmStatic
    fun unRegisterJavaCrashCallback(callback: ICrashCallback) {
        JavaCrashHandler.getInstance().removeCallback(callback)
    }

    /**
     * 取消Native Crash 回调
     */
    @JvmStatic
    fun unRegisterNativeCrashCallback(callback: ICrashCallback) {
        NativeHandler.unregisterNativeCallback(callback)
    }

    /**
     * 取消ANR 回调
     */
    @JvmStatic
    fun unRegisterAnrCallback(callback: ICrashCallback) {
        NativeHandler.unregisterAnrCallback(callback)
    }
}
