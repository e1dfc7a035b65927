/*
 * Callback contract for a caught signal; isEnabled gates onSignalCaught.
 */
package com.calverex.anr.monitor.signal

import android.content.Context

interface CallOnCatchSignal {

    fun isEnabled(): Boolean

    fun onSignalCaught(context: Context, logcat: String)
}
