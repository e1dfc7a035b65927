/*
 * Draws a horizontal step progress bar whose children alternate between a step icon with a caption
 * and a progress line, with one line between each pair of icons. setStepData keeps the list and
 * then posts setCurrentStep(0), and every setCurrentStep call rebuilds all children for the new
 * step. An even step marks an icon as current. An odd step animates the line at that position, and
 * when its animation ends the line calls setCurrentStep() to move on to the next icon. onLayout
 * places the children left to right, and each child overlaps the previous one by mStepWidth.
 */
package com.tuya.smart.deviceconfig.viewutil

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.android.common.utils.L

import unnamed.AppResources
import androidx.core.content.ContextCompat
import com.calverex.smart.utils.DensityUtil

@SuppressLint("ResourceType")
class StepGroup : ViewGroup {

    private val inactiveColor = Color.parseColor("#C6C6C6")
    private val activeColor = Color.parseColor("#FF5A28")
    private var stepData: List<StepData>? = null

    var step: Int = 0
        private set

    private val mStepWidth: Int
        get() = DensityUtil.dip2px(context, 20f)
    private val mStepCount: Int
        get() = stepData?.size ?: 0
    private val mDashLineWidth: Int
        get() = (measuredWidth - mStepCount * mStepWidth - mStepWidth * 2) / (mStepCount - 1)
    private val mDashLineHeight: Int
        get() = DensityUtil.dip2px(context, 5f)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        var left = 0
        for (index in 0 until childCount) {
            val childAt = getChildAt(index)

            // Step icons are laid out at full group height. Lines are moved down by half an icon
            // width so they sit level with the icon centres.
            val measuredWidth = if (childAt is StepItemView) {
                childAt.layout(left, 0, left + childAt.measuredWidth, measuredHeight)
                childAt.measuredWidth
            } else {
                childAt.layout(
                        left,
                        mStepWidth / 2,
                        left + childAt.measuredWidth,
                        childAt.measuredHeight + mStepWidth / 2
                )
                childAt.measuredWidth
            }
            // Moving left forward by the width minus mStepWidth makes neighbours overlap. For
            // example, an 80px child with mStepWidth 60 puts the next child at left + 20.
            left += (measuredWidth - mStepWidth)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children get the group's own specs, but StepProgressView ignores them and always
        // measures to its fixed line size.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setStepData(stepDatas: List<StepData>) {
        // Only the first list is kept, but every call still resets the bar to step 0.
        if (this.stepData == null) {
            this.stepData = stepDatas
        }
        // Posting moves the first build to a later UI-thread message instead of running it during
        // this call.
        post {
            setCurrentStep(0)
        }
    }

    /**
     * The default of step + 1 is how a finished line moves the bar forward. Valid steps run from 0
     * to 2n-1. Step 2n-1 is past the last child, so every icon shows as done and every line as
     * full.
     */
    fun setCurrentStep(step: Int = this.step + 1) {
        val stepData = this.stepData ?: throw IllegalStateException("must call setStepData before")

        if (step < 0 || step > stepData.size * 2 - 1) {
            throw IllegalArgumentException("step not in 0 ~ ${stepData.size * 2 - 1}")
        }
        this.step = step
        L.d("StepGroup", "current step $step")
        rebuildViews()
    }

    // Step items and progress lines alternate: item, line, item, line, ..., item
    private fun rebuildViews() {
        // Every step change throws away and recreates all children. Detaching the old lines is
        // what removes their animator listeners.
        removeAllViews()

        // A copy is used so that removeAt(0) takes each icon's data in order without changing
        // stepData.
        val list = ArrayList(stepData!!)
        val count = mStepCount * 2 - 1

        var viewState = true
        for (i in 0 until count) {
            if (viewState) {
                // For example, with 3 steps and step 1, the children are: icon done, line
                // animating, icon not reached, line idle, icon not reached.
                val state = when {
                    i == step -> 2
                    i < step -> 3
                    else -> 1
                }

                addView(StepItemView(context, list.removeAt(0), state))
            } else {
                // Only the line at the current step animates. Lines before it are drawn full at
                // once, and lines after it stay empty.
                val showAnim = i == step
                val finishAnim = i < step

                addView(
                        StepProgressView(
                                context,
                                mDashLineWidth,
                                mDashLineHeight,
                                showAnim,
                                finishAnim
                        ) {
                            setCurrentStep()
                        })
            }
            viewState = !viewState
        }
        requestLayout()
    }

    private class StepProgressView(context: Context
                                   , private val viewWidth: Int
                                   , private val viewHeight: Int
                                   , private val animated: Boolean
                                   , private val complete: Boolean
                                   , listener: () -> Unit) : ViewGroup(context) {

        /**
         * Set only for an animated line, so that the listener can be removed on detach.
         */
        private var animator: Animator? = null

        init {
            inflate(context, AppResources.layout.config_step_group_progress, this)

            if (animated) {
                // Fills the bar from 0 to 100 over one second and calls the listener once the
                // animation ends.
                val progressAnimator = ObjectAnimator.ofInt(findViewById<ProgressBar>(AppResources.id.mProgress), "progress", 0, 100).also {
                    it.duration = 1000
                    it.addListener(ProgressAnimatorListener(listener))
                    it.start()
                }
                animator = progressAnimator
            }
            if (complete) {
                findViewById<ProgressBar>(AppResources.id.mProgress).progress = 100
            }
        }

        /**
         * Only the inflated root child is placed, at its measured size in the top-left corner.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            if (childCount != 0) {
                getChildAt(0).layout(
                        0,
                        0,
                        getChildAt(0).measuredWidth,
                        getChildAt(0).measuredHeight
                )
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Forces the child and this view to exactly the line width and height given by
            // StepGroup.
            measureChildren(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY))
            setMeasuredDimension(viewWidth, viewHeight)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // Stops a line that rebuildViews has removed from still calling setCurrentStep when
            // its animation ends.
            animator?.removeAllListeners()
        }

        private class ProgressAnimatorListener(private val listener: () -> Unit) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                listener()
            }
        }
    }

    private class StepItemView(context: Context, data: StepData, state: Int) : LinearLayout(context) {

        init {
            orientation = VERTICAL
            inflate(context, AppResources.layout.config_step_group_step, this)

            findViewById<TextView>(AppResources.id.tvStep).setText(data.descResId)
            // state: 1 = not reached, 2 = current, 3 = done
            when (state) {
                // A done step shows the done image and keeps the layout's default caption colour.
                3 -> {
                    findViewById<SimpleDraweeView>(AppResources.id.mStepIv).setImageResource(AppResources.drawable.config_progress_done)
                }
                2 -> {
                    // Builds a local-resource URI from the drawable id so that Fresco can load it
                    // and auto-play the loading animation.
                    val uri = Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                        .path(AppResources.drawable.config_progress_loading.toString())
                        .build()

                    findViewById<SimpleDraweeView>(AppResources.id.mStepIv).controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build()
                    findViewById<TextView>(AppResources.id.tvStep).setTextColor(Color.parseColor("#495054"))
                }
                1 -> {
                    // A step that has not been reached yet shows its own image with a grey
                    // caption.
                    findViewById<SimpleDraweeView>(AppResources.id.mStepIv).setImageResource(data.originImageResId)
                    findViewById<TextView>(AppResources.id.tvStep).setTextColor(Color.parseColor("#C1C1C1"))
                }
            }
        }
    }

    /**
     * Holds the image shown while a step has not been reached and the caption text resource shown
     * under the icon in every state.
     */
    data class StepData(
            val originImageResId: Int,
            val descResId: Int)
}
