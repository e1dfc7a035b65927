/*
 * Draws a clockwise arc that starts at the top and covers a share of the ring, then runs it
 * linearly down to empty. setPercent cancels any running animation before it sets the new share,
 * so one animator at most drives the arc. animTime has to be set before setPercent for the arc to
 * move. Detaching from the window cancels the animation. The drawing reads neither maxValue nor
 * value.
 */
package com.tuya.smart.homearmed.protection.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The security page's countdown ring: an arc of arcColor over maxValue seconds; setPercent sets its
 * share and starts it running down to none over animTime; value is the seconds it stands for.
 */
class CountCircleProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var animTime: Long = 0
    var maxValue: Float = 0f
    var value: Float = 0f
    var arcColor: Int = 0
        set(color) {
            field = color
            paint.color = color
            invalidate()
        }

    private var percent = 0f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6 * resources.displayMetrics.density
    }
    private val oval = RectF()

    fun setPercent(share: Float) {
        stopAnimation()
        // Shares outside 0..1 are clamped: 1.4 draws a full ring and -0.2 draws none.
        percent = share.coerceIn(0f, 1f)
        invalidate()
        // With a share of 0 or an animTime of 0, the arc stays still at the share that was set.
        if (percent > 0f && animTime > 0) {
            animator = ValueAnimator.ofFloat(percent, 0f).apply {
                duration = animTime
                interpolator = LinearInterpolator()
                addUpdateListener {
                    percent = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting the oval by half the stroke keeps the whole stroke inside the view; at density
        // 2 the 6 dp stroke is 12 px, so the oval runs from 6 px to width minus 6.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        // An angle of -90 degrees starts at twelve o'clock; a share of 0.25 sweeps 90 degrees
        // clockwise.
        canvas.drawArc(oval, -90f, 360f * percent, false, paint)
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }
}
