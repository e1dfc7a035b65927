/*
 * Static entry points for Java callers; init, start, drop and isRunning call through to the object
 * returned by xt2.b.a(), while upload hands that object to xt2.c.
 */
package com.tuya.smart.apm.health

import android.content.Context
import androidx.annotation.Keep
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import unnamed.xt2

@Keep
object AppHealthManager {

    @JvmStatic
    fun init(context: Context) {
        xt2.b.a().b(context)
    }

    @JvmOverloads
    @JvmStatic
    fun start(context: Context) {
        xt2.b.a().g(context)
    }

    @JvmStatic
    fun drop() {
        xt2.b.a().f()
    }

    @JvmStatic
    fun isRunning(): Boolean {
        return xt2.b.a().e()
    }

    @JvmOverloads
    @JvmStatic
    fun upload(caseName: String = "", operator: String = "") {
        xt2.c(xt2.b.a(), caseName, operator)
    }
}
