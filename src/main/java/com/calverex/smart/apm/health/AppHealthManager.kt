/*
 * Static facade for Java callers; each call forwards to the AppHealthManagerCore singleton.
 */
package com.calverex.smart.apm.health

import android.content.Context
import androidx.annotation.Keep

@Keep
object AppHealthManager {

    @JvmStatic
    @JvmOverloads
    fun upload(caseName: String = "", operator: String = "") {
        AppHealthManagerCore.getInstance().uploadReport(caseName, operator)
    }

    @JvmStatic
    fun init(context: Context) {
        AppHealthManagerCore.getInstance().init(context)
    }

    @JvmStatic
    @JvmOverloads
    fun start(context: Context) {
        AppHealthManagerCore.getInstance().start(context)
    }

    @JvmStatic
    fun isRunning(): Boolean {
        return AppHealthManagerCore.getInstance().isRunning()
    }

    /**
     * Stops the session and discards collected data without uploading anything.
     */
    @JvmStatic
    fun drop() {
        AppHealthManagerCore.getInstance().stop()
    }
}
