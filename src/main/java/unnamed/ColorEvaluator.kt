package unnamed

import android.animation.ArgbEvaluator

/** A colour between two colours at a fraction (0 the start, 1 the end), channel by channel. */
class ColorEvaluator {
    fun evaluate(fraction: Float, startColor: Int, endColor: Int): Int =
        ArgbEvaluator().evaluate(fraction, startColor, endColor) as Int
}
