/*
 * Loads the native anr-trace library, registers signal numbers with native code, and routes caught
 * signals back to a stored callback. initSignal must run before a signal arrives, because
 * callNativeException reads the context and callback that it stores; until both are set, a SIGQUIT
 * is dropped.
 */
package com.calverex.anr.monitor.signal

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.calverex.smart.android.common.utils.L

@Keep
object SignalController {

    /**
     * 信号捕获回调
     */
    private var callOnCatchSignal: CallOnCatchSignal? = null

    /**
     * app context
     */
    private var application: Context? = null

    init {
        System.loadLibrary("anr-trace")
    }

    private const val TAG = "ANR-MONITOR"

    /**
     * 初始化信号量监听器
     */
    @JvmStatic
    fun initSignal(signals: IntArray, application: Context, callOnCatchSignal: CallOnCatchSignal) {
        this.application = application
        this.callOnCatchSignal = callOnCatchSignal

        // The context and callback are stored before native registration, so a signal delivered
        // right after registration already finds them.
        initWithSignals(signals)
    }

    /**
     * 初始化信号量监听器
     */
    @JvmStatic
    private external fun initWithSignals(signals: IntArray)

    /**
     * 捕获到信号后的回调
     */
    @JvmStatic
    @RequiresApi
    fun callNativeException(signal: Int, nativeStackTrace: String) {
        L.i(TAG, "callNativeException $signal")
        when (signal) {
            SignalConst.SIGQUIT -> {
                // A null or disabled callback skips the call, and any signal other than SIGQUIT
                // falls through with no action.
                if (callOnCatchSignal?.isEnabled() == true) {
                    val app = application ?: return
                    callOnCatchSignal?.onSignalCaught(app, "")
                }
            }
        }
    }

    @JvmStatic
    @Throws(SignalException::class)
    fun signalError(){
        throw SignalException()
    }

}
