package com.tuya.smart.homearmed.protection.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The rings that spread from the security page's mode icon (and the SOS page's alarm): while started,
 * a circle of color grows to maxRadius (dp) and fades, again and again.
 */
class ArmedRippleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var maxRadius: Float = 150f
    var color: Int = 0
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    private var fraction = 0f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun startRipple() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /** The SOS page's alarm background: white rings unless a colour is given. */
    fun startRippleAnimation() {
        if (color == 0) color = 0x66FFFFFF
        startRipple()
    }

    fun stopRipple() {
        animator?.cancel()
        animator = null
        fraction = 0f
        invalidate()
    }

    fun isRippling(): Boolean = animator != null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animator == null) return
        paint.alpha = (255 * (1 - fraction)).toInt()
        canvas.drawCircle(width / 2f, height / 2f, maxRadius * resources.displayMetrics.density * fraction, paint)
    }

    override fun onDetachedFromWindow() {
        stopRipple()
        super.onDetachedFromWindow()
    }
}
