/*
 * Accumulates frame, memory and CPU measurements for one activity or fragment page, and turns them
 * into averages when finish is called. Frame counts and sample lists are filled while the page is
 * shown. finish measures the uptime elapsed since construction and derives from it the frame rate,
 * dropped frames, a smoothness level, per-level frame counts, and average memory and CPU share.
 */
package com.calverex.smart.apm.performance

import android.app.Activity
import android.os.SystemClock
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.apm.util.LimitSizeMutableList
import com.calverex.smart.apm.util.getActivityKey
import com.calverex.smart.apm.util.getFragmentKey
import com.calverex.smart.apm.util.getFragmentTag
import com.calverex.smart.apm.util.limitSizeMutableListOf
import com.calverex.smart.apm.util.simplifyPageName
import kotlin.math.max
import kotlin.math.roundToInt

@Keep
data class PagePerformanceInfo(val page: String, val parent: String?, val tag: String?) {
    val simplePage = page.simplifyPageName()
    val time = System.currentTimeMillis()
    private val startTime = SystemClock.uptimeMillis()
    val frame: LimitSizeMutableList<FrameInfo> = limitSizeMutableListOf()
    var frameSum: Int = 0
        internal set
    var averageFrameRate: Int = 60
        private set
    var dropFrameSum: Int = 0
        private set
    var averageLevel: Int = 0
        private set
    val levels = hashMapOf(0 to 0, 1 to 0, 2 to 0, 3 to 0, 4 to 0)

    var timeMillis: Long = 0
    val memory: LimitSizeMutableList<MemoryInfo> = limitSizeMutableListOf()
    var averageTotalPssKb: Int = 0
    var averageMemoryRate: Float = 0f

    internal constructor(activity: Activity) : this(activity.getActivityKey(), null, null)

    internal constructor(fragment: Fragment, parent: FragmentActivity?) : this(
            fragment.getFragmentKey(),
            parent?.run { getActivityKey() },
            fragment.getFragmentTag()
    )

    /**
     * Both this base and finish read the CPU clock of whichever thread is current at that moment.
     */
    private val cpuStartTime = SystemClock.currentThreadTimeMillis()
    var averageCpuRate : Float = 0f

    internal fun finish() {
        timeMillis = SystemClock.uptimeMillis() - startTime
        if (timeMillis != 0L) {
            // For example, 540 frames over 10000 ms gives 54; with zero elapsed time the default
            // of 60 stays.
            averageFrameRate = (frameSum * 1000f / timeMillis).toInt()
        }
        // Expected frames at 60 per second minus counted frames: 10000 ms expects 600, so 540
        // counted gives 60 dropped, and negative results clamp to 0.
        val ds = (timeMillis * 60 / 1000f).toInt() - frameSum
        dropFrameSum = max(0, ds)

        averageLevel = when (60 - averageFrameRate) {
            in 42..Int.MAX_VALUE -> {
                // 严重丢帧
                4
            }
            in 24..41 -> {
                // 明显感受卡顿
                3
            }
            in 9..23 -> {
                // 比较卡顿
                2
            }
            in 3..8 -> {
                // 轻微卡顿
                1
            }
            else -> {
                // 流畅
                0
            }
        }
        // Iterates over a copy of the list; calling finish again adds to the existing per-level
        // counts.
        frame.toMutableList().forEach {
            val integer = levels[it.level]
            levels[it.level] = (integer ?: 0) + 1
        }
        val infos = memory.toMutableList()
        averageTotalPssKb = if (infos.isEmpty()) 0 else {
            val sum = infos.map { it.totalPssKb }.sum()
            sum / infos.size
        }
        // The average rate is rounded to two decimals, and a NaN average is reported as 0.
        averageMemoryRate = try {
            if (infos.isEmpty()) 0f else
            ((infos.map { it.rate }.sum() * 100 / infos.size).roundToInt()) / 100f
        }catch (e : IllegalArgumentException){
            0f
        }

        val cpuTime = SystemClock.currentThreadTimeMillis()- cpuStartTime
        // CPU time as a percent of elapsed time, to two decimals: 250 ms over 1000 ms gives 25.0.
        // CPU time at or above the elapsed time caps at 100. A negative difference gives 100 for
        // spans up to one second and 0 otherwise, and zero elapsed time gives 0.
        averageCpuRate = cpuTime.takeIf { timeMillis != 0L }?.let {
            if (it < 0) {
                if (timeMillis <= 1000) 100f else 0f
            } else if (it < timeMillis) {
                (it * 100f / timeMillis * 100 ).roundToInt() / 100f
            } else 100f
        } ?: 0f
    }
}
