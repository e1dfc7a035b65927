/*
 * Reports an ANR at most once per handler instance, through either of two entry points: the
 * watchdog callback onAnrDetected or the signal callback reportAnr. Both first claim a single
 * synchronized flag, so whichever runs first proceeds and every later call returns. reportAnr
 * sends data only when reflection on the main looper's queue shows the head message overdue. Both
 * paths then stop the deadlock monitor and the ANR monitor and flush the monitor tool.
 */
package com.calverex.anr.monitor.block

import android.content.Context
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import androidx.annotation.RequiresApi
import com.calverex.anr.monitor.AnrMonitorTool
import com.calverex.anr.monitor.signal.CallOnCatchSignal
import com.calverex.anr.monitor.utils.Utils

class AnrMonitorHandler : CallOnCatchSignal, AnrMonitor.AnrWatchdogListener {
    /**
     * Set once and never cleared; it is read and written only under markReported's lock on this
     * instance.
     */
    private var reported = false

    @RequiresApi
    override fun isCatchEnabled(): Boolean {
        return true
    }

    override fun onAnrDetected() {
        if (!markReported()) {
            return
        } else {
            val deadlockMonitor = DeadLockMonitor.getInstance()
            deadlockMonitor.stop()
            AnrMonitor.getInstance().stop()
            AnrMonitorTool.getTool().flush()
        }
    }

    @RequiresApi
    override fun reportAnr(context: Context, logcat: String) {
        if (!markReported()) {
            return
        }
        // The flag is already set at this point, so when no stall is found nothing is sent or
        // stopped, and later calls still return early.
        if (isMainThreadStalled(context)) {
            val tool = AnrMonitorTool.getTool()
            val info = Utils.build(20, 20, 20)
            tool.send(info)
            val deadlockMonitor = DeadLockMonitor.getInstance()
            deadlockMonitor.stop()
            AnrMonitor.getInstance().stop()
            AnrMonitorTool.getTool().flush()
        }
    }

    private fun markReported(): Boolean = synchronized(this) {
        if (reported) {
            false
        } else {
            reported = true
            true
        }
    }

    // Reads the head message of the main looper's queue by reflection and treats the
    // main thread as stalled when that message has been due for more than 2500 ms.
    @RequiresApi
    private fun isMainThreadStalled(context: Context): Boolean {
        return try {
            val queue = Looper.getMainLooper().queue
            val field = queue.javaClass.getDeclaredField("mMessages")
            field.isAccessible = true
            // A null head message makes this cast throw, and the catch turns that into false, as
            // it does for any reflection failure.
            val message = field[queue] as Message
            val nowTimeMillis = SystemClock.uptimeMillis()
            // Example: a message due at uptime 10,000 and checked at 13,000 gives 3,000, which is
            // over the limit, so the result is true; checked at 12,000 it gives 2,000, so false.
            val delayTimeMess = nowTimeMillis - message.`when`
            if (delayTimeMess > 2500) {
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    companion object
}
