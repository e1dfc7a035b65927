package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Directional Gesture Detector
 * Detects drags and flings and reports them with a direction resolved by the subclass
 */
abstract class DirectionalGestureDetector(
    context: Context,
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Passing this class as the listener routes onFling to onDirectionalFling.
     */
    private val gestureDetector: GestureDetector = GestureDetector(context, this)
    private var startX = 0f
    private var startY = 0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var isDragging = false

    companion object


    /**
     * Handle touch event, return true if event is handled
     */
    fun handleTouchEvent(event: MotionEvent): Boolean {
        // Multi-finger gesture processing
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Track the first finger touch
                activePointerId = event.getPointerId(0)
                startX = event.x
                startY = event.y
                isDragging = false
                onGestureStart()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Handle other finger switching
                val pointerIndex = (event.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = event.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // Switch to another finger if the down finger is lifted
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    activePointerId = event.getPointerId(newPointerIndex)
                    startX = event.getX(newPointerIndex)
                    startY = event.getY(newPointerIndex)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val activeIndex = event.findPointerIndex(activePointerId)
                // The tracked pointer is missing from this event, for example after cancel reset
                // it to INVALID_POINTER_ID, so the move is not handled.
                if (activeIndex == -1) return false

                val currentX = event.getX(activeIndex)
                val currentY = event.getY(activeIndex)
                val deltaX = currentX - startX
                val deltaY = currentY - startY

                // Start dragging when the offset exceeds the threshold
                if (!isDragging && (abs(deltaX) > touchSlop || abs(deltaY) > touchSlop)) {
                    isDragging = true
                    val direction = onDetermineDirection(deltaX, deltaY)
                    onDragStarted(direction, deltaX, deltaY)
                }

                // Called on every move once the slop is crossed, with the deltas measured
                // from the origin.
                if (isDragging) onDragMove(deltaX, deltaY)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                onGestureEnd()
            }
        }

        // Pass the event to the gesture detector
        return gestureDetector.onTouchEvent(event)
    }

    abstract fun onGestureStart()

    /**
     * Drag started
     * @param direction Drag direction
     * @param deltaX Horizontal displacement
     * @param deltaY Vertical displacement
     */
    abstract fun onDragStarted(direction: Int, deltaX: Float, deltaY: Float)

    /**
     * Drag continued
     * @param deltaX Horizontal displacement
     * @param deltaY Vertical displacement
     */
    abstract fun onDragMove(deltaX: Float, deltaY: Float)

    /**
     * Gesture ended
     */
    abstract fun onGestureEnd()

    /**
     * Detected fling gesture
     * @param direction Fling direction
     * @param velocityX Horizontal velocity
     * @param velocityY Vertical velocity
     * @return Whether the event is handled
     */
    abstract fun onDirectionalFling(direction: Int, velocityX: Float, velocityY: Float): Boolean

    /**
     * Parse gesture direction
     */
    abstract fun onDetermineDirection(deltaX: Float, deltaY: Float): Int

    /**
     * Forwards a fling together with its resolved direction
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Direction comes from the total displacement between the down and up events; velocities
        // are passed through unchanged.
        val deltaX = e2.x - e1!!.x
        val deltaY = e2.y - e1.y

        // Calculate the main direction
        val direction = onDetermineDirection(deltaX, deltaY)

        // Callback for specific direction
        return onDirectionalFling(direction, velocityX, velocityY)
    }
}
