/*
 * A TableLayout that draws a thin horizontal separator under each visible TableRow except the last
 * child. The separators are painted after the children in dispatchDraw. Their color and thickness
 * live in one Paint, which the two setters change before calling invalidate.
 */
package com.calverex.smart.ai.markdown.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TableLayout
import android.widget.TableRow
import com.calverex.smart.ai.markdown.utils.DpUtils

class CustomTableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TableLayout(context, attrs) {

    private val borderPaint = Paint().apply {
        color = 0x1A000000
        strokeWidth = DpUtils.dpToPx(context, 0.7f)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private fun drawBorders(canvas: Canvas) {
        val count = childCount
        // With zero or one child there is no gap between rows, so nothing is drawn.
        if (count <= 1) return

        // 从第一行开始绘制
        for (i in 0 until count - 1) {
            val child = getChildAt(i)
            if (child is TableRow && child.visibility != GONE) {
                // 计算底部边框的位置
                val y = child.bottom.toFloat()

                // 绘制横线
                canvas.drawRect(
                    paddingLeft.toFloat(),
                    y,
                    (width - paddingRight).toFloat(),
                    y + borderPaint.strokeWidth,
                    borderPaint
                )
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // 绘制在子视图 背景后、前景前
       drawBorders(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    fun setBorderWidth(width: Float) {
        borderPaint.strokeWidth = width
        invalidate()
    }
}
