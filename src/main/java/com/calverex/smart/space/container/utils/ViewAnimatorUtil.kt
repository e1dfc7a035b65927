/*
 * Builds and starts one-shot property animations on a View. animateView runs alpha, scaleX and
 * scaleY animators together under one AnimatorSet, and adds a background tint animator only when
 * the two colors differ. The zoom helpers chain two animateView calls through the end callback, so
 * the second phase starts only after the first one finishes.
 */
package com.calverex.smart.space.container.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

/**
 * @Description 通用View缩放动画效果
 *
 */
object ViewAnimatorUtil {

    /**
     * Runs on every frame of the ARGB animator; animatedValue is the interpolated color Int,
     * wrapped as a single-color state list.
     */
    private fun updateBackgroundTint(view: View, animator: ValueAnimator) {

        // 设置backgroundTint
        ViewCompat.setBackgroundTintList(
            view,
            ColorStateList.valueOf(animator.animatedValue as Int)
        )
    }

    /**
     * Each from/to pair defaults to 1.0, so an omitted pair sets that property to 1.0 and holds it
     * there for the whole run.
     */
    fun animateView(
        view: View,
        fromAlpha: Float = 1.0f,
        toAlpha: Float = 1.0f,
        fromScale: Float = 1.0f,
        toScale: Float = 1.0f,
        @ColorInt fromColor: Int = Color.TRANSPARENT,
        @ColorInt toColor: Int = Color.TRANSPARENT,
        duration: Long = 300,
        onAnimationEnd: (() -> Unit)? = null,
    ) {
        val animSet = AnimatorSet()

        // 透明度动画
        val alpha = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha)

        // X轴缩放动画
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale)
        // Y轴缩放动画
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale)

        // Equal colors, including the default where both are transparent, skip the tint animator,
        // so the view's existing background tint is left untouched.
        if (fromColor == toColor) {
            animSet.playTogether(alpha, scaleX, scaleY)
        } else {
            // Backgroundtint渐变动画
            val backgroundTint = ValueAnimator.ofArgb(fromColor, toColor)
            backgroundTint.addUpdateListener {
                updateBackgroundTint(view, it)
            }
            animSet.playTogether(alpha, scaleX, scaleY, backgroundTint)
        }

        // 动画持续时间
        animSet.duration = duration
        // The set's duration and interpolator are pushed onto every child animator, so all of them
        // run for the same time with the same easing.
        animSet.interpolator = AccelerateDecelerateInterpolator()

        // 添加监听器，动画结束后执行回调
        animSet.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {
            }

            // Android also calls onAnimationEnd after a cancel, so the callback runs in that case
            // too.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                onAnimationEnd?.invoke()
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {
            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {
            }
        })

        animSet.start()
    }

    /**
     * Shrinks to 0.8 over 200 ms, then the end callback scales back to 1.0 over another 200 ms,
     * 400 ms in all, with alpha held at 1.0.
     */
    fun smallZoom(view: View) {
        animateView(view, 1.0f, 1.0f, 1.0f, 0.8f, duration = 200) {
            animateView(
                view,
                1.0f,
                1.0f,
                0.8f,
                1.0f,
                duration = 200,
            )
        }
    }

    fun zoom(view: View) {
        animateView(view, 1.0f, 1.0f, 1.0f, 1.1f, duration = 200) {
            animateView(
                view,
                1.0f,
                1.0f,
                1.1f,
                1.0f,
                duration = 200,
            )
        }
    }

    /**
     * The first phase fades in from alpha 0 to 1 while growing to 1.5. The second fades out at
     * 1.5, leaving the view invisible and enlarged because nothing restores it.
     */
    fun zoomThenDisappear(view: View) {
        animateView(
            view, 0.0f, 1.0f, 1.0f, 1.5f,
            duration = 200
        ) {
            animateView(
                view = view,
                fromAlpha = 1.0f,// 从不透明到透明
                toAlpha = 0.0f,// 从不透明到透明
                fromScale = 1.5f,
                toScale = 1.5f,
                fromColor = Color.TRANSPARENT,
                toColor = Color.TRANSPARENT,
                // 动画持续时间
                duration = 200,
            ) {
            }
        }
    }
}
