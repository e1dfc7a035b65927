/*
 * Keeps a draggable floating view over one Activity by adding it to the window's decor view. show
 * inflates the view, attaches the touch listener and places the view at the bottom right once it
 * is measured. The listener uses the system touch slop to tell taps from drags. It keeps dragged
 * positions between the status bar and the navigation bar, then slides the view to the nearer side
 * edge and matches its rounded corners. Taps go to onFloatingViewClick, debounced to 500 ms.
 */
package com.calverex.smart.scene.construct.guide

import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.widget.RoundedStyle
import com.calverex.smart.scene.construct.widget.ShadowRoundedLayout
import kotlin.math.abs

/**
 * 在Activity内部悬浮的View管理
 *
 */
open class InActivityFloatingManager(private val activity: Activity) {

    // 尺寸属性
    private val displayMetrics = activity.resources.displayMetrics
    /**
     * Screen and bar sizes are read once, when the manager is built, and reused for every later
     * clamp and snap.
     */
    private val screenWidth = displayMetrics.widthPixels
    private val screenHeight = displayMetrics.heightPixels
    private val statusBarHeight = UIUtil.getStatusBarHeight()
    private val navBarHeight = UIUtil.getNavigationBarHeight(activity)

    /**
     * Set by show; a non-null floatingView is also what stops show from adding a second view.
     */
    private var decorContainer: ViewGroup? = null
    private var floatingView: View? = null

