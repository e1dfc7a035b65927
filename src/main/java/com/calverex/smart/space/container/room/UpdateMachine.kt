/*
 * Serialises update requests so only one update is treated as running at a time: requestUpdate
 * records the strongest pending mode and, when idle, consume runs the updater with it. While
 * running, further requests only raise the pending mode. After each run a 3000 ms timer on the
 * main looper calls consume again with the latest batch and firstLoad flags, which either runs the
 * pending update or, when none is pending, clears the running state.
 */
package com.calverex.smart.space.container.room

import android.os.Handler
import android.os.Looper
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlin.math.max

class UpdateMachine(private val updater: ((Boolean, Boolean, Boolean) -> Unit)) {

    companion object

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * 是否在更新
     */
    private var updating = false

    /**
     * 要更新的类型，0：无， 1：优先缓存， 2:仅实时
     */
    private var pendingUpdateMode = 0

    private var firstLoad = false

    private var batch = false

    /**
     * Cache-first maps to 1 and realtime-only to 2, so max keeps realtime when both are asked for:
     * pending 1 plus a request with cache false gives max(1, 2) = 2.
     */
    private fun modeOf(cache: Boolean) = if (cache) 1 else 2

    fun consume(batch: Boolean = false, firstLoad: Boolean = false) {
        if (pendingUpdateMode == 0) {
            SpaceLogUtil.w("UpdateMachine => consume: no more")
            reset()
        } else {
            SpaceLogUtil.w("UpdateMachine => consume: update with cache:${pendingUpdateMode == 1} batch:$batch firstLoad:$firstLoad")
            updating = true
            // The pending mode is cleared before the update runs, so requests made during the
            // update stay pending for the next consume.
            val cache = pendingUpdateMode == 1
            pendingUpdateMode = 0
            updater.invoke(cache, batch, firstLoad)
            // Restarts the timer, so only the most recent run's timeout fires.
            handler.removeCallbacks(resetRunner)
            handler.postDelayed(resetRunner, 3000)
        }
    }

    private val resetRunner by lazy {
        Runnable {
            SpaceLogUtil.w("UpdateMachine => timeout, try consume next")
            consume(batch, firstLoad)
        }
    }

    /**
     * 请求更新
     * @param cache 是否优先使用缓存
     */
    fun requestUpdate(cache: Boolean, batch: Boolean = false, firstLoad: Boolean = false) {
        // Each request overwrites the stored flags, and the timer's consume uses whichever were
        // set last.
        this.firstLoad = firstLoad
        this.batch = batch
        SpaceLogUtil.w("UpdateMachine => request update with cache:$cache batch:$batch firstLoad:$firstLoad")
        pendingUpdateMode = max(pendingUpdateMode, modeOf(cache))
        if (updating) {
            // 消费完成会自动触发请求
        } else {
            consume(batch, firstLoad)
        }
    }

    /**
     * Also cancels any pending timer, so no later consume runs until a new request arrives.
     */
    fun reset() {
        updating = false
        pendingUpdateMode = 0
        handler.removeCallbacks(resetRunner)
    }
}
