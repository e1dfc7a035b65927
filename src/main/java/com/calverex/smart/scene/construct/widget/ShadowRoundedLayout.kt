/*
 * FrameLayout that draws a soft shadow, a solid fill and an optional stroke beneath its children,
 * all on one path rounded on one side only, as RoundedStyle picks. Padding reserves room for the
 * shadow: basePad holds the starting padding, computeInitPadding adds the shadow extent per side,
 * and applyPaddingForStyle applies it. onDraw builds the shape from the current padding. For that
 * reason, setters for shadow geometry refresh the paints, padding and drawing together, while
 * colour and stroke setters only refresh the paints and redraw.
 */
package com.calverex.smart.scene.construct.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.calverex.smart.scene.construct.R
import kotlin.properties.Delegates

/**
 * 一个支持单侧圆角（另一侧直角）并带阴影的布局
 */
class ShadowRoundedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This default holds only when the view is built without attributes; with attributes, a
     * missing roundedStyle reads as 0 and selects LEFT_STRAIGHT_RIGHT_ROUNDED.
     */
    private var roundedStyle = RoundedStyle.LEFT_ROUNDED_RIGHT_STRAIGHT


    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var cornerRadius = 24f.dpToPx()
    private var shadowRadius = 10f.dpToPx()
    private var shadowDx = 0f.dpToPx()
    private var shadowDy = 0f.dpToPx()
    private var shadowColor = Color.parseColor("#20000000")
    private var innerBackgroundColor = Color.WHITE

    /**
     * Base padding plus shadow room for each side, set by computeInitPadding; reading one before
     * that throws.
     */
    private var initPadLeft by Delegates.notNull<Int>()
    private var initPadTop by Delegates.notNull<Int>()
    private var initPadRight by Delegates.notNull<Int>()
    private var initPadBottom by Delegates.notNull<Int>()

    /**
     * Read during property initialization, after the FrameLayout constructor has applied any
     * layout padding, and never updated, so this class's own setPadding calls do not feed back
     * into it.
     */
    private val basePadLeft = paddingLeft
    private val basePadTop = paddingTop
    private val basePadRight = paddingRight
    private val basePadBottom = paddingBottom

    private var strokeWidth = 1f.dpToPx()
    private var strokeColor = 0
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setWillNotDraw(false)
        // A software layer lets the shadow layer on shadowPaint draw for paths, which
        // hardware-accelerated canvases do not support before API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        if (attrs != null) {
            readAttributes(attrs)
        }
        // Order matters: the attributes set the shadow values, padding is computed from them, and
        // applyPaddingForStyle reads the computed initPad values.
        computeInitPadding()
        initPaints()
        applyPaddingForStyle(roundedStyle)
    }

    private fun buildPath(rect: RectF): Path {
        val path = Path()
        when (roundedStyle) {
            RoundedStyle.LEFT_STRAIGHT_RIGHT_ROUNDED -> {
                path.addRoundRect(
                    rect,
                    floatArrayOf(
                        0f, 0f,
                        cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius,
                        0f, 0f
                    ),
                    Path.Direction.CW
                )
            }

            RoundedStyle.LEFT_ROUNDED_RIGHT_STRAIGHT -> {
                path.addRoundRect(
                    rect,
                    floatArrayOf(
                        cornerRadius, cornerRadius,
                        0f, 0f,
                        0f, 0f,
                        cornerRadius, cornerRadius
                    ),
                    Path.Direction.CW
                )
            }
        }
        return path
    }

    private fun readAttributes(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShadowRoundedView, 0, 0)

        val rvalue = a.getInt(R.styleable.ShadowRoundedView_roundedStyle, 0)
        // The int indexes the enum in declaration order, so 0 and 1 are the only valid values; any
        // other throws.
        roundedStyle = RoundedStyle.values()[rvalue]

        // Each current field serves as the fallback. The setters run their side effects, so the
        // shadow setters already recompute padding here.
        setCornerRadius(a.getDimension(R.styleable.ShadowRoundedView_cornerRadius, cornerRadius))
        setShadowRadius(a.getDimension(R.styleable.ShadowRoundedView_shadowRadius, shadowRadius))
        setShadowDx(a.getDimension(R.styleable.ShadowRoundedView_shadowDx, shadowDx))
        setShadowDy(a.getDimension(R.styleable.ShadowRoundedView_shadowDy, shadowDy))
        setShadowColor(a.getColor(R.styleable.ShadowRoundedView_shadowColor, shadowColor))
        setInnerbackgroundColor(a.getColor(R.styleable.ShadowRoundedView_innerBackgroundColor, innerBackgroundColor))

        setStrokeWidth(a.getDimension(R.styleable.ShadowRoundedView_strokeWidth, strokeWidth))
        setStrokeColor(a.getColor(R.styleable.ShadowRoundedView_strokeColor, strokeColor))

        a.recycle()
    }

    private fun initPaints() {
        shadowPaint.color = innerBackgroundColor
        // shadowPaint has the same colour as the fill, so the fill drawn on top covers the shape
        // and only the blur outside it stays visible.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)

        fillPaint.color = innerBackgroundColor
        fillPaint.style = Paint.Style.FILL

        // 初始化描边 Paint
        strokePaint.color = strokeColor
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
    }

    /**
     * 根据阴影参数计算"应该预留的 padding"，由初始 padding + 阴影空间组成
     */
    private fun computeInitPadding() {
        // Each side reserves the shadow radius plus any offset pushing toward it, cut to whole
        // pixels. Example: shadowRadius 10 and shadowDx 4 give left = basePadLeft + 10 and right =
        // basePadRight + 14. A negative dx moves the extra to the left.
        initPadLeft =
            basePadLeft + (shadowRadius + kotlin.math.abs(shadowDx.coerceAtMost(0f))).toInt()
        initPadTop =
            basePadTop + (shadowRadius + kotlin.math.abs(shadowDy.coerceAtMost(0f))).toInt()
        initPadRight =
            basePadRight + (shadowRadius + kotlin.math.abs(shadowDx.coerceAtLeast(0f))).toInt()
        initPadBottom =
            basePadBottom + (shadowRadius + kotlin.math.abs(shadowDy.coerceAtLeast(0f))).toInt()
    }

    private fun applyPaddingForStyle(style: RoundedStyle) {
        if (style == RoundedStyle.LEFT_ROUNDED_RIGHT_STRAIGHT) {
            // The straight side gets zero padding, including any base padding there, so the
            // shape's straight edge meets the view's edge.
            setPadding(initPadLeft, initPadTop, 0, initPadBottom)
        } else {
            setPadding(0, initPadTop, initPadRight, initPadBottom)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Example: width 300, height 100, padding 30 on left, top and bottom and 0 on the right
        // give the rect (30, 30, 300, 70).
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val rect = RectF(left, top, right, bottom)

        val path = buildPath(rect)

        // 先画阴影/底色
        canvas.drawPath(path, shadowPaint)
        // 再画具体内容背景（纯色即可）
        canvas.drawPath(path, fillPaint)

        // 如果有描边，再画一圈描边
        if (strokeWidth > 0f) {
            // 为了确保描边完整显示（不被裁剪），向内缩一点描边路径
            val inset = strokeWidth / 2f
            // Example: strokeWidth 4 insets the rect by 2, so the stroke, centred on the path,
            // spans from the fill's edge to 4 pixels inside it.
            val innerRect = RectF(
                rect.left + inset,
                rect.top + inset,
                rect.right - inset,
                rect.bottom - inset
            )
            val strokePath = buildPath(innerRect)
            canvas.drawPath(strokePath, strokePaint)
        }
        // 最后调用父类绘制
        super.onDraw(canvas)
    }

    // --------- 对外属性 ---------

    fun setStyle(style: RoundedStyle) {
        setRoundedStyle(style)
    }

    fun getRoundedStyle(): RoundedStyle = roundedStyle

    fun setRoundedStyle(value: RoundedStyle) {
        // A style change only moves the existing per-side padding; the initPad values stay as they
        // are.
        if (roundedStyle != value) {
            roundedStyle = value
            applyPaddingForStyle(value)
            invalidate()
        }
    }

    fun getCornerRadius(): Float = cornerRadius

    /**
     * The corner radius changes only the path, not the padding, so a redraw is enough.
     */
    fun setCornerRadius(value: Float) {
        cornerRadius = value
        invalidate()
    }

    /**
     * The shadow radius and offsets feed both the shadow paint and the reserved padding, so a
     * change to any of them refreshes both.
     */
    private fun applyShadowChange() {
        initPaints()
        computeInitPadding()
        applyPaddingForStyle(roundedStyle)
        invalidate()
    }

    fun getShadowRadius(): Float = shadowRadius

    fun setShadowRadius(value: Float) {
        shadowRadius = value
        applyShadowChange()
    }

    fun getShadowDx(): Float = shadowDx

    fun setShadowDx(value: Float) {
        shadowDx = value
        applyShadowChange()
    }

    fun getShadowDy(): Float = shadowDy

    fun setShadowDy(value: Float) {
        shadowDy = value
        applyShadowChange()
    }

    fun getShadowColor(): Int = shadowColor

    /**
     * Colour and stroke setters rebuild every paint through initPaints, shadow layer included,
     * without touching the padding.
     */
    fun setShadowColor(color: Int) {
        shadowColor = color
        initPaints()
        invalidate()
    }

    fun getInnerbackgroundColor(): Int = innerBackgroundColor

    fun setInnerbackgroundColor(color: Int) {
        innerBackgroundColor = color
        initPaints()
        invalidate()
    }

    fun getStrokeWidth(): Float = strokeWidth

    fun setStrokeWidth(value: Float) {
        strokeWidth = value
        initPaints()
        invalidate()
    }

    fun getStrokeColor(): Int = strokeColor

    fun setStrokeColor(value: Int) {
        strokeColor = value
        initPaints()
        invalidate()
    }
}
