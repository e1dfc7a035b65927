package com.calverex.smart.scene.home.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * A dimmed layer over the window with rounded holes cut around the given views, so that the
 * anchor and its menu stay bright while the rest of the screen is dimmed.
 */
class HollowView(context: Context) : View(context) {

    private class Hole(val target: View, val radius: Float, val shape: Path?)

    private val holes = mutableListOf<Hole>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DIM_COLOR }
    private val path = Path()
    private val rect = RectF()
    private val location = IntArray(2)
    private val ownLocation = IntArray(2)
    private var animator: ObjectAnimator? = null

    /** Replaces every hole by one around holeTarget (holeShape, when given, is the hole itself). */
    fun setHole(holeShape: Path?, holeTarget: View, baseRadius: Float) {
        holes.clear()
        holes.add(Hole(holeTarget, baseRadius, holeShape))
        invalidate()
    }

    fun addHole(target: View, baseRadius: Float) {
        holes.add(Hole(target, baseRadius, null))
        invalidate()
    }

    fun showWithAnimation() {
        animator?.cancel()
        alpha = 0f
        animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(DURATION).also { it.start() }
    }

    fun hideWithAnimation(listener: Animator.AnimatorListener) {
        animator?.cancel()
        animator = ObjectAnimator.ofFloat(this, "alpha", alpha, 0f).setDuration(DURATION).also {
            it.addListener(listener)
            it.start()
        }
    }

    /** Drops the holes and the animation, so the views cut out are no longer held. */
    fun release() {
        animator?.cancel()
        animator = null
        holes.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        getLocationInWindow(ownLocation)
        holes.forEach { hole ->
            val shape = hole.shape
            if (shape != null) {
                path.addPath(shape)
            } else {
                hole.target.getLocationInWindow(location)
                val left = (location[0] - ownLocation[0]).toFloat()
                val top = (location[1] - ownLocation[1]).toFloat()
                rect.set(left, top, left + hole.target.width, top + hole.target.height)
                path.addRoundRect(rect, hole.radius, hole.radius, Path.Direction.CW)
            }
        }
        canvas.drawPath(path, paint)
    }

    companion object {
        private val DIM_COLOR = Color.argb(0x66, 0, 0, 0)
        private const val DURATION = 200L
    }
}
