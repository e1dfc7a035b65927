/*
 * Draws an animated icon that spins a progress drawable and then cross-fades it into a done
 * drawable. startAnimation runs a ValueAnimator from 0 to 1.5 over 1500 ms. Each frame invalidates
 * the drawable, and draw reads the animated value to pick the rotation and alphas. Bounds and
 * color filter are passed to both child drawables, and the animator cancels itself once this
 * drawable has no callback. The supplied listener receives the animator's lifecycle events.
 */
package com.calverex.smart.device.list.api

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.ext.getResDimenInt
import com.calverex.smart.theme.R as ThemeR

/**
 * CrossFadeDrawable
 * 旋转绘制进度图标，结束前淡出进度图标并淡入完成图标
 */
class CrossFadeDrawable(
    private val context: Context, private val listener: Animator.AnimatorListener
) : Drawable(), Drawable.Callback {

    /**
     * Animator end value, which also sets the duration: 1.5 seconds becomes 1500 ms.
     */
    private val durationSeconds = 1.50f
    /**
     * Value where rotation stops and the done icon is fully shown. From 1.0 to 1.5 the icon stays
     * as it was at 1.0.
     */
    private val fadeEnd = 1.0f

    private val animator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, durationSeconds).apply {
            duration = (durationSeconds * 1000).toLong()
            addListener(listener)
            addUpdateListener {
                // Without a callback no view hosts this drawable, so the remaining frames are
                // cancelled.
                if (callback == null) {
                    logInfo("animation => callback is null, stop animation")
                    cancelAnimator()
                }
                invalidateSelf()
            }
        }
    }

    private val doneDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_done, null)?.apply {
            // Starts invisible and becomes opaque during the fade window in draw.
            alpha = 0
        }
    }

    private val progressDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_progress, null)?.apply { alpha = 255 }
    }

    fun startAnimation() {
        animator.start()
    }

    private fun cancelAnimator() {
        animator.cancel()
    }

    override fun draw(canvas: Canvas) {
        val animatedValue = animator.animatedValue as Float
        var shouldCallSuperDraw = false

        // Below 1.0 the progress icon turns one full circle per unit about the bounds centre, so
        // 0.25 gives 90 degrees. save and restore keep the rotation off the done icon.
        if (animatedValue < fadeEnd) {
            val count = canvas.save()

            canvas.rotate(
                360 * animatedValue,
                (bounds.left + (bounds.width() / 2)).toFloat(),
                (bounds.top + (bounds.height() / 2)).toFloat()
            )

            progressDrawable?.draw(canvas)
            canvas.restoreToCount(count)

            shouldCallSuperDraw = true
        }

        // The fade window is 0.8 to 1.0. At 0.9, alpha is (255 * 0.1).toInt() = 25, so progress
        // draws at 25 and done at 230.
        if (fadeEnd - 0.2 <= animatedValue && animatedValue <= fadeEnd) {
            val alpha = ((255) * (fadeEnd - animatedValue)).toInt()
            progressDrawable?.setAlpha(alpha)
            doneDrawable?.setAlpha(255 - alpha)
        }

        // From 1.0 on, the progress icon is drawn unrotated at the alpha it last received.
        if (!shouldCallSuperDraw) {
            progressDrawable?.draw(canvas)
        }

        doneDrawable?.draw(canvas)
    }

    override fun getIntrinsicHeight(): Int {
        // The icon is square, so its height reuses the themed icon-size width.
        return intrinsicWidth
    }

    override fun getIntrinsicWidth(): Int {
        return getResDimenInt(ThemeR.dimen.icon_size)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Relays a child's redraw, scheduling and unscheduling requests to this drawable's own
     * callback.
     */
    override fun invalidateDrawable(drawable: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    /**
     * Only the done icon takes this alpha, and a later draw inside the fade window overwrites it.
     */
    override fun setAlpha(alpha: Int) {
        doneDrawable?.alpha = alpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        // Both children fill the same bounds, so the rotation centre and the overlay line up.
        super.setBounds(left, top, right, bottom)
        progressDrawable?.setBounds(left, top, right, bottom)
        doneDrawable?.setBounds(left, top, right, bottom)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        progressDrawable?.colorFilter = colorFilter
        doneDrawable?.colorFilter = colorFilter
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }
}
