/*
 * Draws a moving gradient band over the children of a frame layout. start builds the band's shader
 * and an endless one-second linear animator whose value drives progress. dispatchDraw paints the
 * band over the children at a place set by progress, and only while a shader is set. stop, which
 * also runs on detach, cancels the animator and clears the shader, so the band is no longer
 * painted.
 */
package com.calverex.smart.home.adv.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

/**
 * The light scene tile's frame: while a scene runs ([start] until [stop]) a light band sweeps
 * across it from left to right, again and again.
 */
class GradientAnimLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bandMatrix = Matrix()
    private var progress = 0f
    private var animator: ValueAnimator? = null

    init {
        setWillNotDraw(false)
    }

    fun start() {
        // Cancels any earlier animator first, so repeated calls never leave two running at once.
        stop()
        bandPaint.shader = bandShader()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        bandPaint.shader = null
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val shader = bandPaint.shader ?: return
        // The band is half the width wide and travels one and a half widths. With a width of 200
        // it covers -100..0 at progress 0, 50..150 at 0.5 and 200..300 at 1, so it starts and ends
        // fully outside the view.
        bandMatrix.setTranslate(-width / 2f + progress * width * 1.5f, 0f)
        shader.setLocalMatrix(bandMatrix)
        // CLAMP spreads the transparent end colours beyond the gradient, so the whole rect can be
        // painted and only the band shows.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bandPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The shader's size follows the width, so it is rebuilt here, but only while an animation
        // runs.
        if (animator != null) bandPaint.shader = bandShader()
    }

    private fun bandShader(): LinearGradient {
        // A zero width still yields a gradient of one pixel instead of one whose two end points
        // are the same.
        val band = width.coerceAtLeast(1).toFloat()
        return LinearGradient(
            0f, 0f, band / 2, 0f,
            intArrayOf(Color.TRANSPARENT, 0x40FFFFFF, Color.TRANSPARENT), null, Shader.TileMode.CLAMP
        )
    }

    override fun onDetachedFromWindow() {
        // Stops the endless animator, so it does not keep invalidating a view that is no longer
        // shown.
        stop()
        super.onDetachedFromWindow()
    }
}
