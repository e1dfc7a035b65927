/*
 * Starts countdowns through a CountdownManager and keeps the latest remaining time for each device
 * or group id in a list, publishing copies of it through LiveData. Each tick or finish edits the
 * list, then schedules at most one delayed publish, so changes within the same 500ms window share
 * one snapshot. Calling clear cancels every timer, empties the list and drops any pending publish.
 */
package com.calverex.smart.homepage.light.room.manage.countdown

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.common.utils.L

/**
 * 记录各设备或分组倒计时剩余时间的 ViewModel。
 * 它在 `CountdownManager` 之外统一维护 `TimerBean` 列表，并以 500ms 的节流通过 LiveData 发布快照。
 */
class TimerViewModel : ViewModel() {
    private var pendingUpdate: Runnable? = null
    private val countdownManager = CountdownManager()
    private val timersLiveData = MutableLiveData<List<TimerBean>>()
    private val timers = mutableListOf<TimerBean>()
    private val handler = Handler(Looper.getMainLooper())

    private fun scheduleUpdate() {
        // Only the first change after a publish posts a runnable; later changes just edit the list
        // and go out with it. For example, ticks from three timers within 500ms yield one post.
        if (pendingUpdate == null) {
            pendingUpdate = Runnable {
                timersLiveData.postValue(timers.toList())
                pendingUpdate = null
            }
            handler.postDelayed(pendingUpdate!!, 500)
        }
    }

    /**
     * 插入新的倒计时或更新现有记录。
     */
    private fun updateTimer(devOrGroupId: String, millisUntilFinished: Long) {
        // Keeps at most one entry per id, so a restarted countdown overwrites its old entry.
        val index = timers.indexOfFirst { it.devOrGroupId == devOrGroupId }
        if (index == -1) {
            timers.add(TimerBean(devOrGroupId, millisUntilFinished))
        } else {
            timers[index] = TimerBean(devOrGroupId, millisUntilFinished)
        }
    }

    /**
     * 返回最新的倒计时快照列表。
     */
    fun getTimersLiveData(): LiveData<List<TimerBean>> = timersLiveData

    fun clear() {
        countdownManager.cancelAll()
        timers.clear()
        timersLiveData.postValue(timers.toList())
        pendingUpdate?.let { handler.removeCallbacks(it) }
        pendingUpdate = null
    }

    /**
     * 启动或重启设备/分组的倒计时，并刷新本地集合与 LiveData。
     */
    fun startCountdown(devOrGroupId: String, duration: Long) {
        countdownManager.startCountdown(devOrGroupId, duration, object : CountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                L.i("TimerViewModel", "onTick: $devOrGroupId, $millisUntilFinished")
                updateTimer(devOrGroupId, millisUntilFinished)
                scheduleUpdate()
            }

            override fun onFinish() {
                L.i("TimerViewModel", "onFinish: $devOrGroupId")
                // A finished countdown stays in the list with time 0 until clear.
                updateTimer(devOrGroupId, 0)
                scheduleUpdate()
            }
        })
    }

    companion object
}
