/*
 * Turns raw touch events into direction-tagged callbacks for subclasses. A view passes each event
 * to handleTouchEvent, which tracks one active pointer, reports the start and end of each touch,
 * and calls onDragging once per gesture when the offset first passes the touch slop. Every event
 * is also fed to an internal GestureDetector that calls back into this object, so flings reach
 * onFling and then onDirectionalFling. Subclasses supply resolveDirection, which maps both drag
 * and fling offsets to an int direction.
 */
package com.calverex.smart.ai.podcast.homecard.util

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 *
 * 方向手势检测基类
 *
 * 功能描述：
 *   1. 检测手势的方向
 *   2. 处理触屏事件，区分拖动（Drag）和快速滑动（Fling）
 *   3. 可配置触摸阈值，过滤微小抖动
 *   4. 支持自定义方向判断逻辑
 */
abstract class DirectionalGestureDetector(
    context: Context,
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
) : GestureDetector.SimpleOnGestureListener() {

    /** 系统手势识别器（用于检测 Fling 事件），以自身作为监听器 */
    private val detector = GestureDetector(context, this)


    /** 跟踪当前有效的触摸点ID（追踪指针） */
    private var activePointerId = -1

    /** 上一次触摸点的 X 坐标 */
    private var lastX = 0f

    /** 上一次触摸点的 Y 坐标 */
    private var lastY = 0f

    /** 标记是否已进入拖动状态（即触发过 onDragging） */
    private var dragging = false


    /**
     * 处理触屏事件（供 View 调用）
     *
     * @param ev 原始 MotionEvent，透传原始事件给 GestureDetector
     * @return 是否消费事件
     */
    fun handleTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // 手指按下：记录指针ID、初始位置，重置 dragging
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                lastX = ev.x
                lastY = ev.y
                dragging = false
                onTouchStart()
            }

            // 手指抬起 / 事件取消：清理状态 onTouchEnd
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                activePointerId = -1
                onTouchEnd()
            }

            // 手指移动：计算位移，超过阈值触发 onDragging
            MotionEvent.ACTION_MOVE -> {
                val pIndex = ev.findPointerIndex(activePointerId)
                // If the tracked pointer is gone, false is returned and the detector never sees
                // this event.
                if (pIndex == -1) return false

                val curX = ev.getX(pIndex)
                val curY = ev.getY(pIndex)
                // lastX and lastY are not updated on moves, so dx and dy are the total offset
                // since the down event. With a slop of 8 and moves of 3, 6 and 9 pixels,
                // onDragging fires once, at dx 9.
                val dx = curX - lastX
                val dy = curY - lastY

                // 首次超过阈值才触发拖动回调
                if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    dragging = true
                    val draggingDirection = resolveDirection(dx, dy)
                    onDragging(draggingDirection, dx, dy)
                }
            }

            // 多指：抬起非活动指针不处理；若抬起的是活动指针，切换到下一个
            MotionEvent.ACTION_POINTER_UP -> {
                // Reads which pointer index went up from the index bits of the action.
                val pointerIndex = (ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // Switches to the other of the first two pointers and rebases the offset to
                    // its position.
                    val newIndex = if (pointerIndex == 0) 1 else 0
                    activePointerId = ev.getPointerId(newIndex)
                    lastX = ev.getX(newIndex)
                    lastY = ev.getY(newIndex)
                }
            }
        }

        // 将事件透传给系统 GestureDetector，以便处理 onFling 等
        return detector.onTouchEvent(ev)
    }

    /**
     * 系统 Fling 事件处理：根据起始和结束坐标判断方向后回调子类
     */
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // e1 is asserted non-null, and the direction comes from the fling's start-to-end offset.
        val distX = e2.x - e1!!.x
        val distY = e2.y - e1.y
        // 滑动方向
        val direction = resolveDirection(distX, distY)
        // The subclass result becomes the detector's return value and so the result of
        // handleTouchEvent.
        return onDirectionalFling(direction, velocityX, velocityY)
    }


    /**
     * 方向判断：根据位移判断手势方向
     */
    abstract fun resolveDirection(deltaX: Float, deltaY: Float): Int

    /** 触摸开始 */
    abstract fun onTouchStart()

    /** 移动中 */
    abstract fun onDragging(direction: Int, deltaX: Float, deltaY: Float)

    /** 触摸结束 */
    abstract fun onTouchEnd()

    /** 快速滑动 */
    abstract fun onDirectionalFling(direction: Int, velocityX: Float, velocityY: Float): Boolean

    companion object

}
