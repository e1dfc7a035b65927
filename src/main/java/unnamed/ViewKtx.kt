package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * View helpers of the older pairing pages (their step views, progress image and smart button),
 * written from those callers.
 */

/** This many dp in pixels, rounded, on the given context's screen (the system's without one). */
fun Int.dp(context: Context?): Int {
    val metrics = context?.resources?.displayMetrics ?: android.content.res.Resources.getSystem().displayMetrics
    return (this * metrics.density + 0.5f).toInt()
}

/** Sets the text colour from a colour resource. */
fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/** Sets the text colour from a colour resource, as `setTextColorRes`. */
fun TextView.setColor(@ColorRes colorRes: Int) = setTextColorRes(colorRes)

/** A copy of this drawable tinted with the given colour. */
fun Drawable.tint(@ColorInt color: Int): Drawable {
    val wrapped = DrawableCompat.wrap(mutate())
    DrawableCompat.setTint(wrapped, color)
    return wrapped
}
