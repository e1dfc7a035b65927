/*
 * Maps times to x positions linearly, with the whole video's duration spanning the view's width.
 * updateInfo sets the duration and resets the selection; until it has run with a positive
 * duration, the bar neither draws its overlay nor takes touches. A touch chooses which part it
 * drags on ACTION_DOWN and keeps that part until the finger lifts. Each move clamps the new time,
 * reports it through Callback and redraws. setViewLayout must run before initThumbnails, which
 * must run before addThumbnail, or those calls do nothing.
 */
package com.calverex.smart.fenrira_videocutter.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.calverex.smart.fenrira_videocutter.Config
import com.calverex.smart.fenrira_videocutter.databinding.ActivityVideoClipBinding

/**
 * The range bar over a video's thumbnails: dragging its left or right edge changes the selected
 * clip (never longer than Config.maxClipSectionMSec, never shorter than a second), dragging inside
 * it previews that time; the playing position shows as a line.
 */
class ClipContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Callback {
        fun onSelectionChange(startMillSec: Long, endMillSec: Long, isMoveRight: Boolean)

        fun onPreviewChange(backProgress: Long, isMoveEnd: Boolean)
    }

    private var thumbRow: LinearLayout? = null
    private var callback: Callback? = null
    private var duration = 0L
    private var startMs = 0L
    private var endMs = 0L
    private var progressMs = 0L
    /**
     * Which part the current gesture moves: NONE, LEFT, RIGHT or PREVIEW.
     */
    private var dragging = NONE
    /**
     * The touch tolerance around each handle, 24 dp converted to pixels.
     */
    private val edge = 24 * resources.displayMetrics.density
    private val shade = Paint().apply { color = 0x99000000.toInt() }
    private val frame = Paint().apply {
        color = Color.YELLOW
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val line = Paint().apply {
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    init {
        setWillNotDraw(false)
    }

    /** Puts the thumbnail row into the bar of the screen's layout. */
    fun setViewLayout(binding: ActivityVideoClipBinding) {
        // Only the view bound as the layout's clipContainer gets a row, and only once, so repeated
        // calls never stack rows.
        if (binding.clipContainer !== this || thumbRow != null) return
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        thumbRow = row
    }

    fun initThumbnails(count: Int) {
        val row = thumbRow ?: return
        row.removeAllViews()
        repeat(count) {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setBackgroundColor(Color.DKGRAY)
            // A zero width with weight 1 gives each of the count thumbnails an equal share of the
            // width.
            row.addView(image, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    fun addThumbnail(index: Int, filePath: String) {
        // An index outside the row, or a call made before initThumbnails, does nothing, because
        // getChildAt then yields no ImageView.
        val image = thumbRow?.getChildAt(index) as? ImageView ?: return
        image.setImageBitmap(BitmapFactory.decodeFile(filePath))
    }

    fun updateInfo(durationMs: Long, thumbCount: Int) {
        duration = durationMs
        startMs = 0
        // Starts the selection at 0 and ends it at the shorter of the video and the longest clip
        // allowed, the same as ClipManager's first ClipInfo.
        endMs = minOf(durationMs, Config.maxClipSectionMSec)
        invalidate()
    }

    fun setProgress(progress: Long) {
        progressMs = progress
        invalidate()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * For example, with a width of 1000 px and a duration of 20 000 ms, 5000 ms maps to x 250.
     */
    private fun toX(ms: Long): Float = if (duration <= 0) 0f else width * ms.toFloat() / duration

    /**
     * x is clamped to the view first, so a finger dragged past either side gives 0 or the full
     * duration.
     */
    private fun toMs(x: Float): Long =
        if (width <= 0) 0 else (x.coerceIn(0f, width.toFloat()) / width * duration).toLong()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false before a duration is known lets touches pass to other views.
        if (duration <= 0) return false
        val ms = toMs(event.x)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = when {
                    // The left handle is tested first, so when both handles lie within edge of the
                    // touch, the start is what moves.
                    Math.abs(event.x - toX(startMs)) <= edge -> LEFT
                    Math.abs(event.x - toX(endMs)) <= edge -> RIGHT
                    else -> PREVIEW
                }
                move(ms, false)
            }
            MotionEvent.ACTION_MOVE -> move(ms, false)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                move(ms, true)
                dragging = NONE
            }
        }
        // Claiming the gesture keeps the MOVE and UP events coming to this view.
        return true
    }

    private fun move(ms: Long, end: Boolean) {
        // Raising the limit to at least MIN_CLIP keeps the lower bound of each coerceIn below or
        // equal to its upper bound, which coerceIn requires.
        val max = maxOf(Config.maxClipSectionMSec, MIN_CLIP)
        when (dragging) {
            LEFT -> {
                // The start stays at least MIN_CLIP and at most max before the end. For example,
                // an end of 15 000 with a 10 000 ms limit keeps the start within 5000..14 000.
                startMs = ms.coerceIn(maxOf(0L, endMs - max), maxOf(0L, endMs - MIN_CLIP))
                callback?.onSelectionChange(startMs, endMs, end)
            }
            RIGHT -> {
                // This mirrors the left case and also caps the end at the duration. For example,
                // with a start of 0, a 5000 ms video and a limit of at least 5000, the end stays
                // within 1000..5000.
                endMs = ms.coerceIn(minOf(duration, startMs + MIN_CLIP), minOf(duration, startMs + max))
                callback?.onSelectionChange(startMs, endMs, end)
            }
            PREVIEW -> {
                // The preview time is held inside the selection.
                progressMs = ms.coerceIn(startMs, endMs)
                callback?.onPreviewChange(progressMs, end)
            }
        }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawing after the children puts the shade, the frame and the position line over the
        // thumbnails.
        super.dispatchDraw(canvas)
        if (duration <= 0) return
        val h = height.toFloat()
        val left = toX(startMs)
        val right = toX(endMs)
        canvas.drawRect(0f, 0f, left, h, shade)
        canvas.drawRect(right, 0f, width.toFloat(), h, shade)
        canvas.drawRect(left, 0f, right, h, frame)
        val x = toX(progressMs)
        canvas.drawLine(x, 0f, x, h, line)
    }

    private companion object {
        const val NONE = 0
        const val LEFT = 1
        const val RIGHT = 2
        const val PREVIEW = 3
        const val MIN_CLIP = 1000L
    }
}
