/*
 * Builder collects a fixed position, a layout and the logging settings into a helper that cannot
 * change afterwards. Each toControl call makes a separate ScopeControl for one container, holding
 * its own view. show inflates the layout into an FxView, adds it at the built position and then
 * runs the updateView blocks queued before the view existed; cancel removes the view and drops any
 * queued blocks. The IFxConfigControl settings live on that same ScopeControl and are read when a
 * gesture or a move happens, so they can change while the view is shown. FxView follows every
 * touch itself before its children see it.
 */
package com.calverex.smart.floatingx.assist.helper

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calverex.smart.floatingx.assist.FxDisplayMode
import com.calverex.smart.floatingx.listener.IFxTouchListener
import com.calverex.smart.floatingx.listener.IFxViewLifecycle
import com.calverex.smart.floatingx.listener.control.IFxConfigControl
import com.calverex.smart.floatingx.listener.control.IFxScopeControl
import com.calverex.smart.floatingx.view.FxViewHolder

/**
 * A view that floats over one container (a ViewGroup): built with Builder, placed with toControl(container).
 * The content is the layout given to Builder.setLayout; it starts at Builder.setPosition's position (container pixels),
 * can be dragged inside the container and, with docking on, moves to the nearer side when released.
 */
class FxScopeHelper private constructor(
    private val x: Float,
    private val y: Float,
    private val layoutId: Int,
    private val logEnabled: Boolean,
    private val tag: String,
) {

    class Builder {
        private var x = 0f
        private var y = 0f
        private var layoutId = 0
        private var logEnabled = false
        /**
         * The log tag used when setEnableLog is never called.
         */
        private var tag = "FloatingX"

        /** The start position in the container. */
        fun setPosition(x: Float, y: Float) = apply { this.x = x; this.y = y }

        /** The content's layout. */
        fun setLayout(layoutId: Int) = apply { this.layoutId = layoutId }

        /** Logs the view's steps under the tag. */
        fun setEnableLog(enable: Boolean, tag: String) = apply { this.logEnabled = enable; this.tag = tag }

        fun build() = FxScopeHelper(x, y, layoutId, logEnabled, tag)
    }

    /** Places the floating view in the container; show() adds it. */
    fun toControl(container: ViewGroup): IFxScopeControl = ScopeControl(container)

    private inner class ScopeControl(private val container: ViewGroup) : IFxScopeControl, IFxConfigControl {
        // Null until the first show, and null again after cancel.
        private var fxView: FxView? = null
        private var holder: FxViewHolder? = null
        // Blocks from updateView that wait for show to create the holder; they run in the order
        // they were added.
        private val pending = ArrayList<(FxViewHolder) -> Unit>()
        private var animate = true
        private var dock = false
        private var mode = FxDisplayMode.Normal
        private var lifecycle: IFxViewLifecycle? = null
        private var touchListener: IFxTouchListener? = null

        private fun log(msg: String) {
            if (logEnabled) Log.d(tag, msg)
        }

        override fun show() {
            val view = fxView
            // A view that is already shown is only made visible again; it is neither inflated
            // again nor moved back to its start position.
            if (view != null) {
                view.visibility = View.VISIBLE
                return
            }
            val created = FxView()
            // Inflating with attachToRoot set to true puts the layout's views inside the FxView
            // frame.
            LayoutInflater.from(container.context).inflate(layoutId, created, true)
            created.x = x
            created.y = y
            container.addView(
                created,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            fxView = created
            val h = FxViewHolder(created)
            holder = h
            log("show at $x, $y")
            // Queued blocks run only after the holder exists and the view is in the container.
            pending.forEach { it(h) }
            pending.clear()
        }

        override fun cancel() {
            fxView?.let { container.removeView(it) }
            fxView = null
            holder = null
            pending.clear()
            log("cancel")
        }

        override fun move(x: Float, y: Float, anim: Boolean) {
            val view = fxView ?: return
            // Animation needs both the caller's anim flag and setEnableAnimation; without both,
            // the 200 ms animation becomes a direct jump.
            if (anim && animate) {
                view.animate().x(x).y(y).setDuration(200).start()
            } else {
                view.x = x
                view.y = y
            }
        }

        override fun updateView(block: (FxViewHolder) -> Unit) {
            val h = holder
            if (h != null) block(h) else pending.add(block)
        }

        override fun getConfigControl(): IFxConfigControl = this

        override fun setEnableAnimation(enable: Boolean) {
            animate = enable
        }

        override fun setEnableDock(enable: Boolean) {
            dock = enable
        }

        override fun setDisplayMode(mode: FxDisplayMode) {
            this.mode = mode
        }

        override fun setViewLifecycle(lifecycle: IFxViewLifecycle?) {
            this.lifecycle = lifecycle
        }

        override fun setTouchListener(listener: IFxTouchListener?) {
            touchListener = listener
        }

        /** The floating frame: follows the finger once it moves past the touch slop, inside the container. */
        private inner class FxView : FrameLayout(container.context) {
            private val slop = ViewConfiguration.get(context).scaledTouchSlop
            private var downX = 0f
            private var downY = 0f
            private var startX = 0f
            private var startY = 0f
            private var dragging = false

            override fun onVisibilityChanged(changedView: View, visibility: Int) {
                super.onVisibilityChanged(changedView, visibility)
                // Only changes to this view's own visibility are passed on, not those coming from
                // its ancestors.
                if (changedView === this) lifecycle?.onVisibilityChanged(visibility)
            }

            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                // Tracking before dispatch keeps the drag state current when the frame decides
                // whether to intercept.
                track(ev)
                super.dispatchTouchEvent(ev)
                // Returning true keeps the whole gesture coming to this frame, even when no child
                // takes it.
                return true
            }

            /**
             * Once a drag starts, the frame intercepts: its children get ACTION_CANCEL and the
             * later events stay with the frame, so a drag never ends in a click.
             */
            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragging

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouchEvent(event: MotionEvent): Boolean = true

            private fun track(ev: MotionEvent) {
                when (ev.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Raw screen coordinates are used because the view itself moves, so
                        // coordinates measured within the view would shift under the finger.
                        downX = ev.rawX
                        downY = ev.rawY
                        startX = x
                        startY = y
                        dragging = false
                        touchListener?.onDown()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = ev.rawX - downX
                        val dy = ev.rawY - downY
                        // Comparing squared distances avoids a square root. For example, with a
                        // slop of 8, a move of (6, 6) gives 72 > 64 and starts the drag, while (5,
                        // 5) gives 50 and does not.
                        if (!dragging && mode == FxDisplayMode.Normal && dx * dx + dy * dy > slop * slop) {
                            dragging = true
                        }
                        if (dragging) {
                            // Keeps the view inside the container: a container 1080 px wide with a
                            // 200 px view allows x from 0 to 880, and a view wider than its
                            // container is held at 0.
                            x = (startX + dx).coerceIn(0f, (container.width - width).toFloat().coerceAtLeast(0f))
                            y = (startY + dy).coerceIn(0f, (container.height - height).toFloat().coerceAtLeast(0f))
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (dragging && dock) {
                            // Docking compares the view's center with the container's center. For
                            // example, x 300 and width 200 in a 1080 px container give a center of
                            // 400 < 540, so the view goes to x 0.
                            val toLeft = x + width / 2f < container.width / 2f
                            // The dock goes through move, so it is animated only while animation
                            // is enabled.
                            move(if (toLeft) 0f else (container.width - width).toFloat(), y, true)
                        }
                        // The flag is reset after docking so the next gesture starts fresh, and
                        // onUp is also called for a cancelled gesture.
                        dragging = false
                        touchListener?.onUp()
                    }
                }
            }
        }
    }
}
