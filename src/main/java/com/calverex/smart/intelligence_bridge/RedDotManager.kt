/*
 * Tracks the names that want a red dot and, after a delay on the main thread, tells the smart view
 * service whether any remain. Each add, remove or clear cancels the pending refresh and
 * reschedules it, so a burst of changes produces one update.
 */
package com.calverex.smart.intelligence_bridge

import android.os.Handler
import android.os.Looper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.intelligence.api.AbsSmartViewService

object RedDotManager {

    /**
     * A HashSet, so adding a name twice counts once and removing an absent name changes nothing.
     */
    val dotNames = HashSet<String>()

    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }

    private val runnerLazy = lazy {
        Runnable { refreshDotState() }
    }

    private val handler by handlerLazy

    private val runner by runnerLazy

    private fun postRefresh(delayTime: Long) {
        handler.apply {
            removeCallbacks(runner)
            postDelayed(runner, delayTime)
        }
    }

    //添加红点
    fun addDot(name: String) {
        dotNames.add(name)
        log("addDotCount:$name ,${dotNames.size}")
        postRefresh(1000)
    }

    //移除红点
    fun removeDot(name: String) {
        dotNames.remove(name)
        log("removeDotCount:$name ,${dotNames.size} ")
        postRefresh(500)
    }

    fun clearDots() {
        dotNames.clear()
        postRefresh(1000)
    }

    //刷新红点通知到外层
    private fun refreshDotState() {
        val count = dotNames.size
        serviceOf<AbsSmartViewService>()?.setRedDotVisible(count > 0)
    }
}
