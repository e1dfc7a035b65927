/*
 * CardView that paints a shape rounded on one side only: a background fill under its content and a
 * stroke over it, both built by buildRoundedPath, with the rounded side chosen by a
 * RoundedDirection. On API 30 and up the same path also feeds a ViewOutlineProvider, so the
 * elevation shadow follows the shape; older releases use a rectangle rounded on all four corners.
 * direction is lateinit and is read by drawing and by the outline, so setDirection must run before
 * either builds the path.
 */
package com.calverex.smart.scene.construct.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.cardview.widget.CardView

/**
 * 按圆角方向（左直右圆 / 左圆右直）绘制背景与描边的 CardView
 */
class DirectionRoundedCardView : CardView {

    /**
     * A width of 0 or less draws no stroke.
     */
    private var strokeWidth = 0f
    private var strokeColor = 0
    private lateinit var direction: RoundedDirection

    /**
     * 圆角半径
     */
    private var radius = 0f

    /**
     * 背景色
     */
    private var roundBackgroundColor = Color.TRANSPARENT
    private var backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = roundBackgroundColor
    }
    private var strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = strokeColor
        strokeWidth = this@DirectionRoundedCardView.strokeWidth
    }

    companion object {}

    protected constructor() : super(null)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Corner radii come as x,y pairs, so each rounded corner uses radius on both axes; END rounds
     * the top-left and bottom-left corners, the mirror of START.
     */
    private fun buildRoundedPath(w: Int, h: Int) = Path().apply {
        val cornerRadii = if (direction == RoundedDirection.START) {
            // 左直右圆
            floatArrayOf(
                // 四组参数分别为左上角、右上角、右下角、左下角
                0f, 0f,
                radius, radius,
                radius, radius,
                0f, 0f
            )
        } else {
            floatArrayOf(
                radius, radius,
                0f, 0f,
                0f, 0f,
                radius, radius
            )
        }
        addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), cornerRadii, Path.Direction.CW)
    }

    private fun applyOutline() {
        // Each call installs a new provider. getOutline reads width, height, direction and radius
        // whenever the outline is queried, and invalidateOutline triggers that query.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Before the view has a size, the outline is left unset.
                if (view.width <= 0 ||
                    view.height <= 0
                ) return
                when {
                    //  API30 及以上，使用 Path。setPath() 支持不同角半径，阴影也能跟着裁剪
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        val path = buildRoundedPath(
                            view.width,
                            view.height
                        )
                        outline.setPath(path)
                    }
                    // 旧系统只能用统一圆角（退化方案）
                    else -> {
                        outline.setRoundRect(
                            0, 0,
                            view.width,
                            view.height,
                            radius
                        )
                    }
                }
            }
        }
        // The outline shapes only the shadow and does not clip the children. setWillNotDraw(false)
        // lets onDraw run for this ViewGroup.
        clipToOutline = false
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        // A transparent background colour skips the fill entirely.
        if (width > 0 && height > 0 && roundBackgroundColor != Color.TRANSPARENT) {
            // 背景层，画在 CardView 的背景/子 View 之下
            canvas.drawPath(buildRoundedPath(width, height), backgroundPaint)
        }
        super.onDraw(canvas)
        if (width > 0 && height > 0 && strokeWidth > 0f) {
            // 边框层，画在 CardView 自身内容之上
            canvas.drawPath(buildRoundedPath(width, height), strokePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The outline path depends on the size, so it is rebuilt for every new width or height.
        invalidateOutline()
    }

    fun setDirection(direction: RoundedDirection) {
        // The first call always applies, because direction starts uninitialized; later calls with
        // the same value do nothing.
        if (!::direction.isInitialized || this.direction != direction) {
            this.direction = direction
            applyOutline()
            invalidate()
            invalidateOutline()
        }
    }

    fun setRoundBackgroundColor(color: Int) {
        if (roundBackgroundColor != color) {
            roundBackgroundColor = color
            backgroundPaint.color = color
            invalidate()
        }
    }

    /**
     * Both stroke setters update the paint and reinstall the outline provider; the new paint takes
     * effect on the next onDraw.
     */
    fun setStrokeColor(color: Int) {
        strokeColor = color
        strokePaint.color = color
        applyOutline()
    }

    /**
     * 设置边框宽度
     */
    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        strokePaint.strokeWidth = width
        applyOutline()
    }
}
