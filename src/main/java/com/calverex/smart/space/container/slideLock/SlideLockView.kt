/*
 * A FrameLayout that hosts a child found by id, which the user drags sideways with ViewDragHelper.
 * On release it settles at the right end if the child is past the midpoint or thrown fast
 * rightward, and otherwise back at the start padding. While the child moves, a rounded background
 * rect is rebuilt from its left edge and the second child's alpha fades. Settling frames come from
 * computeScroll, and a pre-draw listener updates the background during them. When the drag state
 * turns idle with the child exactly at the right end, onUnlocked fires once, guarded by the
 * unlocked flag.
 */
package com.calverex.smart.space.container.slideLock

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.customview.widget.ViewDragHelper
import com.calverex.smart.space.container.R

class SlideLockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {


    // 背景画笔（圆角）

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.dividerColor)
    }
    private var slideFrame: FrameLayout? = null
    private var titleView: TextView? = null
    private val backgroundRect = RectF()
    /**
     * Copied into cornerRadius in init, so changing this default changes the drawn corners.
     */
    private var radius = 200f
    private var cornerRadius = 200f // 圆角半径

    // 拖拽状态
    private var dragHelper: ViewDragHelper? = null
    private var unlocked = false
    private var callback: Callback? = null
    /**
     * Cached in onMeasure; this is the full background width that the rect shrinks from as the
     * child slides.
     */
    private var measuredWidth = 0
    /**
     * Holds the child's rightmost left coordinate, width - paddingEnd - child width, not a
     * distance from the start.
     */
    private var leftMaxDistance = 0
    private var lockBtnWidth = 0
    private val onPreDrawListener = ViewTreeObserver.OnPreDrawListener {
        onPreDraw()
    }

    init {
        cornerRadius = radius
        // The 0.3f sensitivity makes the helper need a longer movement before it treats a touch as
        // a drag.
        dragHelper = ViewDragHelper.create(this, 0.3f,
            object : ViewDragHelper.Callback() {
                //拖拽的子 View 是否为 mSlideLock
                private var mTop = 0
                override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                    return child == slideFrame
                }

                override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                    super.onViewReleased(releasedChild, xvel, yvel)

                    val leftPosition = releasedChild.left
                    val lockBtnWidth = slideFrame?.width ?: 0
                    this@SlideLockView.lockBtnWidth = lockBtnWidth

                    val centerX = width / 2
                    // With width 1000, centerX is 500, so left 520 settles right; left 300 also
                    // settles right if xvel is at least 1000 pixels per second.
                    if (leftPosition > centerX || xvel >= 1000) {
                        // 向右滑动完成
                        // 自动滑到右边

                        dragHelper?.settleCapturedViewAt(width - paddingEnd - lockBtnWidth, mTop)
                    } else {
                        // 回弹到左端
                        // 自动回弹
                        dragHelper?.settleCapturedViewAt(paddingStart, mTop)
                    }
                    invalidate()
                    val viewTreeObserver = slideFrame?.viewTreeObserver
                    // This keeps the background tracking the child on every frame while it
                    // settles; the listener is removed again once the drag state is idle.
                    viewTreeObserver?.removeOnPreDrawListener(onPreDrawListener)
                    // The listener is removed first so it is never registered twice, and is added
                    // back only when a settle actually started.
                    if (dragHelper?.viewDragState == ViewDragHelper.STATE_SETTLING) {
                        viewTreeObserver?.addOnPreDrawListener(onPreDrawListener)
                    }

                }


                override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                    super.onViewCaptured(capturedChild, activePointerId)
                    mTop = capturedChild.top
                }

                override fun clampViewPositionHorizontal(
                    child: View, left: Int, dx: Int
                ): Int {
                    // 动态获取宽度并更新可滑动范围
                    lockBtnWidth = slideFrame?.width ?: 0
                    // With width 1000, paddingEnd 20 and a 200-wide child, maxRight is 780.
                    val maxRight = width - paddingEnd - lockBtnWidth
                    leftMaxDistance = maxRight
                    updateBackground(this@SlideLockView, left, maxRight, lockBtnWidth)
                    return left.coerceIn(paddingStart, maxRight)
                }

                override fun clampViewPositionVertical(
                    child: View, top: Int, dy: Int
                ): Int {
                    // Vertical drags are ignored by pinning the child to the top padding.
                    return paddingTop
                }

                override fun onViewDragStateChanged(state: Int) {
                    super.onViewDragStateChanged(state)
                    lockBtnWidth = slideFrame?.width ?: 0
                    // Here leftMaxDistance becomes the right-end position, as in
                    // clampViewPositionHorizontal.
                    leftMaxDistance = width - paddingEnd - lockBtnWidth

                    val left = slideFrame?.left ?: 0
                    if (left == 0 || state == ViewDragHelper.STATE_IDLE) {
                        val viewTreeObserver = slideFrame?.viewTreeObserver
                        viewTreeObserver?.removeOnPreDrawListener(onPreDrawListener)
                    }
                    // 动画结束且已滑到最右时解锁
                    if (state == ViewDragHelper.STATE_IDLE && left == leftMaxDistance && !unlocked) {
                        unlocked = true
                        callback?.onUnlocked()
                    }
                    updateBackground(
                        this@SlideLockView,
                        left,
                        leftMaxDistance,
                        lockBtnWidth
                    )


                }

            })

    }

    /**
     * Returning true lets the frame go on drawing.
     */
    private fun onPreDraw(): Boolean {
        val left = slideFrame?.left ?: 0
        updateBackground(this@SlideLockView, left, leftMaxDistance, lockBtnWidth)
        return true
    }

    // 绘制背景和内容
    override fun dispatchDraw(canvas: Canvas) {

        // Drawn before super.dispatchDraw so the rect sits behind the children.
        canvas.drawRoundRect(
            backgroundRect, cornerRadius, cornerRadius, backgroundPaint
        )
        super.dispatchDraw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(
            backgroundRect, cornerRadius, cornerRadius, backgroundPaint
        )
        super.onDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()


        // 查找子 View
        slideFrame = findViewById(R.id.searchBar)
        titleView = findViewById(R.id.emptyView)

        // Posted so it runs after layout, when the child's left, top and bottom hold real values.
        slideFrame?.post {

            val left = slideFrame?.left ?: return@post
            backgroundRect.set(
                left.toFloat(),
                slideFrame?.top?.toFloat() ?: 0f,
                measuredWidth + left.toFloat(),
                slideFrame?.bottom?.toFloat() ?: 0f
            )
            invalidate()
        }


    }

    // 更新背景区域（拖拽时实时）
    private fun updateBackgroundRect(left: Int, leftMaxDistance: Int, lockBtnWidth: Int) {

        // With leftMaxDistance 780 and left 390, progress is 0.5; textAlpha uses integer half 390,
        // giving 0.
        val progress = 1 - (left.toFloat() / leftMaxDistance)
        val textAlpha = 1 - left.toFloat() / (leftMaxDistance / 2)


        // 计算背景右边界（随进度收缩）
        val right = left + ((measuredWidth - lockBtnWidth) * progress)

        // 更新背景区域
        backgroundRect.set(
            left.toFloat(),
            slideFrame?.top?.toFloat() ?: 0f,
            right+ lockBtnWidth,
            slideFrame?.bottom?.toFloat() ?: 0f,
        )

        titleView?.alpha = textAlpha  // 渐隐渐显



        invalidate()  // 触发重绘
    }


    // 更新指定控件的背景区域
    private fun updateBackground(
        slideLockView: SlideLockView,
        left: Int,
        leftMaxDistance: Int,
        lockBtnWidth: Int
    ) {
        slideLockView.updateBackgroundRect(left, leftMaxDistance, lockBtnWidth)

    }


    // 自动滑动过程中持续刷新
    override fun computeScroll() {
        super.computeScroll()
        // continueSettling returns true while the child is still moving, and invalidate schedules
        // the next computeScroll.
        if (dragHelper?.continueSettling(true) == true) {
            invalidate()  // 滚动中更新背景
        }
    }

    // 拦截触摸事件（交给 ViewDragHelper 处理）
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Falls back to FrameLayout's own interception if the helper is null.
        return dragHelper?.shouldInterceptTouchEvent(ev) ?: super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper?.processTouchEvent(event)
        // Returning true keeps move and up events coming so the helper can finish the drag.
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth()


    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    // 回调接口（滑动到底后解锁）
    interface Callback {
        fun onUnlocked()
    }
}
