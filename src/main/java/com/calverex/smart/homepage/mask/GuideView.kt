package com.calverex.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.hypot

/**
 * A guide mask over the whole window: the window is dimmed but for a hole around [targetView]
 * (a circle with [Builder.setInsideCircle], else the view's bounds), and the guide's content view
 * stands just below the target (above it when the target sits in the lower half). A click on the
 * positive view closes the mask and tells the callbacks. The owner handed to [show] is kept as
 * the view's tag, so the showing layer can be found again.
 */
class GuideView private constructor(
    context: Context,
    val targetView: View,
    private val contentView: View?,
    private val positiveView: View?,
    private val insideCircle: Boolean
) : FrameLayout(context) {

    interface OnPositiveClickCallback {
        fun onPositiveClick(clickedView: View)
    }

    private val callbacks = mutableListOf<OnPositiveClickCallback>()
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = MASK_COLOR }
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val targetRect = Rect()

    init {
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        isClickable = true
        contentView?.let { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) }
        positiveView?.setOnClickListener { clicked ->
            dismiss()
            callbacks.toList().forEach { it.onPositiveClick(clicked) }
        }
    }

    fun addCallback(callback: OnPositiveClickCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /** Adds the mask to the target's window; [owner] becomes the tag. */
    fun show(owner: Any?) {
        tag = owner
        val decor = (context as? Activity)?.window?.decorView as? ViewGroup
            ?: targetView.rootView as? ViewGroup ?: return
        if (parent == null) {
            decor.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        requestLayout()
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        locateTarget()
        val content = contentView ?: return
        val below = targetRect.centerY() < height / 2
        val y = if (below) targetRect.bottom else targetRect.top - content.measuredHeight
        val x = (targetRect.centerX() - content.measuredWidth / 2).coerceIn(0, maxOf(0, width - content.measuredWidth))
        content.layout(x, y, x + content.measuredWidth, y + content.measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        if (targetRect.isEmpty) {
            return
        }
        if (insideCircle) {
            val radius = hypot(targetRect.width().toDouble(), targetRect.height().toDouble()).toFloat() / 2
            canvas.drawCircle(targetRect.exactCenterX(), targetRect.exactCenterY(), radius, holePaint)
        } else {
            canvas.drawRect(RectF(targetRect), holePaint)
        }
    }

    /** The target's bounds in this view's coordinates. */
    private fun locateTarget() {
        val target = IntArray(2)
        val self = IntArray(2)
        targetView.getLocationInWindow(target)
        getLocationInWindow(self)
        val x = target[0] - self[0]
        val y = target[1] - self[1]
        targetRect.set(x, y, x + targetView.width, y + targetView.height)
    }

    class Builder(private val context: Context, private val targetView: View) {
        private var contentView: View? = null
        private var positiveView: View? = null
        private var insideCircle = false

        fun setContentView(view: View?): Builder = apply { contentView = view }

        fun setPositiveView(view: View?): Builder = apply { positiveView = view }

        fun setInsideCircle(inside: Boolean): Builder = apply { insideCircle = inside }

        fun build(): GuideView = GuideView(context, targetView, contentView, positiveView, insideCircle)

        object DefaultConfig {
            @JvmStatic
            fun newBuilder(activity: Activity, targetView: View): Builder = Builder(activity, targetView)
        }
    }

    /**
     * A guide of the older home page: its anchor, its layout with the button that closes it, the
     * offset of the mask's hole, whether a tap anywhere closes it, and what the button also does.
     */
    class GuideItem private constructor(val context: Context, val targetView: View) {
        var guideLayout: View? = null
            private set
        var positiveButton: View? = null
            private set
        var offset: Int = 0
            private set
        var autoDismiss: Boolean = false
            private set
        var onPositiveClick: View.OnClickListener? = null
            private set

        fun setGuideLayout(view: View?): GuideItem = apply { guideLayout = view }

        fun setPositiveButton(view: View?): GuideItem = apply { positiveButton = view }

        fun setOffset(offset: Int): GuideItem = apply { this.offset = offset }

        fun setAutoDismiss(autoDismiss: Boolean): GuideItem = apply { this.autoDismiss = autoDismiss }

        fun setOnPositiveClick(listener: View.OnClickListener?): GuideItem = apply { onPositiveClick = listener }

        companion object {
            fun create(context: Context, targetView: View): GuideItem = GuideItem(context, targetView)
        }
    }

    private companion object {
        val MASK_COLOR = Color.argb(0x99, 0, 0, 0)
    }
}
