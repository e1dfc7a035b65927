/*
 * Draws its image inside a circle. When borderWidth is above zero, it first paints a filled circle
 * of `radius` in borderColor. It then clips the image to a concentric circle of radius minus
 * borderWidth, so the border shows as a ring. All three values come from XML attributes and
 * default to 0, 0 and transparent.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.calverex.smart.ai.aiassistant.R

/**
 * Only the two-argument constructor exists, so the view is meant to be inflated from XML with
 * attributes.
 */
class AICircleClipImageView(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {
    private val radius: Float
    private val borderWidth: Float
    private val borderColor: Int
    private val borderPaint: Paint
    private val clipPath: Path = Path()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AICircleClipImageView)
        radius = typedArray.getDimension(R.styleable.AICircleClipImageView_radius, 0f)
        borderWidth = typedArray.getDimension(R.styleable.AICircleClipImageView_borderWidth, 0f)
        borderColor = typedArray.getColor(R.styleable.AICircleClipImageView_borderColor, Color.TRANSPARENT)
        // 释放 TypedArray
        typedArray.recycle()
        borderPaint = Paint().apply {
            style = Paint.Style.FILL
            color = borderColor
            strokeWidth = borderWidth
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (borderWidth > 0) {
            canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
        }

        // The path is rebuilt on every draw because width and height can change between draws.
        clipPath.reset()
        // With radius 40 and borderWidth 4, the image is visible within 36 px and a 4 px ring
        // surrounds it. With radius left at 0, the clip is empty and no image is drawn.
        clipPath.addCircle(width / 2f, height / 2f, radius - borderWidth, Path.Direction.CCW)
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }
}
