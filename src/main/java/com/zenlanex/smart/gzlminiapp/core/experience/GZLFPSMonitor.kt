/*
 * Measures frame rate by re-posting one Choreographer frame callback on every frame between start
 * and stop. Each frame increments a counter. Once at least a second has passed since the window
 * began, it reports frames per elapsed second to the optional callback and starts a new window.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import android.view.Choreographer

class GZLFPSMonitor(private val callback: FPSCallback?) {
    private var startTime: Long = 0
    private var frameCount: Int = 0


    interface FPSCallback {
        fun onFpsUpdate(fps: Long)
    }


    //通过 postFrameCallback 向系统发送绘制请求，一旦绘制就会进行回调 doFrame
    private val frameCallback: Choreographer.FrameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // A zero start time means the first frame since start; that frame opens the window and
            // is counted.
            if (startTime == 0L) {
                startTime = System.currentTimeMillis()
            }
            frameCount++

            // 每一秒计算一次 fps
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - startTime >= 1000) {
                // Integer division, for example 61 frames over 1016 ms gives 61000 / 1016 = 60.
                val fps = frameCount * 1000L / (currentTimeMillis - startTime)
                callback?.onFpsUpdate(fps)
                frameCount = 0
                startTime = currentTimeMillis
            }

            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    /**
     * 开始监听
     */
    fun start() {
        // Resetting here means a restart does not mix counts from an earlier run.
        startTime = 0
        frameCount = 0
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    /**
     * 停止监听
     */
    fun stop() {
        Choreographer.getInstance().removeFrameCallback(frameCallback)
    }

    companion object
}
