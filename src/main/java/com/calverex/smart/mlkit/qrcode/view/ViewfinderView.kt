package com.calverex.smart.mlkit.qrcode.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.theme.R

class ViewfinderView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val scanLineBitmap =
        BitmapFactory.decodeResource(resources, com.calverex.smart.multimedia.qrcode.R.drawable.scan)
    private val frame = Rect()
    private val scanStep = 12

    private var animating: Boolean      = false
    private var scanLinePosition: Int   = 0
    private var viewHeight: Int         = 0

    init {
        // Reads the height after the first layout pass; drawScanLine also reads it if this is
        // still zero.
        post{
            viewHeight = height
        }
    }

    fun startAnimation(){
        animating = true
    }

    private fun updateFrameRect(left: Int, top: Int, right: Int, bottom: Int) = with(frame) {
        set(left, top, right, bottom)
    }

    private fun drawScanLine(canvas: Canvas, rect: Rect) {
        //绘制扫描线
        if (viewHeight == 0){
            viewHeight = height
        }
        val lineHeight    = ThingCommonUtil.dip2px(context, 64F)
        val scanMinHeight = 0 - lineHeight
        if (scanLinePosition <= scanMinHeight) {
            scanLinePosition = scanMinHeight
        }

        // Example: with a 192-pixel line and viewHeight 1000, the position climbs from -192 in
        // steps of 12 until it reaches 808 or more, then restarts at -192 so the line enters again
        // from above the top edge.
        if (scanLinePosition >= (viewHeight - lineHeight)) {
            scanLinePosition = scanMinHeight
        } else {
            scanLinePosition += scanStep
        }

        updateFrameRect(rect.left, scanLinePosition, rect.right, scanLinePosition + lineHeight)
        // SRC_IN keeps the bitmap's alpha and replaces its colours with the theme's scan-line
        // colour.
        paint.colorFilter = PorterDuffColorFilter(
            context.resources.getColor(R.color.scan_line_color),
            PorterDuff.Mode.SRC_IN
        )
        canvas.drawBitmap(scanLineBitmap, null, frame, paint)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas){
        val rect = Rect(0, 0, width, height)

        if (animating) {
            drawScanLine(canvas, rect)
        }

        // Scheduled on every draw, even while not animating, with the dirty area padded 6 pixels
        // past each edge.
        postInvalidateDelayed(
            5,
            rect.left - 6,
            rect.top - 6,
            rect.right + 6,
            rect.bottom + 6
        )
    }

    companion object

}
