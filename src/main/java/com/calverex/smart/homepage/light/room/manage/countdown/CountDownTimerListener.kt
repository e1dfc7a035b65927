package com.calverex.smart.homepage.light.room.manage.countdown

/**
 * 倒计时监听接口，接收 [CountdownManager] 管理的每次 tick 与结束回调。
 */
interface CountDownTimerListener {

    /**
     * Receives the remaining milliseconds, reported about once per second.
     */
    fun onTick(millisUntilFinished: Long)

    /**
     * Called once when the countdown reaches its end, with no final tick at zero.
     */
    fun onFinish()
}
