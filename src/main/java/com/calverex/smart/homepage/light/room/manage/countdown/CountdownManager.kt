/*
 * Keeps one CountDownTimer per device or group id and forwards each one-second tick and the finish
 * to a listener. Starting an id that already has a timer restarts that same timer instead of
 * creating another.
 */
package com.calverex.smart.homepage.light.room.manage.countdown

import android.os.CountDownTimer

/**
 * 为设备或分组创建、启动或取消倒计时的工具类。
 * 管理器内部记录每个设备/分组 Id 对应的 [CountDownTimer]，以 1000ms 为周期回调；已存在的计时器再次启动时会从头重新计时。
 */
class CountdownManager {

    private val timers = HashMap<String, CountDownTimer>()

    fun cancelAll() {
        for (entry in timers.entries) {
            entry.value.cancel()
        }

        timers.clear()
    }

    fun startCountdown(devOrGroupId: String, duration: Long, listener: CountDownTimerListener) {
        if (timers[devOrGroupId] == null) {
            val countDownTimer = object : CountDownTimer(duration, 1000) {
                override fun onFinish() {
                    listener.onFinish()
                }

                override fun onTick(millisUntilFinished: Long) {
                    listener.onTick(millisUntilFinished)
                }
            }
            countDownTimer.start()
            timers[devOrGroupId] = countDownTimer
        } else {
            // A restart reuses the timer built on the first call, so that call's duration and
            // listener still apply.
            timers[devOrGroupId]?.apply { cancel(); start() }
        }
    }
}
