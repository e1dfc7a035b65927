package unnamed

import android.graphics.drawable.GradientDrawable

/**
 * Builds a plain shape drawable (the firmware card's disabled button, the OTA list's retry button):
 * its shape, corner radius, fill and stroke.
 */
class GradientBuilder {
    private val drawable = GradientDrawable()
    private var strokeColor = 0
    private var strokeWidth = 0

    fun shape(shape: Int) = apply { drawable.shape = shape }

    fun cornerRadius(radius: Int) = apply { drawable.cornerRadius = radius.toFloat() }

    fun solidColor(color: Int) = apply { drawable.setColor(color) }

    fun setSolidColor(color: Int) = solidColor(color)

    fun setCornerRadius(radius: Int) = cornerRadius(radius)

    fun setStrokeColor(color: Int) = apply { strokeColor = color }

    fun setStrokeWidth(width: Int) = apply { strokeWidth = width }

    fun build(): GradientDrawable {
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor)
        }
        return drawable
    }
}
