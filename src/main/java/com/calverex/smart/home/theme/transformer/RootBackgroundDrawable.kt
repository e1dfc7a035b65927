/*
 * Composes a root background from an original drawable, an optional image bitmap sized to the
 * bounds, and an optional solid color layer. Bounds set here are copied to both child layers. Each
 * child gets this drawable as its callback, so its invalidation and scheduling requests are
 * forwarded through invalidateSelf and scheduleSelf. Alpha and color filter reach only the color
 * layer, and opacity is reported from it.
 */
package com.calverex.smart.home.theme.transformer

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.collection.SimpleArrayMap
import com.calverex.smart.home.theme.api.themeDebug

private class RootBackgroundDrawable(
    private val context: Context,
    var imageOnTop: Boolean,
) : Drawable(), Drawable.Callback {

    /**
     * Keyed by the image string only, so a fetcher keeps the size it was made with even if the
     * bounds change later.
     */
    private val cache by lazy {
        SimpleArrayMap<String, BitmapFetcher>()
    }

    // One fetcher per image, created once the bounds are known.
    private fun getBitmapFetcher(): BitmapFetcher? {
        // Returns null when no image is set or the bounds are empty, which makes draw skip the
        // bitmap; a fetcher is only created once both exist.
        val image = image ?: return null
        with(bounds) {
            if (width() <= 0 || height() <= 0) {
                return null
            }
            cache[image]?.run { return this }
            BitmapFetcher(
                context = context,
                url = image,
                width = width(),
                height = height(),
                callback = this@RootBackgroundDrawable
            ).run {
                cache.put(image, this)
                return this
            }
        }
    }

    /**
     * Invalidating makes the next draw look up the fetcher for the new string.
     */
    var image: String? = null
        set(value) {
            field = value
            invalidateSelf()
        }

    var original: Drawable? = null
        set(value) {
            field = value
            // Attaching the callback and current bounds lets a drawable assigned after layout
            // still draw at the right size.
            value?.let {
                setupDrawable(it)
            }
        }

    private var extra: Drawable? = null
        set(value) {
            // Skipping the same instance keeps changeColor's in-place recolor from running setup
            // again.
            if (field != value) {
                field = value
                value?.let {
                    setupDrawable(it)
                }
            }
        }

    private fun setupDrawable(drawable: Drawable) {
        drawable.callback = this
        if (bounds.width() > 0 && bounds.height() > 0) {
            drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)
        }
    }

    fun changeColor(@ColorInt color: Int) {
        themeDebug("change custom color")
        // Color 0 clears an existing layer, and an existing ColorDrawable is recolored in place.
        // Otherwise a new one is made, so color 0 with no layer yields a transparent
        // ColorDrawable.
        extra = when {
            color == 0 && extra != null -> null
            extra is ColorDrawable -> (extra as ColorDrawable).apply {
                this.color = color
            }

            else -> ColorDrawable(color).apply {
                setupDrawable(this)
            }
        }
    }

    override fun draw(canvas: Canvas) {
        when {
            imageOnTop -> {
                original?.draw(canvas)
                getBitmapFetcher()?.bitmap?.run {
                    themeDebug("root background => skin")
                    canvas.drawBitmap(this, null, bounds, null)
                }
            }

            else -> {
                // Extra is drawn only over a bitmap. With no bitmap only the original shows, and
                // the image-on-top branch never draws extra.
                original?.draw(canvas)
                getBitmapFetcher()?.bitmap?.run {
                    themeDebug("root background => custom")
                    canvas.drawBitmap(this, null, bounds, null)
                    extra?.draw(canvas)
                    return
                }
                themeDebug("root background => original")
            }
        }
    }

    override fun getOpacity(): Int {
        return extra?.opacity ?: PixelFormat.UNKNOWN
    }

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        scheduleSelf(what, time)
    }

    override fun setAlpha(alpha: Int) {
        extra?.alpha = alpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        original?.setBounds(left, top, right, bottom)
        extra?.setBounds(left, top, right, bottom)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        extra?.colorFilter = colorFilter
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }
}
