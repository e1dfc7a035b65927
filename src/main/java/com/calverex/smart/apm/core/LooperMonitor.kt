/*
 * Watches message dispatch on one Looper by installing a Printer that the Looper calls before and
 * after each message. The printer passes every line to whatever Printer was there before. It pulls
 * a name out of dispatch lines, skips ignored names, and reports start or end to every registered
 * listener. The monitor also registers itself as an idle handler on the looper's queue. When the
 * queue is idle, at most once a minute, it re-reads the looper's current printer and wraps it
 * again if something else replaced it. Each listener keeps its own flag so its start and end
 * callbacks alternate.
 */
package com.calverex.smart.apm.core

import android.os.Build
import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import android.util.Printer
import androidx.annotation.CallSuper
import com.calverex.smart.apm.util.L
import java.lang.reflect.Field
import java.util.concurrent.CopyOnWriteArrayList

internal class LooperMonitor(private val looper: Looper) : MessageQueue.IdleHandler {
    /**
     * The wrapper now installed on the looper; null until the first reset succeeds.
     */
    private var printer: LooperPrinter? = null
    /**
     * Uptime in ms of the last idle-time reset; starting at 0, the first idle check resets as soon
     * as device uptime passes 60 seconds.
     */
    private var lastResetTime: Long = 0

    /**
     * Copy-on-write, so the loop in the printer walks a snapshot while other threads add or remove
     * listeners.
     */
    private val listeners by lazy { CopyOnWriteArrayList<LooperDispatchListener>() }

    /**
     * The printer is installed first so dispatches are seen right away; the idle handler then
     * keeps it in place.
     */
    init {
        resetPrinter()
        addIdleHandler()
    }

    @Synchronized
    private fun resetPrinter() {
        try {
            // The looper's logging field is read by reflection because Looper only offers a setter
            // for it.
            val field: Field = Reflection.getDeclaredField(Looper::class.java, "mLogging")
            // Accessibility is put back afterwards so the field is left as it was found.
            val accessible = field.isAccessible
            if (!accessible) {
                field.isAccessible = true
            }
            val originPrinter = field[looper] as Printer?
            if (!accessible) {
                field.isAccessible = false
            }
            // If the field still holds our wrapper, nothing changes; if another component set its
            // own Printer or cleared it, a new wrapper is built around that value so its output
            // keeps flowing.
            if (printer == null || printer != originPrinter) {
                printer = LooperPrinter(originPrinter)
                looper.setMessageLogging(printer)
            }
        } catch (e: Exception) {
            // A reflection failure is only logged, and the printer that was set before stays in
            // place.
            L.error("LooperMonitor", "resetPrinter %s", e)
        }
    }

    /**
     * 增加一个 IdleHandler。
     */
    @Synchronized
    private fun addIdleHandler() {
        // From API 23 the queue is reachable through Looper.getQueue(); older versions read the
        // private mQueue field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            looper.queue.addIdleHandler(this)
        } else {
            try {
                val queueField: Field = Reflection.getDeclaredField(Looper::class.java, "mQueue")
                val accessible = queueField.isAccessible
                if (!accessible) queueField.isAccessible = true
                val mQueue = queueField.get(looper) as MessageQueue
                if (!accessible) queueField.isAccessible = false
                mQueue.addIdleHandler(this)
            } catch (e: Exception) {
                L.error("LooperMonitor", "addIdleHandler %s", e)
            }
        }
    }

    /**
     * Runs on the looper thread whenever its queue goes idle.
     */
    override fun queueIdle(): Boolean {
        // 每隔 60 秒检查一次 Printer 是否被替换
        if (SystemClock.uptimeMillis() - lastResetTime > 60 * 1000) {
            resetPrinter()
            lastResetTime = SystemClock.uptimeMillis()
        }
        // Returning true keeps this handler registered for later idle periods.
        return true
    }

    /**
     * Duplicates are ignored, so a listener receives each event once.
     */
    fun addListener(listener: LooperDispatchListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: LooperDispatchListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * Base for dispatch callbacks; the inDispatch flag makes start and end alternate, so two
     * starts in a row report only the first, and an end with no start before it is dropped.
     */
    abstract class LooperDispatchListener {

        private var inDispatch = false

        /**
         * Overrides must call super, since the flag update and the onDispatchEnd call happen here.
         */
        @CallSuper
        open fun endDispatch(name: String) {
            if (inDispatch) {
                inDispatch = false
                onDispatchEnd(name)
            }
        }

        @CallSuper
        open fun startDispatch(name: String) {
            if (!inDispatch) {
                inDispatch = true
                onDispatchStart(name)
            }
        }

        open fun onDispatchStart(name: String) {}

        open fun onDispatchEnd(name: String) {}
    }

    private inner class LooperPrinter(private val origin: Printer?) : Printer {

        //忽略掉的消息的列表
        private val ignoredNames = arrayListOf(
            "android.view.Choreographer\$FrameDisplayEventReceiver",
        )

        private val stateStartTag = "} "
        private val stateEndTag = "@"

        /**
         * The looper passes lines starting with '>' before a message is handled and '<' after it;
         * any other line is only forwarded.
         */
        override fun println(line: String) {
            origin?.println(line)
            if (line[0] != '>' && line[0] != '<') {
                return
            }

            // 尝试获取消息 Message name
            val startIndex = line.indexOf(stateStartTag)
            // The name is the text between the first "} " and the next "@"; for example "...}
            // android.view.Choreographer$FrameDisplayEventReceiver@1a2b: 0" yields the receiver
            // class name, which is then ignored.
            val endIndex = line.indexOf(stateEndTag, startIndex)
            if (startIndex < 0 || endIndex < 0) {
                return
            }

            val name = line.substring(startIndex + stateStartTag.length, endIndex)
            // Choreographer 消息不需要触发 Looper 分发的回调
            if (ignoredNames.contains(name)) {
                return
            }

            // Each listener gets the whole logged line, not the extracted name.
            for (listener in listeners) {
                if (line[0] == '>') {
                    listener.startDispatch(line)
                } else {
                    listener.endDispatch(line)
                }
            }
        }
    }

    companion object

}
