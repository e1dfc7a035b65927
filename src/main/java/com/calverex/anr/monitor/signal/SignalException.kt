package com.calverex.anr.monitor.signal

import androidx.annotation.Keep

/**
 * 由 [SignalController.signalError] 按需抛出的异常。
 */
@Keep
class SignalException : Exception()
