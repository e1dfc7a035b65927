/*
 * Keeps one process-wide animating flag so only one animation can run at a time. startAnimation
 * claims the flag with a compare-and-set and arms a five-second timeout on the main looper.
 * endAnimation releases the flag and cancels that timeout. If endAnimation never comes, onTimeout
 * clears the flag so later starts are not blocked forever.
 */
package com.calverex.smart.light.scene.ui.manager

import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 动画状态管理器
 * 用于跟踪和控制动画的启动/结束状态，支持动画状态的原子性管理和超时机制
 */
object AnimationStateManager {
    // 动画状态标志，使用原子变量确保线程安全
    @Volatile
    private var animating: AtomicBoolean = AtomicBoolean()
    private var timeoutTask: Runnable? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 取消动画超时任务
     */
    private fun cancelTimeout() {
        timeoutTask?.let {
            mainHandler.removeCallbacks(it)
            timeoutTask = null
        }
    }

    /**
     * 安排动画超时任务
     * 5秒后如果动画仍未结束，将强制终止动画
     */
    private fun scheduleTimeout() {
        cancelTimeout() // 先取消可能已存在的任务
        timeoutTask = Runnable { onTimeout() }
        // The same Runnable stored in timeoutTask is posted here, because removeCallbacks in
        // cancelTimeout only removes that exact instance.
        mainHandler.postDelayed(timeoutTask!!, 5000) // 5秒超时
    }

    /**
     * 动画超时处理
     */
    private fun onTimeout() {
        // The compare-and-set turns a timeout that fires after endAnimation into a no-op, so the
        // warning is logged only for a real stall.
        if (animating.compareAndSet(true, false)) {
            L.w("AnimationStateManager", "Animation timed out, force cleanup")
        }
        timeoutTask = null
    }

    /**
     * 结束动画
     * 取消超时任务并将动画状态设置为false
     */
    fun endAnimation() {
        if (animating.compareAndSet(true, false)) {
            cancelTimeout()
            L.i("AnimationStateManager", "Animation end")
        }
    }

    /**
     * 检查当前是否有动画正在进行
     * @return 如果有动画在进行返回true，否则返回false
     */
    fun isAnimating(): Boolean {
        return animating.get()
    }

    /**
     * 开始动画
     * @return 如果成功开始动画返回true，如果已有动画在进行则返回false
     */
    fun startAnimation(): Boolean {
        // A second caller gets false and must not call endAnimation for an animation it does not
        // own.
        if (!animating.compareAndSet(false, true)) {
            L.i("AnimationStateManager", "Animation already in progress")
            return false // 已经在动画中
        }
        L.i("AnimationStateManager", "Animation started")
        scheduleTimeout()
        return true
    }
}
