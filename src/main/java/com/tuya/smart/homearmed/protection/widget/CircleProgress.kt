/*
 * Draws a circular progress arc whose filled part animates toward a value scaled by maxValue, and
 * can notify a countdown listener when the fill reaches full. Construction reads styled
 * attributes, builds the two stroke paints and then starts an animation to the initial value.
 * onSizeChanged computes the radius and bounding rectangle that onDraw relies on. The animator is
 * shared state: setValue and resetProgress cancel it before starting a new one, and detaching
 * cancels it. progress holds the drawn fraction, while value mirrors it times maxValue.
 */
package com.tuya.smart.homearmed.protection.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.listener.ITuyaCountDownListener
import unnamed.CommonUtils

class CircleProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var context: Context? = null

    /**
     * //默认大小
     */
    private var defaultSize: Int = 0

    /**
     * //是否抗锯齿
     */
    private var antiAlias: Boolean = false

    /**
     * //最大值
     */
    var maxValue: Float = 0.toFloat()

    /**
     * //当前进度
     */
    private var progress: Float = 0.toFloat()

    /**
     * Holds the attribute value until the first animation runs, then tracks progress * maxValue on
     * every animation frame.
     */
    private var value: Float = 0.toFloat()

    /**
     * //弧的宽度
     */
    private var arcWidth: Float = 0.toFloat()

    /**
     * //圆弧的开始角度
     */
    private var startAngle: Float = 0.toFloat()

    /**
     * //圆弧的扫过角度
     */
    private var sweepAngle: Float = 0.toFloat()

    /**
     * //圆心的外接矩形
     */
    private val rectF: RectF

    /**
     * //动画时间
     */
    var animTime: Long = 0

    /**
     * //动画
     */
    private var animator: ValueAnimator


    //进度条
    /**
     * //进度条画笔
     */
    private lateinit var arcPaint: Paint

    /**
     * //进度条颜色
     */
    private var arcColor: Int = 0

    /**
     * //进度条背景画笔
     */
    private lateinit var bgArcPaint: Paint

    /**
     * //背景颜色
     */
    private var bgArcColor: Int = 0
    /**
     * //背景弧的宽度
     */
    private var bgArcWidth: Float = 0.toFloat()

    /**
     * //控件中心点
     */
    private var center: Point = Point()

    /**
     * //圆的半径
     */
    private var radius: Float = 0.toFloat()


    private lateinit var listener: ITuyaCountDownListener

    init {
        rectF = RectF()
        animator = ValueAnimator()
        // Runs after rectF and animator are assigned because init ends in setValue, which cancels
        // animator.
        init(context, attrs)
    }

    /**
     * 初始化
     */
    private fun init(context: Context, attrs: AttributeSet) {
        this.context = context
        defaultSize = CommonUtils.dp2px(context, 150)
        loadAttributes(attrs)

        initPaints()

        // Animates from progress 0 to value / maxValue, e.g. the defaults 50 and 100 fill to 0.5
        // over 1000 ms; no listener is set yet, so no callback can fire here.
        setValue(value)
    }

    /**
     * 加载属性
     */
    private fun loadAttributes(attrs: AttributeSet) {
        // context was assigned just before in init, so the elvis branch is not reached on this
        // path.
        val array = context?.obtainStyledAttributes(attrs, R.h.CircleProgressBar)
                ?: throw NullPointerException()
        antiAlias = array.getBoolean(R.h.CircleProgressBar_antiAlias, true)
        value = array.getFloat(R.h.CircleProgressBar_value, 50f)
        maxValue = array.getFloat(R.h.CircleProgressBar_maxValue, 100f)
        arcWidth = array.getDimension(R.h.CircleProgressBar_arcWidth, 15f)
        startAngle = array.getFloat(R.h.CircleProgressBar_startAngle, 270f)
        sweepAngle = array.getFloat(R.h.CircleProgressBar_sweepAngle, 360f)
        arcColor = array.getColor(R.h.CircleProgressBar_arcColors, Color.WHITE)
        bgArcColor = array.getColor(R.h.CircleProgressBar_bgArcColor, Color.WHITE)
        bgArcWidth = array.getDimension(R.h.CircleProgressBar_bgArcWidth, 15f)
        animTime = array.getInt(R.h.CircleProgressBar_animTime, 1000).toLong()
        array.recycle()
    }

    /**
     * 初始化画笔
     */
    private fun initPaints() {
        //进度条
        arcPaint = Paint()
        arcPaint.isAntiAlias = antiAlias // 设置抗锯齿
        arcPaint.style = Paint.Style.STROKE // 设置画笔风格
        arcPaint.strokeWidth = arcWidth // 设置画笔宽度
        arcPaint.strokeCap = Paint.Cap.ROUND // 设置画笔笔触类型(圆角)
        arcPaint.color = arcColor // 设置画笔颜色

        //进度条背景
        bgArcPaint = Paint()
        bgArcPaint.isAntiAlias = antiAlias
        bgArcPaint.color = bgArcColor
        bgArcPaint.style = Paint.Style.STROKE
        bgArcPaint.strokeWidth = bgArcWidth
        bgArcPaint.strokeCap = Paint.Cap.ROUND
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = CommonUtils.measure(widthMeasureSpec, defaultSize)
        val measuredHeight = CommonUtils.measure(heightMeasureSpec, defaultSize)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d(TAG, "onSizeChanged: w = $w; h = $h; oldw = $oldw; oldh = $oldh")
        //获取弧最大的线宽
        val maxWidth = Math.max(arcWidth, bgArcWidth).toDouble()
        //radius必须通过onSizeChanged中得到来动态设定
        radius = Math.min(w - paddingLeft - paddingRight - 2 * maxWidth.toInt(),
                h - paddingTop - paddingBottom - 2 * maxWidth.toInt()).toFloat() / 2
        //控件中心点
        center.x = w / 2
        center.y = h / 2
        // The rectangle sits half the widest stroke beyond the radius, so the stroke's outer edge
        // touches the padded bounds; e.g. w = h = 300 with no padding and maxWidth 15 gives radius
        // (300 - 30) / 2 = 135 and left = 150 - 135 - 7.5 = 7.5, so the outer edge reaches 0.
        rectF.left = center.x - radius - maxWidth.toFloat() / 2
        rectF.top = center.y - radius - maxWidth.toFloat() / 2
        rectF.right = center.x + radius + maxWidth.toFloat() / 2
        rectF.bottom = center.y + radius + maxWidth.toFloat() / 2
        Log.d(TAG, "onSizeChanged: 控件大小 = ($w, $h)" + "圆心坐标 = " + center.toString() + ";圆半径 = " + radius
                + ";圆的外接矩形 = " + rectF.toString())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
    }

    private fun drawProgress(canvas: Canvas) {
        canvas.save()
        //根据进度画
        //sweepAngle是整体的角度
        val currentSweepAngle = sweepAngle * progress
        // Rotating by startAngle about the centre makes angle 0 in drawArc mean the start angle;
        // drawArc counts clockwise from three o'clock, so the default 270 starts at the top.
        canvas.rotate(startAngle, center.x.toFloat(), center.y.toFloat())
        // The background covers the rest of the sweep beyond the filled part plus 2 degrees; with
        // sweepAngle 360 and progress 0.25 it starts at 90 and sweeps 272.
        canvas.drawArc(rectF, currentSweepAngle, sweepAngle - currentSweepAngle + 2, false, bgArcPaint)
        // The filled arc is drawn after the background so it lies on top, offset 2 degrees from
        // the rotated start.
        canvas.drawArc(rectF, 2f, currentSweepAngle, false, arcPaint)
        canvas.restore()
    }

    /**
     * //属性动画
     */
    private fun startAnimation(start: Float, end: Float, duration: Long, enable: Boolean) {
        animator = ValueAnimator.ofFloat(start, end)
        animator.duration = duration
        animator.addUpdateListener { animation ->
            progress = animation.animatedValue as Float
            value = progress * maxValue
            // Fires only on the frame where the animated fraction equals exactly 1f, a listener
            // has been set, and enable is true.
            if (progress == 1f && this::listener.isInitialized && enable) {
                listener.onCountDown()
            }
            invalidate()
        }
        animator.start()
    }

    /**
     * //reset progress
     */
    fun resetProgress() {
        animator.cancel()
        // The reset duration scales with the current fill, e.g. progress 0.5 rewinds in 500 ms;
        // enable is false, so reaching 0 never notifies.
        startAnimation(progress, 0f, (progress * 1000).toLong(), false)
    }

    fun getValue(): Float {
        return value
    }

    /**
     * //刷新值
     */
    fun setValue(value: Float) {
        var value = value
        // Only values above maxValue are clamped; e.g. setValue(150) with maxValue 100 animates to
        // 1.0.
        if (value > maxValue) {
            value = maxValue
        }
        //设置默认动画效果
        animator.cancel()
        // Animation starts from the currently drawn progress, so an interrupted animation
        // continues smoothly; a target of 0 passes enable false.
        startAnimation(progress, value / maxValue, animTime, value != 0.0f)
    }

    fun setITuyaCountDownListener(listener: ITuyaCountDownListener) {
        // Until this runs, the isInitialized check in the update listener skips the callback.
        this.listener = listener
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops further update callbacks and invalidate calls once the view leaves the
        // window.
        animator.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        private val TAG = CircleProgress::class.java.simpleName
    }
}
