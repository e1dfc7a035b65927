/*
 * Draws an image view forced to a square, clipped to a rounded rectangle, with an optional overlay
 * fill and a stroked rounded border. Border width, color and corner radius come from styled
 * attributes and can be changed through setters. updatePaths rebuilds the clip and border paths
 * from the current size and these values. It runs on size and frame changes and on width or radius
 * changes, while onDraw only reads the paths. Bitmaps can also be loaded from a content Uri or a
 * file path.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView

import com.calverex.smart.ai.aiassistant.R

import kotlin.jvm.JvmOverloads

class RoundSquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var borderWidth = 0f
    private var borderColor = 0xFF000000.toInt()
    private var cornerRadius = 0f

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var showOverlay = false
    private var overlayColor = Color.parseColor("#4D000000")

    /**
     * Both path pairs are mutated in place by updatePaths rather than reallocated for each draw.
     */
    private val clipPath = Path()
    private var clipRect = RectF()
    private val borderPath = Path()
    private var borderRect = RectF()

    /**
     * The typed array is recycled even if reading throws, and setWillNotDraw(false) makes sure
     * onDraw runs.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.r).apply {
            try {
                borderWidth = getDimension(R.styleable.t, 0f)
                borderColor = getColor(R.styleable.s, 0xFF000000.toInt())
                cornerRadius = getDimension(R.styleable.u, 0f)
            } finally {
                recycle()
            }
        }
        borderPaint.strokeWidth = borderWidth
        borderPaint.color = borderColor
        setWillNotDraw(false)
    }

    /**
     * The clip rect is inset by the full border width and the border rect by half of it, because a
     * stroke is centred on its path. Example: borderWidth 4 and cornerRadius 16 give a clip inset
     * of 4 with radius 14, and a border path inset 2 with radius 16, whose 4-pixel stroke spans 0
     * to 4 and meets the clip edge. The method depends on width and height, so it must run after
     * layout sets them.
     */
    private fun updatePaths() {
        clipRect.set(borderWidth, borderWidth, width - borderWidth, height - borderWidth)
        clipPath.reset()
        val r = cornerRadius.coerceAtMost(cornerRadius - borderWidth / 2)
        clipPath.addRoundRect(clipRect, r, r, Path.Direction.CW)

        borderRect.set(borderWidth / 2, borderWidth / 2, width - borderWidth / 2, height - borderWidth / 2)
        borderPath.reset()
        borderPath.addRoundRect(borderRect, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    fun hideOverlay() {
        showOverlay = false
        invalidate()
    }

    fun showOverlayColor(@ColorInt color: Int, show: Boolean = true) {
        overlayColor = color
        overlayPaint.color = color
        showOverlay = show
        invalidate()
    }

    /**
     * The image and overlay are drawn inside the clip, and the canvas is restored before the
     * border is stroked. The border lies in the band outside the clip rect and would otherwise be
     * cut away. restoreToCount in finally keeps the canvas balanced if drawing throws.
     */
    override fun onDraw(canvas: Canvas) {
        val saved = canvas.save()
        try {
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            if (showOverlay) {
                canvas.drawPath(clipPath, overlayPaint)
            }
        } finally {
            canvas.restoreToCount(saved)
        }
        if (borderWidth > 0f) {
            canvas.drawPath(borderPath, borderPaint)
        }
    }

    /**
     * Shrinks to the smaller measured side, so 200 by 120 becomes 120 by 120.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = measuredWidth.coerceAtMost(measuredHeight)
        setMeasuredDimension(size, size)
    }

    /**
     * Rebuilds the paths for the new size; setFrame below does the same whenever the frame
     * changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePaths()
    }

    /**
     * Only the paint changes, so the paths need no rebuild.
     */
    fun setBorderColor(@ColorInt color: Int) {
        borderColor = color
        borderPaint.color = color
        invalidate()
    }

    /**
     * Width changes both insets, so the paths are rebuilt before the redraw.
     */
    fun setBorderWidth(width: Float) {
        borderWidth = width
        borderPaint.strokeWidth = width
        updatePaths()
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        updatePaths()
        invalidate()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        if (changed) {
            updatePaths()
        }
        return changed
    }

    /**
     * Decodes through ImageDecoder on API 28 and above and through the deprecated MediaStore call
     * below that. Any exception is printed and the current image is kept.
     */
    fun setLocalImage(uri: Uri) {
        try {
            val bitmap: Bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, uri))
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            }
            setImageBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * BitmapFactory.decodeFile returns null for a file it cannot decode, which clears the image
     * instead of throwing.
     */
    fun setLocalImage(path: String) {
        try {
            setImageBitmap(BitmapFactory.decodeFile(path))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
