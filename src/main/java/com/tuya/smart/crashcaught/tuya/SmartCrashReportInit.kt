/*
 * Sets up crash reporting in two phases. startInitApp saves the Application, turns on Java, native
 * and ANR capture with logcat off, and registers a Java crash callback. endInitApp, called once
 * app init is done, sets the app id and turns logcat appending on only for signed-in users whose
 * region code is "AY". It then reports any pending crashes through the saved Application. If
 * endInitApp runs before startInitApp, there is no Application, so the report is skipped.
 */
package com.tuya.smart.crashcaught.tuya

import android.app.Application

import androidx.annotation.Keep

import com.calverex.smart.android.network.FenriRaNetWork
import com.tuya.smart.crashcaught.TuyaCrash
import com.tuya.smart.crashcaught.TuyaCrashConfig
import com.tuya.smart.crashcaught.report.CrashReportInit
import com.calverex.smart.home.sdk.ThingHomeSdk

import com.calverex.stencil.app.GlobalConfig
import unnamed.JavaCrashCallback

@Keep
object SmartCrashReportInit {

    private var application: Application? = null
    /**
     * This is false from startInitApp until endInitApp and true afterwards, and other code in the
     * module can read it.
     */
    @JvmStatic
    internal var initAppSuccess = false

    @JvmStatic
    fun endInitApp() {
        initAppSuccess = true
        CrashReportInit.appId = FenriRaNetWork.mAppId
        // A logged-out user, or one with no user object, gives false, so logcat stays off.
        val isAYAccount = ThingHomeSdk.getUserInstance().isLogin
                && ThingHomeSdk.getUserInstance().user != null
                && "AY" == ThingHomeSdk.getUserInstance().user!!.domain.regionCode
        CrashReportInit.appendLogcat(isAYAccount)
        application?.let {
            CrashReportInit.reportCrash(it)
        }
    }

    @JvmStatic
    fun startInitApp(application: Application) {
        initAppSuccess = false
        this.application = application
        CrashReportInit.init(
            application,
            TuyaCrashConfig.Builder()
                .openJavaCrashCaught(true)
                .openNativeCrashCaught(true)
                .openAnrCaught(true)
                .appendLogcat(false)
                .logOn(GlobalConfig.DEBUG)
                .debug(GlobalConfig.DEBUG)
                .build(),
            listOf("com.tuya.smart.android.crashhunteruploader.MonitorInfoProcessor")
        )
        TuyaCrash.registerJavaCrashCallback(JavaCrashCallback(application))
    }
}
