/*
 * Draws an animated check mark. startAnimator runs a half-second animator from 0 to 1 into
 * progress and redraws on each frame. onDraw rebuilds the mark's two strokes from the view's
 * current size and draws only the first progress share of their length. When the animator ends,
 * the runnable set by setAnimStopRunnable runs. Until startAnimator is called, progress is 0 and
 * nothing shows; after the end it stays at 1 and the full mark keeps drawing.
 */
package com.calverex.smart.home.adv.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View

/**
 * A check mark that draws itself stroke by stroke ([startAnimator]) in the given colour; the
 * runnable set by [setAnimStopRunnable] runs once the mark is complete.
 */
class RightMarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val markPath = Path()
    private val drawnPath = Path()
    private var progress = 0f
    private var animStopRunnable: Runnable? = null

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setAnimStopRunnable(runnable: Runnable) {
        animStopRunnable = runnable
    }

    fun startAnimator() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animStopRunnable?.run()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The mark sits in the centred square of the shorter side. A 100 by 60 view gives size 60,
        // left 20 and top 0, with points (32,30), (45.2,43.2) and (68,18) and a stroke 6 pixels
        // wide.
        val size = minOf(width, height).toFloat()
        if (size <= 0f) return
        paint.strokeWidth = size / 10
        val left = (width - size) / 2
        val top = (height - size) / 2
        markPath.reset()
        markPath.moveTo(left + size * 0.2f, top + size * 0.5f)
        markPath.lineTo(left + size * 0.42f, top + size * 0.72f)
        markPath.lineTo(left + size * 0.8f, top + size * 0.3f)
        val measure = PathMeasure(markPath, false)
        drawnPath.reset()
        // Copies the path from its start up to progress times its length, beginning with a move,
        // so at 0.5 only the first half of the total stroke length is drawn.
        measure.getSegment(0f, measure.length * progress, drawnPath, true)
        canvas.drawPath(drawnPath, paint)
    }
}
