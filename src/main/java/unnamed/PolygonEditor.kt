/*
 * Edits one bound area bean: draw fills and outlines its points, and handleTouchEvent drags either
 * a vertex chosen on touch-down or the whole area. Until bindArea is called, draw and
 * handleTouchEvent do nothing and isTouched returns false. The view given to attachView is only
 * used to request a redraw after each move. The colour setters use Color.parseColor, which throws
 * IllegalArgumentException for a string it cannot parse.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

/**
 * Draws one detection area of the snapshot view (MultiScreenNapShotView) and lets a finger drag it:
 * a touch near a vertex moves that vertex, a touch inside the area moves the whole area. Points
 * stay within the area's picture size and vertices keep the bean's minimum distance apart.
 */
class PolygonEditor {

    private var area: CameraPolygonDetectionAreaBean? = null
    private var view: View? = null
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val path = Path()
    /**
     * Index of the vertex being dragged, or -1 to move the whole area; set on down and reset on up
     * or cancel.
     */
    private var dragIndex = -1
    /**
     * Position of the previous touch event; each move applies only the change since then.
     */
    private var lastX = 0f
    private var lastY = 0f

    fun bindArea(bean: CameraPolygonDetectionAreaBean) {
        area = bean
    }

    fun attachView(view: View) {
        this.view = view
    }

    fun setFillColor(color: String) {
        fillPaint.color = Color.parseColor(color)
    }

    fun setStrokeColor(color: String) {
        strokePaint.color = Color.parseColor(color)
    }

    fun draw(canvas: Canvas) {
        val bean = area ?: return
        if (bean.pointArray.isEmpty()) return
        buildPath(bean)
        canvas.drawPath(path, fillPaint)
        canvas.drawPath(path, strokePaint)
        if (bean.isSelected) {
            // The vertex circles have a radius of three stroke widths, 12 px with the 4 px stroke
            // set above.
            bean.pointArray.forEach { canvas.drawCircle(it.x, it.y, strokePaint.strokeWidth * 3, strokePaint) }
        }
    }

    /**
     * Whether the touch falls on a vertex or inside the area.
     */
    fun isTouched(event: MotionEvent): Boolean {
        val bean = area ?: return false
        return vertexAt(bean, event.x, event.y) >= 0 || contains(bean, event.x, event.y)
    }

    fun handleTouchEvent(event: MotionEvent) {
        val bean = area ?: return
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch-down that misses every vertex gives -1, so the moves that follow shift
                // the whole area.
                dragIndex = vertexAt(bean, event.x, event.y)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                if (dragIndex >= 0) {
                    moveVertex(bean, dragIndex, dx, dy)
                } else {
                    moveArea(bean, dx, dy)
                }
                lastX = event.x
                lastY = event.y
                // The points have just changed, so the bean's float array is rebuilt before the
                // view redraws; postInvalidate may be called from any thread.
                bean.updatePointFloatArray()
                view?.postInvalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragIndex = -1
        }
    }

    private fun buildPath(bean: CameraPolygonDetectionAreaBean) {
        path.reset()
        bean.pointArray.forEachIndexed { index, point ->
            if (index == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
        }
        path.close()
    }

    private fun vertexAt(bean: CameraPolygonDetectionAreaBean, x: Float, y: Float): Int {
        // A vertex is hit within half the minimum distance; with minLen 40, a touch 20 px away
        // still picks it. Vertices are kept at least minLen apart, so these circles do not
        // overlap, and indexOfFirst picks the earlier vertex if two exactly touch.
        val radius = bean.minLen / 2f
        return bean.pointArray.indexOfFirst { Math.hypot((it.x - x).toDouble(), (it.y - y).toDouble()) <= radius }
    }

    /**
     * Even-odd ray test of the point against the area's edges.
     */
    private fun contains(bean: CameraPolygonDetectionAreaBean, x: Float, y: Float): Boolean {
        val points = bean.pointArray
        var inside = false
        var j = points.size - 1
        for (i in points.indices) {
            val a = points[i]
            val b = points[j]
            // The first test keeps only edges that cross the horizontal line through y, which also
            // keeps b.y - a.y from being zero. The second test asks whether the crossing lies
            // right of x. For the square (0,0),(10,0),(10,10),(0,10) and the point (5,5), only the
            // edge at x=10 counts, so the result flips once to inside.
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    private fun moveVertex(bean: CameraPolygonDetectionAreaBean, index: Int, dx: Float, dy: Float) {
        val point = bean.pointArray[index]
        // Each coordinate is clamped to the picture, from 0 to width and from 0 to height.
        val x = (point.x + dx).coerceIn(0f, bean.getWidth())
        val y = (point.y + dy).coerceIn(0f, bean.getHeight())
        // If the clamped spot is closer than minLen to any other vertex, the whole step is refused
        // and the vertex stays. lastX and lastY still advance, so the motion made during a refusal
        // is lost rather than saved up.
        val tooClose = bean.pointArray.withIndex().any { (i, other) ->
            i != index && Math.hypot((other.x - x).toDouble(), (other.y - y).toDouble()) < bean.minLen
        }
        if (!tooClose) point.set(x, y)
    }

    private fun moveArea(bean: CameraPolygonDetectionAreaBean, dx: Float, dy: Float) {
        val points: List<PointF> = bean.pointArray
        // The move is clamped so the points' bounding box stays inside the picture. With min x 5,
        // max x 90 and width 100, moveX is limited to [-5, 10], so a dx of 20 becomes 10.
        val moveX = dx.coerceIn(-points.minOf { it.x }, bean.getWidth() - points.maxOf { it.x })
        val moveY = dy.coerceIn(-points.minOf { it.y }, bean.getHeight() - points.maxOf { it.y })
        points.forEach { it.offset(moveX, moveY) }
    }
}
