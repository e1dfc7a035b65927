/*
 * Gathers samples for one page visit and turns them into averages when finish runs. Construction
 * records wall-clock, uptime and thread CPU start times. While the page is shown, callers append
 * FrameInfo and MemoryInfo to the bounded lists and add to frameSum. finish then derives duration,
 * average frame rate, dropped frames, level counts, average PSS, memory rate and CPU rate. Until
 * finish runs, these keep their defaults.
 */
package com.tuya.smart.apm.performance

import com.calverex.smart.apm.performance.FrameInfo
import com.calverex.smart.apm.performance.MemoryInfo

import android.app.Activity
import android.os.SystemClock
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.calverex.smart.apm.util.LimitSizeMutableList
import com.tuya.smart.apm.util.limitSizeMutableListOf
import kotlin.math.max
import kotlin.math.roundToInt
import androidx.fragment.app.FragmentActivity
import unnamed.PageNames

/**
 * page performance info
 */
@Keep

data class PagePerformanceInfo(val page: String, val parent: String?, val tag: String?) {

    /**
     * Activity pages have no parent or tag.
     */
    constructor(activity: Activity) : this(PageNames.pageName(activity), null, null)
    /**
     * The host activity's page name becomes parent only when one is given.
     */
    constructor(fragment: Fragment, parent: FragmentActivity?) : this(
        PageNames.fragmentPage(
            fragment
        ), parent?.let { PageNames.pageName(it) }, PageNames.fragmentTag(fragment)
    )

    val simplePage = PageNames.simplePageName(page)
    val time = System.currentTimeMillis()
    /**
     * Uptime baseline for timeMillis; uptimeMillis excludes deep sleep.
     */
    private val startTime = SystemClock.uptimeMillis()
    var timeMillis: Long = 0

    val frame: LimitSizeMutableList<FrameInfo> = limitSizeMutableListOf()
    var frameSum: Int = 0
        internal set
    var dropFrameSum: Int = 0
        private set
    var averageFrameRate: Int = MAX_FRAME_RATE
        private set
    var averageLevel: Int = DropLevel.BEST
        private set

    @Suppress("ReplacePutWithAssignment")
    val levels = hashMapOf(
        DropLevel.BEST to 0,
        DropLevel.NORMAL to 0,
        DropLevel.MIDDLE to 0,
        DropLevel.HIGH to 0,
        DropLevel.FROZEN to 0
    )

    val memory: LimitSizeMutableList<MemoryInfo> = limitSizeMutableListOf()
    var averageTotalPssKb: Int = 0
    var averageMemoryRate: Float = 0f

    /**
     * CPU time of the constructing thread, compared in finish with the CPU clock of the thread
     * calling finish.
     */
    private val cpuStartTime = SystemClock.currentThreadTimeMillis()
    var averageCpuRate = 0f

    internal fun finish() {

        val endTime = SystemClock.uptimeMillis()

        timeMillis = endTime - startTime
        if (timeMillis != 0L) {
            // For example, 540 frames over 10000 ms gives 54. With zero duration the rate stays at
            // 60.
            averageFrameRate = (frameSum * 1000f / timeMillis).toInt()
        }

        // Expected frames at 60 fps minus counted frames, floored at 0. 10000 ms expects 600, so
        // 540 counted frames leave 60 dropped.
        dropFrameSum = max(
            0,
            (MAX_FRAME_RATE * timeMillis / 1000f).toInt() - frameSum
        )

        val frameRateDrop = MAX_FRAME_RATE - averageFrameRate
        // Graded like FrameInfo but on the average, so 54 fps is a drop of 6 and gives NORMAL.
        averageLevel = when {
            frameRateDrop >= DropThreshold.FROZEN -> DropLevel.FROZEN
            frameRateDrop >= DropThreshold.HIGH -> DropLevel.HIGH
            frameRateDrop >= DropThreshold.MIDDLE -> DropLevel.MIDDLE
            frameRateDrop >= DropThreshold.NORMAL -> DropLevel.NORMAL
            else -> DropLevel.BEST
        }

        // Adds each retained sample's level to the existing counts, so counts grow with each call
        // to finish.
        frame.toMutableList().forEach { levels[it.level] = (levels[it.level] ?: 0) + 1 }


        val memoryList = memory.toMutableList()

        // Integer division truncates the mean PSS; an empty list yields 0.
        averageTotalPssKb = if (memoryList.isEmpty()) 0 else
            memoryList.map { it.totalPssKb }.sum() / memoryList.size

        // roundToInt throws IllegalArgumentException for NaN
        averageMemoryRate = try {
            if (memoryList.isEmpty()) {
                0f
            } else {
                (memoryList.map { it.rate }.sum() * 100 / memoryList.size).roundToInt() / 100f
            }
        } catch (e: IllegalArgumentException) {
            0f
        }

        val cpuEndTime = SystemClock.currentThreadTimeMillis()
        val cpuTime = cpuEndTime - cpuStartTime
        // Percent of the visit spent on thread CPU. 2000 ms of CPU over 10000 ms gives 20.0, and
        // CPU time at or above the duration caps at 100. A negative CPU delta gives 100 for visits
        // up to one second and 0 otherwise.
        averageCpuRate =
            if (timeMillis == 0L) 0f else
                if (cpuTime < 0) {
                    if (timeMillis <= 1000) 100f else 0f
                } else {
                    if (cpuTime < timeMillis) {
                        (cpuTime * 100f / timeMillis).times(100).roundToInt() / 100f
                    } else 100f
                }

    }

}
