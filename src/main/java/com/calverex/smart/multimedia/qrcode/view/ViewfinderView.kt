/*
 * Draws the finder from the CameraManager's framing rectangle on every frame. It dims the strips
 * around the rectangle, marks its corners and moves a line down inside it, then schedules the next
 * draw. Nothing shows until the manager's rectangle exists, which is once the camera is open.
 */
package com.calverex.smart.multimedia.qrcode.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.multimedia.qrcode.camera.CameraManager

/**
 * The default finder over the camera preview: the outside of the framing rectangle is dimmed, and
 * the rectangle gets white corners and a scan line.
 */
class ViewfinderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), IFindView {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var cameraManager: CameraManager? = null
    private var lineOffset = 0

    fun setCameraManager(cameraManager: CameraManager?) {
        this.cameraManager = cameraManager
    }

    override fun drawViewfinder() {
        // The line restarts at the top; onDraw adds one step before drawing, so it first appears 8
        // pixels down.
        lineOffset = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // With no rectangle this returns before scheduling a redraw, so the animation waits for
        // the next invalidate.
        val frame = cameraManager?.framingRect ?: return
        val width = width.toFloat()
        val height = height.toFloat()
        paint.color = MASK_COLOR
        canvas.drawRect(0f, 0f, width, frame.top.toFloat(), paint)
        canvas.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), frame.bottom + 1f, paint)
        canvas.drawRect(frame.right + 1f, frame.top.toFloat(), width, frame.bottom + 1f, paint)
        canvas.drawRect(0f, frame.bottom + 1f, width, height, paint)

        paint.color = Color.WHITE
        // Corner arms are a tenth of the frame's width: a 600 pixel frame gets 60 pixel arms, 6
        // pixels thick.
        val corner = frame.width() / 10f
        val thick = 6f
        val l = frame.left.toFloat()
        val t = frame.top.toFloat()
        val r = frame.right.toFloat()
        val b = frame.bottom.toFloat()
        canvas.drawRect(l, t, l + corner, t + thick, paint)
        canvas.drawRect(l, t, l + thick, t + corner, paint)
        canvas.drawRect(r - corner, t, r, t + thick, paint)
        canvas.drawRect(r - thick, t, r, t + corner, paint)
        canvas.drawRect(l, b - thick, l + corner, b, paint)
        canvas.drawRect(l, b - corner, l + thick, b, paint)
        canvas.drawRect(r - corner, b - thick, r, b, paint)
        canvas.drawRect(r - thick, b - corner, r, b, paint)

        paint.color = LINE_COLOR
        // The offset wraps at the frame's height: 8, 16, …, 392, then 0 for 400 pixels. The floor
        // of 1 avoids a modulo by zero.
        lineOffset = (lineOffset + LINE_STEP) % frame.height().coerceAtLeast(1)
        canvas.drawRect(l, t + lineOffset, r, t + lineOffset + 4f, paint)
        // Only the frame's area is redrawn, every 30 ms.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom)
    }

    companion object {
        private const val MASK_COLOR = 0x60000000
        private const val LINE_COLOR = -0xff7a19
        private const val LINE_STEP = 8
        private const val ANIMATION_DELAY = 30L
    }
}
