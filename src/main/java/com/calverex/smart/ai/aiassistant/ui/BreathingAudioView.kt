/*
 * Shows either an icon over a background whose alpha pulses between two bounds, or a fading-in
 * progress bar, and tracks which one is showing in a three-value state. startLoading swaps to the
 * progress bar, and stopLoading returns to the pulse while the isBreathing flag is set. Detaching
 * or hiding the view cancels the animator and clears that flag. The flag, bounds, duration and
 * state are saved to and restored from a Bundle.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.android.common.utils.L

/**
 * 呼吸音频视图组件
 * 显示一个呼吸光效图标，或者是一个加载信号图标
 * 调用 {@link #requestBreathing()} 请求  呼吸动效
 * 调用 {@link #startLoading()} 切入到加载状态效果
 * 调用 {@link #stopLoading()} 停止到加载状态效果，转入到呼吸动效效果
 */
class BreathingAudioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val backgroundView: View
    private val iconView: ImageView
    private val loadingProgress: ProgressBar

    /**
     * Lower and upper background alpha; the pulse runs between them, and the background rests at
     * minAlpha when not pulsing.
     */
    private var minAlpha: Float
    private var maxAlpha: Float
    /**
     * Length in milliseconds of one half of the pulse; with 1000 the alpha climbs for 1 s and
     * falls for 1 s, a 2 s cycle.
     */
    private var duration: Long
    /**
     * Whether the pulse should run when the view becomes visible, is attached or leaves loading;
     * this is separate from state, which says what is running now.
     */
    private var isBreathing: Boolean
    private var state = State.IDLE  // 当前状态
    private var animator: ValueAnimator? = null

    /**
     * Declaration order matters: isNotBreathing compares by ordinal, so IDLE and LOADING both
     * count as not breathing.
     */
    enum class State {
        IDLE, LOADING, BREATHING
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.e, this, true)

        backgroundView = findViewById(R.id.E0)
        iconView = findViewById(R.id.a1)
        loadingProgress = findViewById(R.id.Q1)

        // Default values
        minAlpha = 0.1f
        maxAlpha = 0.3f
        duration = 1000L
        isBreathing = true

        // Get custom attributes
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.h
        )

        // Each attribute falls back to the same default assigned above when absent; recycle
        // releases the TypedArray once it has been read.
        with(typedArray) {
            minAlpha = getFloat(R.styleable.l, 0.1f)
            maxAlpha = getFloat(R.styleable.k, 0.3f)
            duration = getInt(R.styleable.j, 1000).toLong()
            isBreathing = getBoolean(R.styleable.i, true)

            recycle()
        }

        if (isBreathing) {
            startBreathingAnimation()
        }
    }

    /**
     * 开始呼吸动画
     */
    private fun startBreathingAnimation() {
        // Loading takes priority, so stopLoading sets the state to IDLE before it calls here.
        if (state == State.LOADING) {
            return
        }
        // The previous animator is cancelled first so that two animators never write the
        // background alpha at once.
        animator?.cancel()
        state = State.BREATHING

        // 保证只显示 齿轮，不显示 loading 动画
        loadingProgress.visibility = GONE
        iconView.visibility = VISIBLE

        // With REVERSE and INFINITE repeats, the value runs from min to max and back from max to
        // min, indefinitely and at a constant rate.
        animator = ValueAnimator.ofFloat(minAlpha, maxAlpha).apply {
            this.duration = this@BreathingAudioView.duration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = LinearInterpolator()

            addUpdateListener { updateBackgroundAlpha(it) }
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationCancel(animation: Animator) {
                    L.i("AI_LOG", "BreathingAudioView breathingAnimator onCancel.")
                }
            })
        }

        animator?.start()
    }

    /**
     * 更新背景透明度
     */
    private fun updateBackgroundAlpha(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        backgroundView.alpha = value
    }

    private fun resetAnimation() {
        // Clearing isBreathing means that reattaching or showing the view again does not restart
        // the pulse until requestBreathing is called.
        isBreathing = false
        state = State.IDLE
        animator?.cancel()
        animator = null
        backgroundView.alpha = minAlpha
    }

    /**
     * 请求呼吸效果
     */
    private fun showIconBreathing() {
        loadingProgress.visibility = GONE
        iconView.visibility = VISIBLE

        startBreathingAnimation()
    }

    private fun showLoading() {
        state = State.LOADING
        backgroundView.alpha = minAlpha

        loadingProgress.alpha = 0f
        loadingProgress.visibility = VISIBLE
        iconView.visibility = GONE

        loadingProgress.animate()
            .alpha(1f)
            .setDuration(300)
            .start()
    }

    fun getCurrentState(): State = state

    fun isBreathing(): Boolean {
        return state == State.BREATHING
    }

    fun startLoading() {
        if (state == State.LOADING) {
            return
        }
        if (state == State.BREATHING) {
            animator?.cancel()
            animator = null
        }
        showLoading()
    }

    fun stopLoading() {
        if (state != State.LOADING) {
            return
        }
        // The icon is made visible again only through startBreathingAnimation, so with isBreathing
        // false the view shows neither the icon nor the progress bar.
        loadingProgress.visibility = GONE
        state = State.IDLE
        if (isBreathing) {
            startBreathingAnimation()
        }
    }

    fun requestBreathing() {
        // Calls made while loading or already pulsing are ignored, and the flag is left unchanged
        // in those cases.
        if (state == State.LOADING || state == State.BREATHING) {
            return
        }
        isBreathing = true
        showIconBreathing()
    }

    /** 当前是否不处于呼吸状态(包含未开始呼吸和loading中) **/
    fun isNotBreathing() = state < State.BREATHING

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only when the flag is set, and resetAnimation clears it on every detach.
        if (visibility == VISIBLE && isBreathing) {
            startBreathingAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetAnimation()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Reads the keys written by onSaveInstanceState; a missing currentState key yields
            // IDLE, while State.valueOf throws on any name not in the enum.
            super.onRestoreInstanceState(state.getParcelable("superState"))
            isBreathing = state.getBoolean("isBreathing")
            minAlpha = state.getFloat("minAlpha")
            maxAlpha = state.getFloat("maxAlpha")
            duration = state.getLong("duration")

            // 恢复动画状态
            val savedState = state.getString("currentState", "IDLE")
            this.state = State.valueOf(savedState)

            when (this.state) {
                // LOADING is restored by showing the progress bar directly; BREATHING goes through
                // startBreathingAnimation, which proceeds because the state is not LOADING.
                State.LOADING -> {
                    animator?.cancel()
                    animator = null
                    showLoading()
                }

                State.BREATHING -> {
                    if (isBreathing) {
                        startBreathingAnimation()
                    }
                }

                State.IDLE -> {
                    backgroundView.alpha = minAlpha
                }
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return Bundle().apply {
            putParcelable("superState", superState)
            putBoolean("isBreathing", isBreathing)
            putFloat("minAlpha", minAlpha)
            putFloat("maxAlpha", maxAlpha)
            putLong("duration", duration)
            putString("currentState", state.name)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes of ancestors are also delivered here; only changes to this view
        // itself are acted on.
        if (changedView !== this) {
            return
        }
        when (visibility) {
            VISIBLE -> {
                if (isBreathing) {
                    startBreathingAnimation()
                }
            }

            INVISIBLE,
            GONE -> {
                resetAnimation()
            }
        }
    }

}
