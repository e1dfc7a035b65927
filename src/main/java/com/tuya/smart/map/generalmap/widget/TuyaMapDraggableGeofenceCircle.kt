package com.tuya.smart.map.generalmap.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.min

/**
 * A geofence circle over the map's center, its edge dragged to change the radius. The owner turns
 * the edge point into meters; a drag past the view's edge asks it to zoom out by the scale.
 */
class TuyaMapDraggableGeofenceCircle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface Callback {
        fun onRadiusEndPointChanged(center: Point)
        fun onScaleChanged(defaultRadius: Float)
    }

    private var callback: Callback? = null
    private var radiusPx = 0f
    private var radiusMeters = 0L
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x40, 0x1E, 0x88, 0xE5) }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x1E, 0x88, 0xE5)
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    private fun defaultRadius() = min(width, height) / 4f

    /** The point on the circle's edge, right of the center; null before the view is laid out. */
    val circleRadiusEndPoint: Point?
        get() {
            if (width == 0 || height == 0) return null
            if (radiusPx <= 0f) radiusPx = defaultRadius()
            return Point((width / 2 + radiusPx).toInt(), height / 2)
        }

    fun setCircleRadiusMeters(meters: Long) {
        radiusMeters = meters
        contentDescription = "$meters m"
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (radiusPx <= 0f) radiusPx = defaultRadius()
        canvas.drawCircle(width / 2f, height / 2f, radiusPx, fill)
        canvas.drawCircle(width / 2f, height / 2f, radiusPx, stroke)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val distance = hypot(event.x - width / 2f, event.y - height / 2f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                radiusPx = min(distance, min(width, height) / 2f)
                circleRadiusEndPoint?.let { callback?.onRadiusEndPointChanged(it) }
                invalidate()
            }
            MotionEvent.ACTION_UP -> if (distance > min(width, height) / 2f) {
                callback?.onScaleChanged(distance / defaultRadius())
                radiusPx = defaultRadius()
                circleRadiusEndPoint?.let { callback?.onRadiusEndPointChanged(it) }
                invalidate()
            }
        }
        return true
    }
}