    /// 拖拽手势监听
    private inner class FloatingViewTouchListener : View.OnTouchListener {
        /**
         * Start positions of the view and of the finger, taken on ACTION_DOWN; moves are applied
         * as offsets from these, not step by step.
         */
        private var initialX = 0f
        private var initialY = 0f
        private var touchDownX = 0f
        private var touchDownY = 0f
        private var dragging = false
        /**
         * A move has to exceed this slop on either axis before the gesture counts as a drag;
         * smaller wobble still ends as a tap.
         */
        private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop

        // 点击防抖
        private var lastClickTime = 0L
        /**
         * Taps within this many milliseconds of the last accepted tap are dropped; lastClickTime
         * starts at 0, so the first tap gets through.
         */
        private val clickIntervalMillis = 500L
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = v.x
                    initialY = v.y
                    touchDownX = event.rawX
                    touchDownY = event.rawY
                    dragging = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - touchDownX
                    val deltaY = event.rawY - touchDownY
                    // Once dragging turns true it stays true until the gesture ends, even if the
                    // finger comes back near where it started.
                    if (!dragging && (abs(deltaX) > touchSlop || abs(deltaY) > touchSlop)) {
                        dragging = true
                        L.i(TAG, "Start dragging")
                    }
                    if (dragging) {
                        L.i(TAG, "Dragging...")
                        // Raw screen coordinates keep the delta stable while the view itself moves
                        // under the finger.
                        val newLeft = initialX + deltaX
                        val newTop = initialY + deltaY
                        // 更新位置，同时限制在屏幕边界内
                        val (constrainedLeft, constrainedTop) = constrainPosition(
                            newLeft,
                            newTop,
                            v,
                        )
                        v.x = constrainedLeft
                        v.y = constrainedTop
                    }
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP,
                -> {
                    if (dragging) {
                        snapToEdge(v)
                    } else {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastClickTime > clickIntervalMillis) {
                            lastClickTime = currentTime
                            onFloatingViewClick()
                        }
                    }
                    dragging = false
                }
            }
            // 消费拖拽事件
            return true
        }
    }

    /**
     * Clamps a proposed top-left corner so the whole view stays on screen. With a screen width of
     * 1080 and a view width of 200, x ranges from 0 to 880, so x = -30 becomes 0; y runs from
     * below the status bar to above the navigation bar.
     */
    private fun constrainPosition(x: Float, y: Float, view: View): Pair<Float, Float> {
        L.i(
            TAG,
            "Constraining position x: $x, y: $y, viewW: ${view.measuredWidth}, viewH: ${view.measuredHeight}"
        )
        val constrainedX = x.coerceIn(0f, (screenWidth - view.measuredWidth).toFloat())
        val constrainedY = y.coerceIn(
            statusBarHeight.toFloat(),
            (screenHeight - navBarHeight - view.measuredHeight).toFloat(),
        )
        return Pair(constrainedX, constrainedY)
    }

    private fun snapToEdge(view: View) {
        // Picks the edge by comparing the view's center with the screen center. With x 300 and
        // width 200, the center is 400, left of 540 on a 1080 screen, so the target is 0.
        val targetX = if ((view.x + view.measuredWidth / 2) < screenWidth / 2) {
            // 吸附到左边，添加动画效果
            applyRoundedStyle(true)
            0f
        } else {
            // 吸附到右边，添加动画效果
            applyRoundedStyle(false)
            (screenWidth - view.measuredWidth).toFloat()
        }
        // 保持movedY，吸附到边缘
        view.post { animateToX(view, targetX) }
    }

    /**
     * Only x is animated, so the y reached while dragging stays where it was.
     */
    private fun animateToX(view: View, x: Float) {
        view.animate()
            .x(x)
            .setDuration(150)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    fun setFloatingText(text: String) {
        floatingView?.findViewById<TextView>(R.id.tv_floating_text)?.apply {
            setText(text)
        }
    }

    fun setFloatingIcon(@DrawableRes resId: Int) {
        floatingView?.findViewById<ImageView>(R.id.iv_floating_icon)?.apply {
            setImageResource(resId)
        }
    }

    fun isAttached() = floatingView?.parent != null

    protected open fun onFloatingViewClick() {}

    @CallSuper
    open fun show() {
        // Returns early once a view has been created, so repeated calls add nothing.
        if (isAttached() || floatingView != null) return
        decorContainer = activity.window.decorView as ViewGroup
        val floatingView = createFloatingView().apply {
            this@InActivityFloatingManager.floatingView = this

            // 在View树准备好后移动到目标位置
            viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // Runs once because the listener removes itself; by this time the view has been
                // measured, which the bottom-right position needs.
                override fun onPreDraw(): Boolean {
                    this@InActivityFloatingManager.floatingView?.viewTreeObserver?.removeOnPreDrawListener(
                        this,
                    )
                    moveToBottomRight()
                    return true
                }
            })
        }
        decorContainer?.addView(floatingView)
    }

    private fun createFloatingView(): View {
        val floatingView = LayoutInflater.from(activity)
            .inflate(R.layout.floating_view, null)
        floatingView.tag = FLOATING_VIEW_TAG
        // FrameLayout params suit the decor view, which is a FrameLayout; the view has no params
        // of its own because it was inflated without a parent.
        floatingView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        floatingView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                L.i(TAG, "Floating view attached to window")
            }

            override fun onViewDetachedFromWindow(v: View) {
                L.i(TAG, "Floating view detached from window")
                // Stops a running snap animation when the view leaves the window.
                v.animate().cancel()
            }
        })
        // 设置拖拽监听
        floatingView.setOnTouchListener(FloatingViewTouchListener())
        return floatingView
    }

    /**
     * Has an effect only when the inflated root is a ShadowRoundedLayout; the straight side is the
     * one against the screen edge.
     */
    private fun applyRoundedStyle(isAlignStart: Boolean) {
        val style = if (isAlignStart) {
            RoundedStyle.LEFT_STRAIGHT_RIGHT_ROUNDED
        } else {
            RoundedStyle.LEFT_ROUNDED_RIGHT_STRAIGHT
        }
        (floatingView as? ShadowRoundedLayout)?.apply {
            setStyle(style)
        }
    }

    /**
     * Puts the view flush with the right edge, a margin of 120f.dp above the navigation bar, and
     * styles it for the right edge.
     */
    private fun moveToBottomRight() {
        val floatingView = floatingView ?: return
        val margin = 120f.dp
        val endX = (screenWidth - floatingView.measuredWidth).toFloat()
        val endY = (screenHeight - navBarHeight - floatingView.measuredHeight - margin).toFloat()
        floatingView.x = endX
        floatingView.y = endY
        applyRoundedStyle(false)
    }

    companion object {
        internal const val TAG = "in_activity_floating_view"
        const val FLOATING_VIEW_TAG = "in_activity_floating_view"
    }

}
