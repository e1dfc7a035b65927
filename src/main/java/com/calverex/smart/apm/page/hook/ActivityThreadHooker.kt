/*
 * Installs a wrapping Handler.Callback on the main-thread handler that ActivityThread keeps, so
 * that lifecycle messages pass through HookHandlerCallback. install guards the reflective setup
 * with a flag, and the flag is set only after the setup succeeds, so a later call can retry after
 * a failure.
 */
package com.calverex.smart.apm.page.hook

import android.annotation.SuppressLint
import android.os.Handler
import com.calverex.smart.apm.core.Reflection

object ActivityThreadHooker {

    @Volatile
    private var hooked = false

    /**
     * 将 ActivityThread.mH 的 mCallback 替换为 HookHandlerCallback
     */
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun installHandlerCallback() {
        val activityThreadClass = Reflection.findClass("android.app.ActivityThread")
        val sCurrentActivityThreadMethod =
            Reflection.findMethod(activityThreadClass, "currentActivityThread")
        // Each reflective step saves the member's accessibility flag, opens it if needed, and
        // restores it after use.
        val originalCurrent = sCurrentActivityThreadMethod.isAccessible
        if (!originalCurrent) {
            sCurrentActivityThreadMethod.isAccessible = true
        }
        val currentActivityThread = sCurrentActivityThreadMethod.invoke(null)
        if (!originalCurrent) {
            sCurrentActivityThreadMethod.isAccessible = originalCurrent
        }
        val mH = Reflection.findField(activityThreadClass, "mH")
        val originalMh = mH.isAccessible
        if (!originalMh) {
            mH.isAccessible = true
        }
        val sH = mH.get(currentActivityThread) as Handler
        if (!originalMh) {
            mH.isAccessible = originalMh
        }
        val sCallback = Reflection.findField(Handler::class.java, "mCallback")
        val originalCallback = sCallback.isAccessible
        if (!originalCallback) {
            sCallback.isAccessible = true
        }
        // The existing callback may be null; it is kept and passed to the wrapper so that it still
        // gets the first chance to consume each message.
        val callback = sCallback.get(sH) as Handler.Callback?
        sCallback.set(sH, HookHandlerCallback(sH, callback))
        if (!originalCallback) {
            sCallback.isAccessible = originalCallback
        }
    }

    fun install() {
        if (hooked) {
            return
        }
        try {
            installHandlerCallback()
            hooked = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
