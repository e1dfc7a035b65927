/*
 * Draws a rounded button whose text is hidden while a soft radial highlight sweeps across it from
 * left to right. A repeating 0-to-1 animator moves the highlight centre and invalidates the view
 * on each frame. On each frame, onDraw builds a fresh gradient at that centre and paints it over
 * the button inside a rounded clip. onSizeChanged must run before onDraw, because it sets the clip
 * path, the drawing rectangle and the gradient that onDraw checks. When the animator ends or is
 * cancelled, the text colour is restored, the shader is cleared and the listener is told.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatButton
import kotlin.math.min

/**
 * Description: 按钮渐变动画
 */
class AnimateButton(
    context: Context,
    attrs: AttributeSet?
) : AppCompatButton(context, attrs) {

    // 绘制相关变量
    private val startColor = 0xFF3A7CD6.toInt()
    /**
     * Same RGB as startColor but with zero alpha, so the highlight fades to transparent at its
     * edge.
     */
    private val endColor = 0x3A7CD6

    private var gradientCenterX = 0f  // 枫叶中心X位置（比例）
    private val gradientCenterY = 0.5f  // 中心Y位置（垂直居中）
    private var gradientRadius = 0f  // 渐变半径
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // 76 of 255 is about 30% opacity, applied on top of the gradient's own colours.
        alpha = 76  // 枫叶透明度较低
    }
    private var gradient: RadialGradient? = null
    private var animating = false

    /**
     * A 20dp corner radius in pixels, shared by the clip path and the highlight rectangle.
     */
    private val borderRadius: Float by lazy { 20 * resources.displayMetrics.density }
    private val clipPath = Path()
    private val rectF = RectF()
    /**
     * The animator callbacks set the text colour to 0 (transparent); onAnimationEnd puts this
     * value back.
     */
    private var savedTextColor = currentTextColor

    // 动画相关变量
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000
        interpolator = LinearInterpolator()
        // Loops until cancelled, unless setShouldLoop(false) sets repeatCount to 0; each pass
        // lasts 1000 ms.
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener(this@AnimateButton::updateGradientCenterX)
        addListener(object : android.animation.AnimatorListenerAdapter() {
            // Also runs after a cancel, such as the one in onDetachedFromWindow, so detaching the
            // view restores the text and notifies the listener.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                animating = false
                setTextColor(savedTextColor)
                paint.shader = null
                invalidate()
                listener?.onAnimationEnd()
            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {
                // Keeps the text hidden on every loop pass, not only at start.
                setTextColor(Color.TRANSPARENT)
            }

            override fun onAnimationStart(animation: android.animation.Animator) {
                animating = true
                setTextColor(Color.TRANSPARENT)
            }
        })
    }

    init {
        initialize()
    }


    // 在 updateGradientCenterX 方法中，根据动画进度确定是否更新渐变中心
    private fun updateGradientCenterX(animation: ValueAnimator) {
        // The centre only moves between onAnimationStart setting animating and onAnimationEnd
        // clearing it.
        if (animating) {
            // Progress 0 gives -0.5, 0.5 gives 0.5 and 1 gives 1.5. On a 300 px wide button the
            // centre therefore runs from -150 px to 450 px, starting and ending outside the
            // button.
            val animatedValue = animation.animatedValue as Float
            // 从左侧外面 (-0.5f) 移动到右侧外面 (1.5f)
            gradientCenterX = -0.5f + (2f * animatedValue)
            // 刷新视图以更新渐变
            invalidate()
        }
    }


    /**
     * Draws this view on a software layer and records the text colour that onAnimationEnd
     * restores.
     */
    private fun initialize() {
        // 设置软件绘制层类型
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // 保存原始文本颜色
        savedTextColor = currentTextColor
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling ends the animator, which triggers onAnimationEnd and its cleanup.
        animator.cancel()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The clip also covers super.onDraw, so the button's own background and text are cut to
        // the rounded shape until restore.
        canvas.save()
        // 应用圆角效果
        canvas.clipPath(clipPath)

        // 先绘制按钮的文本内容
        super.onDraw(canvas)

        // 在按钮上方绘制枫叶效果
        if (animating && gradient != null) {
            // 计算枫叶中心位置
            val currentCenterX = width * gradientCenterX // 当前枫叶中心X位置
            val currentCenterY = height * gradientCenterY // 当前枫叶中心Y位置

            // 创建新的渐变着色器，覆盖整个按钮区域
            val radius = kotlin.math.max(width * 0.57f, height * 0.57f) * 1.15f // 半径覆盖整个按钮
            // The gradient field only signals that onSizeChanged has run; a new shader is made on
            // each frame at the moving centre. For example, a 300 by 120 px button gives max(171,
            // 68.4) × 1.15, which is about 196.7 px.
            val newGradient = RadialGradient(
                currentCenterX, currentCenterY, radius,
                intArrayOf(startColor, endColor),
                floatArrayOf(0f, 1f),
                android.graphics.Shader.TileMode.CLAMP
            )

            // Stays set until onAnimationEnd clears it.
            paint.shader = newGradient

            // 在整个按钮区域绘制枫叶效果，宽度与按钮一致
            canvas.drawRoundRect(
                rectF,  // 绘制整个按钮区域
                borderRadius,
                borderRadius,
                paint
            )
        }

        canvas.restore()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 确保按钮高度固定为约40dp
        val desiredHeight = (40 * resources.displayMetrics.density).toInt()
        // With density 3, 40dp is 120 px. EXACTLY keeps the given size, AT_MOST 100 gives 100,
        // AT_MOST 200 gives 120, and UNSPECIFIED gives 120. Width is kept from super.onMeasure.
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val height = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> min(desiredHeight, heightSize)
            else -> desiredHeight
        }

        setMeasuredDimension(measuredWidth, height)
    }

    /**
     * The rectangle and clip are rebuilt here, so they follow every resize.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 更新绘制区域
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())

        // 更新剪切路径
        clipPath.reset()
        clipPath.addRoundRect(
            rectF,
            borderRadius,
            borderRadius,
            Path.Direction.CW
        )

        // 初始化渐变半径
        gradientRadius = kotlin.math.max(w * 0.57f, h * 0.57f) * 1.15f

        // 预计算渐变
        gradient = RadialGradient(
            w * -0.5f, h * gradientCenterY, gradientRadius,
            intArrayOf(startColor, endColor),
            floatArrayOf(0f, 1f),
            android.graphics.Shader.TileMode.CLAMP
        )
    }


    /**
     * Called from onAnimationEnd whether the sweep finished or was cancelled; pass null to stop
     * notifications.
     */
    fun setAnimationEndListener(listener: AnimationEndListener?) {
        this.listener = listener
    }
    private var listener: AnimationEndListener? = null

    fun setShouldLoop(shouldLoop: Boolean) {
        // With 0, a started sweep runs once for 1000 ms and then onAnimationEnd restores the text.
        animator.repeatCount = if (shouldLoop) ValueAnimator.INFINITE else 0
    }

    interface AnimationEndListener {
        fun onAnimationEnd()
    }
}
