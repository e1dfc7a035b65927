/*
 * Draws a horizontal divider: a bar on each side of a filled dot at the view's centre, all in one
 * colour. Sizes are read once in init, onMeasure fixes the height to the dot diameter, and onDraw
 * lays the bars out around the centre using the stored gap.
 */
package com.calverex.smart.ai.aiassistant.homecard.local

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.calverex.smart.ai.aiassistant.R

class DividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var lineThickness: Float = 0f
    private var dotDiameter: Float = 0f
    private var dotGap: Float = 0f

    /**
     * Reads styled attributes with no default style. Missing values fall back to black, a 1dp bar,
     * a 4dp dot and a 13dp gap, and both paints get the same colour.
     */
    init {
        // 读取自定义属性
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.m,
            0,
            0
        )
        try {
            val lineColor = a.getColor(R.styleable.p, Color.BLACK)
            lineThickness = a.getDimension(R.styleable.q, dpToPx(1f))
            dotDiameter = a.getDimension(R.styleable.o, dpToPx(4f))
            dotGap = a.getDimension(R.styleable.n, dpToPx(13f))

            linePaint.color = lineColor
            dotPaint.color = lineColor
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle()
        }
    }

    /**
     * Converts with the current display density, so 4dp at density 3 gives 12px.
     */
    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val height = height.toFloat()
        val width = width.toFloat()
        val centerY = height / 2

        // 左侧线段
        val leftLineRight = width / 2 - dotGap - dotDiameter / 2
        // Each bar stops dotGap short of the dot's edge: with width 300, dot 12 and gap 39, the
        // left bar ends at 150-39-6=105 and the right bar starts at 195.
        canvas.drawRect(
            0f,
            centerY - lineThickness / 2,
            leftLineRight,
            centerY + lineThickness / 2,
            linePaint
        )

        // 中间圆点
        val dotCenterX = width / 2
        canvas.drawCircle(
            dotCenterX,
            centerY,
            dotDiameter / 2,
            dotPaint
        )

        // 右侧线段
        val rightLineLeft = width / 2 + dotGap + dotDiameter / 2
        canvas.drawRect(
            rightLineLeft,
            centerY - lineThickness / 2,
            width,
            centerY + lineThickness / 2,
            linePaint
        )
    }

    /**
     * Height always equals the dot diameter truncated to whole pixels, ignoring the height spec;
     * width takes the spec size whatever its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 设置自身的预期高度为圆点的直径
        val desiredHeight = dotDiameter.toInt()

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = desiredHeight

        setMeasuredDimension(width, height)
    }
}
