/*
 * Fades a view's alpha once between two values, making the view visible first, and can report
 * completion through a callback. Only one animator is held at a time, and starting again or
 * calling cancelAnimation cancels the held one.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible

/**
 * Description: 录音动画效果
 */
class AudioRecordAlphaAnimation(private val targetView: View) {
    private var animator: ValueAnimator? = null
    private fun updateAlpha(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // Logs the view's identity hash and its current alpha on every frame.
        AILogger.d {
            "AI_LOG_AIHomeBottomLayout_view@${Integer.toHexString(System.identityHashCode(targetView))}"
        }
        AILogger.d { "alpha: $value" }
        targetView.alpha = value
    }

    // 添加取消动画的方法
    fun cancelAnimation() {
        // Cancelling a running animator also fires onAnimationEnd, so the pending completeFunc
        // still runs.
        animator?.cancel()
        animator = null
    }

    fun startAnimation(
        startAlpha: Float = 0.3f,
        endAlpha: Float = 0.8f,
        durationParam: Long = 350L,
        completeFunc: (() -> Unit)? = null
    ) {
        // 确保之前的动画被取消（将此逻辑独立，不和下面的animator绑定）
        animator?.cancel()
        targetView.isVisible = true
        // With the defaults, alpha goes linearly from 0.3 to 0.8 over 350 ms and stays at 0.8
        // afterwards.
        animator = ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
            duration = durationParam
            repeatCount = 0 // 只执行一次，不循环重复
            interpolator = LinearInterpolator()
            this@apply.addUpdateListener(this@AudioRecordAlphaAnimation::updateAlpha)
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Runs after a normal finish, and also after a cancel caused by a later
                        // startAnimation or by cancelAnimation.
                        completeFunc?.invoke()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }
                },
            )
        }
        animator?.start()
    }
}
