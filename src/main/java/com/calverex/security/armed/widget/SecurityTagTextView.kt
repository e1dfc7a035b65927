/*
 * A text view that fills a tag-shaped path in a fixed color behind its text, rebuilding the path
 * from its measured size on every draw.
 */
package com.calverex.security.armed.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import kotlin.jvm.JvmOverloads

class SecurityTagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    private val path = Path()

    init {
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.parseColor("#04cda1")
    }

    /**
     * The path curves only the top-left and bottom-right corners, over half the height, and keeps
     * the other two square. For 100 x 40 the curves run from (0,20) to (20,0) and from (100,20) to
     * (80,40).
     */
    private fun updateTagPath() {
        val height = measuredHeight / 2f
        path.reset()
        path.moveTo(0f, measuredHeight.toFloat())
        path.lineTo(0f, height)
        path.quadTo(0f, 0f, height, 0f)
        path.lineTo(measuredWidth.toFloat(), 0f)
        path.lineTo(measuredWidth.toFloat(), height)
        path.quadTo(
            measuredWidth.toFloat(), measuredHeight.toFloat(),
            measuredWidth.toFloat() - height, measuredHeight.toFloat()
        )
        path.close()
    }

    override fun onDraw(canvas: Canvas) {
        updateTagPath()
        canvas?.drawPath(path, mPaint)
        // Drawn after the path so the text sits on top of the fill.
        super.onDraw(canvas)
    }
}
