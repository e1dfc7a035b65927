/*
 * Draws a horizontal row of setup steps joined by progress lines, and moves through them. Every
 * step change rebuilds all children from scratch. updateSteps alternates StepView and
 * ProgressView2 children, so step k sits at child index 2k and the line after it at 2k + 1, and
 * currentStep counts in that same child-index space. A line whose index equals currentStep
 * animates for one second and then calls setCurrentStep, so odd positions advance by themselves
 * while even positions wait for the caller. setSteps must come first, since setCurrentStep does
 * nothing while no steps are set.
 */
package com.tuya.smart.activator.ui.body.util.viewutil

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.activator.ui.body.R
import com.calverex.smart.theme.ThingTheme
import unnamed.AnimRes5
import unnamed.LayoutIds4
import unnamed.ViewIds5
import unnamed.dp
import androidx.core.content.ContextCompat
import unnamed.tint

class StepGroup(context: Context?, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    /**
     * Set only once, by setSteps; while it is null nothing is drawn and setCurrentStep returns
     * early.
     */
    private var steps: List<StepData>? = null
    /**
     * Position in child-index space, from 0 to 2 × steps − 1; even values mark a running step, odd
     * values an animating line, and 2 × steps − 1 means every step is finished.
     */
    private var currentStep = 0

    private val mDashLineHeight: Int
        get() = 5.dp(context)

    private val mDashLineWidth: Int
        get() = (measuredWidth - mStepCount * mStepWidth - mStepWidth * 2) / (mStepCount - 1)

    private val mStepCount: Int
        get() = steps?.size ?: 0

    private val mStepWidth: Int
        get() = 20.dp(context)

    fun updateSteps() {
        removeAllViews()
        // Children alternate: step, progress line, step, ...
        var isStep = true
        var index = 0
        val stepList = steps?.toMutableList()
        // Builds 2n − 1 children; isStep flips on each pass, so even indexes become steps and odd
        // indexes become lines.
        while (index < mStepCount * 2 - 1) {
            if (isStep) {
                val state = when (index) {
                    currentStep -> StepView.STATE_RUNNING
                    in 0 until currentStep -> StepView.STATE_FINISH
                    else -> StepView.STATE_DEFAULT
                }
                // Takes from the front of the copied list, so each step pass gets the next
                // StepData in order.
                stepList?.removeAt(0)?.let {
                    val stepView = StepView(context, it, state)
                    addView(stepView)
                }

            } else {
                val isProgressFull = index < currentStep
                val isAnimate = index == currentStep

                // The callback moves one position forward when this line's animation ends, which
                // rebuilds all children again.
                val progressView = ProgressView2(
                        context,
                        mDashLineWidth,
                        mDashLineHeight,
                        isAnimate,
                        isProgressFull,
                        { setCurrentStep() },
                )
                addView(progressView)
            }
            isStep = isStep.not()
            index++
        }
        // Asks for a fresh measure and layout so the new children get sized and placed.
        requestLayout()
    }

    fun setSteps(stepDatas: List<StepData>, currentStep: Int = 0) {
        // Later calls keep the first list and only change the current position.
        if (this.steps == null) {
            this.steps = stepDatas
        }
        // Posted to the view's message queue, so the position is applied after this call returns
        // rather than at once.
        post { setCurrentStep(currentStep) }
    }

    fun getStep(): Int {
        return currentStep
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var offsetX = 0
        var offsetY: Int
        for (index in 0 until childCount) {
            val childView = getChildAt(index)!!
            when (childView) {
                is StepView -> {
                    childView.layout(offsetX, 0, offsetX + childView.measuredWidth, measuredHeight)
                }

                else -> {
                    // Lines sit half a step width below the top, while steps span the group's full
                    // height.
                    offsetY = mStepWidth / 2
                    childView.layout(offsetX, offsetY, offsetX + childView.measuredWidth, offsetY + childView.measuredHeight)
                }
            }
            // Each child starts mStepWidth before the previous child's right edge, so neighbours
            // overlap by one step width.
            offsetX += childView.measuredWidth - mStepWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured with the group's own specs, which ProgressView2 ignores in favour
        // of its fixed size; super.onMeasure then sizes the group from the specs alone.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The default argument moves one position forward, which the line animations rely on.
     */
    fun setCurrentStep(step: Int = currentStep + 1) {
        // 只在 Data 初始化的时候执行回调
        val stepsData = steps ?: return

        // Accepts 0 through 2n − 1: with 3 steps, 5 is allowed and marks every step finished with
        // no running step or animating line, while 6 is ignored.
        if (step !in 0..mStepCount * 2 - 1) {
            return
        }
        if (step <= stepsData.size * 2 - 1) {
            currentStep = step
            updateSteps()
        }
    }

    /**
     * Image and text resource ids for one step; the image is shown only in the default state.
     */
    data class StepData(@DrawableRes val originImageResId: Int, @StringRes val descResId: Int)

    private class ProgressView2(
            context: Context,
            private val width: Int,
            private val height: Int,
            private val animate: Boolean,
            private val full: Boolean,
            listener: () -> Unit,
    ) : ViewGroup(context) {
        /**
         * Kept so its listeners can be dropped on detach.
         */
        private var animator: Animator? = null

        init {
            inflate(context, LayoutIds4.activator_step_group_progress, this)
            // updateSteps never sets both animate and full, since one needs index == currentStep
            // and the other index < currentStep.
            if (animate) {
                animator = ObjectAnimator
                        .ofInt(findViewById<ProgressBar>(ViewIds5.mProgress), "progress", 0, 100)
                        .also {
                            it.duration = 1000
                            it.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    listener()
                                }
                            })
                            it.start()
                        }
            }
            if (full) {
                findViewById<ProgressBar>(ViewIds5.mProgress).progress = 100
            }
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // This way a line removed by a rebuild no longer calls setCurrentStep when its
            // animation ends.
            animator?.removeAllListeners()
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            if (childCount == 0) return
            // Only the first inflated child is placed, at its measured size from the top-left
            // corner.
            getChildAt(0).layout(0, 0, getChildAt(0).measuredWidth, getChildAt(0).measuredHeight)
        }

        /**
         * Uses the fixed width and height from the constructor, whatever specs the parent offers.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            measureChildren(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            setMeasuredDimension(width, height)
        }
    }

    private class StepView(
            context: Context,
            data: StepData,
            @Progress state: Int,
    ) : LinearLayout(context) {

        companion object {
            @IntDef(STATE_DEFAULT, STATE_RUNNING, STATE_FINISH)
            annotation class Progress

            const val STATE_DEFAULT = 1
            const val STATE_RUNNING = 2
            const val STATE_FINISH = 3
        }

        /**
         * Created on first use, only for a running or finished step, and tinted with the theme
         * colour.
         */
        private val progressDrawable by lazy {
            ContextCompat.getDrawable(context, R.drawable.icon_config_progress_step)!!
                    .tint(ThingTheme.M1().n1)
        }

        private val successDrawable by lazy {
            ContextCompat.getDrawable(context, R.drawable.icon_config_success_step)!!
                    .tint(ThingTheme.M1().n1)
        }

        init {
            orientation = VERTICAL
            inflate(context, LayoutIds4.config_step_group_step, this)
            val tvStep = findViewById<TextView>(ViewIds5.tvStep)
            tvStep.setText(data.descResId)
            // Default shows the step's own image without the background view; running swaps in the
            // progress icon and starts its rotation; finish shows the success icon, stops the
            // rotation and does not change the text colour.
            when (state) {
                STATE_DEFAULT -> {
                    findViewById<View>(ViewIds5.stepBg).visibility = View.GONE
                    findViewById<SimpleDraweeView>(ViewIds5.mStepIv)
                            .setImageResource(data.originImageResId)
                    tvStep.setTextColor(ThingTheme.B3().n4)
                }

                STATE_RUNNING -> {
                    findViewById<View>(ViewIds5.stepBg).visibility = View.VISIBLE
                    findViewById<SimpleDraweeView>(ViewIds5.mStepIv).let {
                        it.setImageDrawable(progressDrawable)
                        val rotateAnimation = AnimationUtils.loadAnimation(context,
                                AnimRes5.anim_config_progress)
                        it.startAnimation(rotateAnimation)
                    }
                    tvStep.setTextColor(ThingTheme.B3().n2)
                }

                STATE_FINISH -> {
                    findViewById<View>(ViewIds5.stepBg).visibility = View.VISIBLE
                    findViewById<SimpleDraweeView>(ViewIds5.mStepIv).let {
                        it.setImageDrawable(successDrawable)
                        it.clearAnimation()
                    }
                }

                else -> {}
            }
        }
    }
}
