/*
 * Draws a circular progress ring with a small filled rounded square at its centre. onSizeChanged
 * stores the view size and recomputes the ring radius, the arc bounds and the square bounds;
 * changing roundWidth or circleStrokeWidth recomputes only the matching bounds. setProgress only
 * stores the value, so callers must follow it with redraw. onDraw then paints the background
 * circle, the foreground arc and finally the square on top.
 */
package com.tuya.smart.activator.bluescan.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.theme.ThingTheme
import unnamed.DensityUtil

/**
 * The round progress view of BLE device
 *
 */
class TyCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr) {

    private var viewWidth: Float = 0f
    private var viewHeight: Float = 0f
    private var radius: Float = 0f

    private var progress: Float = 0f

    var foregroundColor: Int = ThingTheme.getM4()
    var circleBackgroundColor = ThingTheme.B3().n7

    private val backgroundRect = RectF()

    /**
     * Side length of the centred square, in pixels.
     */
    var roundWidth = DensityUtil.dpToPx(6).toFloat()
        set(value) {
            field = value
            updateBackgroundRect()
        }

    private var cornerRadius: Float = DensityUtil.dpToPx(1).toFloat()

    private var arcRect = RectF()

    /**
     * Stroke width of both the background circle and the progress arc; the arc bounds are inset by
     * this amount.
     */
    var circleStrokeWidth = DensityUtil.dpFloatToPx(1.5f).toFloat()
        set(value) {
            field = value
            updateArcRect()
        }

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    fun drawProgress(canvas: Canvas?) {
        canvas?.let {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = circleStrokeWidth
            paint.setColor(circleBackgroundColor)
            it.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint)

            paint.setColor(foregroundColor)

            // The progress runs from 0 to 1000 (the adapter's scale), mapped to degrees: 500
            // gives 180 degrees, and 0.36 per unit reaches 360 degrees at 1000.
            val persent = 0.36f * progress
            // Starts at -90 degrees so the arc begins at the top and grows clockwise.
            it.drawArc(arcRect, -90f, persent, false, paint)
        }
    }

    fun drawBackground(canvas: Canvas?) {
        canvas?.let {
            paint.style = Paint.Style.FILL
            paint.setColor(foregroundColor)

            it.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)
        }
    }

    fun updateArcRect() {
        // For a view 24 px wide with a 1.5 px stroke, the radius is (24 - 3) / 2 = 10.5. This
        // matches the arc rect from 1.5 to 22.5, so circle and arc overlap.
        radius = (viewWidth - 2 * circleStrokeWidth) / 2
        arcRect.apply {
            left = 0f + circleStrokeWidth
            top = 0f + circleStrokeWidth
            right = viewWidth - circleStrokeWidth
            bottom = viewHeight - circleStrokeWidth
        }
    }

    fun updateBackgroundRect() {
        backgroundRect.apply {
            // Centres the square: with a width of 24 and a roundWidth of 6, it spans 9 to 15
            // horizontally.
            left = viewWidth / 2 - roundWidth / 2
            top = viewHeight / 2 - roundWidth / 2
            right = viewWidth / 2 + roundWidth / 2
            bottom = viewHeight / 2 + roundWidth / 2
        }
    }

    fun setProgress(progress: Float) {
        // Stores the value only; nothing is repainted until redraw or another invalidation.
        this.progress = progress
    }

    fun redraw() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawProgress(canvas)
        drawBackground(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        updateBackgroundRect()
        updateArcRect()
    }


}
