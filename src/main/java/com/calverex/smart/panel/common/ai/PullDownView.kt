/*
 * Hosts a single child laid out just above its own top edge and reveals it by scrolling this view
 * to a negative scrollY as the user drags downward. Touches arrive from the nearest AddOnRootView
 * ancestor through onPreDispatchTouch. That method decides when a downward drag begins and then
 * forwards the rest of the gesture to onTouch, which moves the content with moveBy and, on
 * release, springs the OverScroller to either the open or the closed position. computeScroll
 * applies scroller steps, and onScrollChanged turns scrollY into a 0..1 progress. Listeners hear
 * drag start, open/closed changes, settling and progress, with open/closed and progress reported
 * only when the value changes.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.OverScroller
import androidx.annotation.FloatRange
import com.calverex.smart.panel.common.api.addon.AddOnRootView
import com.calverex.smart.uispecs.component.dialog.style.dpToPx

class PullDownView(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs),
  AddOnRootView.TouchReceiver {

  interface PullStateListener {

    fun onOpenedChanged(opened: Boolean)

    fun onSettled()

    fun onDragStart()

    fun onProgress(@FloatRange progress: Float)
  }

  private var pullListener: PullStateListener? = null

  private lateinit var scroller: OverScroller

  private var pulledView: View? = null
  /**
   * Set in onLayout from the child's measured height; moveBy clamps scrollY to between minus this
   * value and 0.
   */
  private var pulledHeight = 0

  /**
   * Distance in pixels short of a full reveal at which the view already counts as opened, so the
   * open resting scrollY is threshold - pulledHeight.
   */
  private var threshold = 25.dpToPx()

  private var opened = false
  private var progress = 0f

  private var dragging = false

  private var touchSlop = 0

  private var activePointerId = INVALID_POINTER_ID

  /**
   * Last point used as the drag origin; onTouch measures its deltas from here.
   */
  private var lastTouchX = 0

  private var lastTouchY = 0

  private var downTime = 0L

  private var suppressed = false

  private val location = IntArray(2)

  init {
    init(context, attrs, 0)
  }

  override fun onInterceptTouch(ev: MotionEvent): Boolean {
    return false
  }

  /**
   * Runs for each event before normal dispatch. While a drag is active, events go straight to
   * onTouch, unless touches are suppressed, in which case the drag is ended and the view springs
   * closed.
   */
  override fun onPreDispatchTouch(ev: MotionEvent) {
    val pulledView = pulledView ?: return
    if (dragging) {
      if (suppressed) {
        settle()
        setOpened(false)
        dragging = false
      } else {
        onTouch(ev)
      }
      return
    }

    if (suppressed) {
      return
    }

    val action = ev.action and MotionEvent.ACTION_MASK
    if (opened && action == MotionEvent.ACTION_DOWN) {
      //click outside pull child view, closed this dropdown view.
      val touchX = ev.x.toInt()
      val touchY = ev.y.toInt()
      pulledView.getLocationInWindow(location)
      val pulledX = location[0]
      val pulledY = location[1]

      getLocationInWindow(location)
      val parentX = location[0]
      val parentY = location[1]

      // Pulled view's offset inside this view, so it can be compared with the event coordinates.
      val childX = pulledX - parentX
      val childY = pulledY - parentY

      if (touchX < childX || touchX > childX + pulledView.width || touchY < childY || touchY > childY + pulledView.height) {
        collapse(false)
        return
      }
    }

    when (action) {
      MotionEvent.ACTION_DOWN -> {
        downTime = ev.downTime
        lastTouchX = ev.x.toInt()
        lastTouchY = ev.y.toInt()
        activePointerId = ev.getPointerId(0)
        // Updating the scroller first makes isFinished reflect the current time, so a touch
        // landing while the view is still animating takes over the motion as a drag.
        scroller.computeScrollOffset()
        if (!dragging && !scroller.isFinished) {
          dragging = true
          pullListener?.onDragStart()
        }
      }

      MotionEvent.ACTION_MOVE -> {
        if (activePointerId == INVALID_POINTER_ID) {
          return
        }
        val pointerIndex = ev.findPointerIndex(activePointerId)
        if (pointerIndex == -1) {
          return
        }

        val x = ev.getX(pointerIndex).toInt()
        val y = ev.getY(pointerIndex).toInt()

        // A drag starts once the finger has moved down more than touchSlop; resetting the last
        // point makes onTouch measure deltas from here.
        if (!dragging && isPullingDown(x, y, lastTouchX, lastTouchY)) {
          dragging = true
          lastTouchX = x
          lastTouchY = y
          pullListener?.onDragStart()
        }
      }

      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        if (dragging) {
          settle()
          dragging = false
        }
        activePointerId = INVALID_POINTER_ID
      }
    }
  }

  /**
   * Moves the content by the inverse of the finger motion: moving down 40px gives deltaY -40, so
   * scrollY drops and more of the pulled view shows.
   */
  override fun onTouch(event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        if (!scroller.isFinished) {
          scroller.abortAnimation()
        }
        lastTouchX = event.x.toInt()
        lastTouchY = event.y.toInt()
        activePointerId = event.getPointerId(0)
      }

      MotionEvent.ACTION_MOVE -> {
        val pointerIndex = event.findPointerIndex(activePointerId)
        if (pointerIndex == -1) {
          return true
        }

        val eventX = event.getX(pointerIndex).toInt()
        val eventY = event.getY(pointerIndex).toInt()
        val deltaX = lastTouchX - eventX
        var deltaY = lastTouchY - eventY
        if (isPullingDown(eventX, eventY, lastTouchX, lastTouchY)) {
          if (!dragging) {
            dragging = true
            pullListener?.onDragStart()
            deltaY += if (deltaX > 0) -touchSlop else touchSlop
          }
        }
        if (dragging) {
          lastTouchX = eventX
          lastTouchY = eventY
          moveBy(deltaY)
          // With pulledHeight 300 and threshold 75px, the view counts as opened once scrollY goes
          // below -225.
          setOpened(scrollY < threshold - pulledHeight)
        }
      }

      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        if (dragging) {
          // Rest position is the open offset threshold - pulledHeight, or 0 when closed;
          // springBack only starts an animation when scrollY differs from that single-point range.
          val scrollY = if (opened) (threshold - pulledHeight) else 0
          if (scroller.springBack(scrollX, this.scrollY, scrollX, scrollX, scrollY, scrollY)) {
            postInvalidateOnAnimation()
          }
          activePointerId = INVALID_POINTER_ID
          dragging = false
        }
      }
    }
    return true
  }

  private fun notifyOpenedChanged(opened: Boolean) {
    pullListener?.onOpenedChanged(opened)
  }

  private fun settle() {
    // Animates back to scrollY 0 (fully hidden) and reports onSettled right away, before the
    // animation finishes.
    scroller.springBack(scrollX, scrollY, scrollX, scrollX, 0, 0)
    postInvalidateOnAnimation()
    pullListener?.onSettled()
  }

  private fun updateProgress(@FloatRange progress: Float) {
    // Repeated values are dropped, so listeners see each progress value once.
    if (this.progress != progress) {
      this.progress = progress
      pullListener?.onProgress(progress)
    }
  }

  private fun setOpened(opened: Boolean) {
    if (this.opened != opened) {
      this.opened = opened
      notifyOpenedChanged(opened)
    }
  }

  private fun collapseImmediately() {
    collapse(true)
  }

  override fun computeScroll() {
    if (scroller.computeScrollOffset()) {
      val oldScrollX = scrollX
      val oldScrollY = scrollY
      val x = scroller.currX
      val y = scroller.currY
      if (oldScrollX != x || oldScrollY != y) {
        // Only the vertical step is applied, through moveBy, so it stays clamped to the allowed
        // range.
        val scrollDistance = y - oldScrollY
        moveBy(scrollDistance)
        onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
      }
      postInvalidateOnAnimation()
    }
  }

  /**
   * Only vertical travel counts: the result is true when the finger is more than touchSlop lower
   * than the last recorded point.
   */
  private fun isPullingDown(eventX: Int, eventY: Int, lastTouchX: Int, lastTouchY: Int): Boolean {
    return eventY - lastTouchY > touchSlop
  }

  /**
   * The animated collapse proceeds through computeScroll, while the immediate one jumps to 0;
   * either way the drag state is reset so the next gesture starts fresh.
   */
  fun collapse(immediate: Boolean) {
    if (!immediate) {
      scroller.springBack(scrollX, scrollY, scrollX, scrollX, 0, 0)
      postInvalidateOnAnimation()
    } else {
      scrollTo(scrollX, 0)
    }
    if (opened) {
      setOpened(false)
    }
    activePointerId = INVALID_POINTER_ID
    dragging = false
  }

  /**
   * Clamps the target scrollY to [-pulledHeight, 0]; for example, scrollY -280 with dy -50 on a
   * 300px child stops at -300.
   */
  private fun moveBy(dy: Int) : Boolean {
    val min = -pulledHeight
    val nextScrollY = scrollY + dy
    var moved = true
    val max = 0
    val newScrollY = when {
      nextScrollY > max -> max
      nextScrollY < min -> min
      else -> {
        moved = false
        nextScrollY
      }
    }
    super.scrollTo(scrollX, newScrollY)
    return moved
  }

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)

    val max = threshold - pulledHeight
    // Fraction of the way to the open position: with max -225, scrollY -112 gives about 0.5, and
    // scrolling past the open point is capped at 1.
    val progress = (scrollY.toFloat() / max.toFloat()).coerceIn(0f, 1f)
    updateProgress(progress)
  }

  private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    scroller = OverScroller(context, DecelerateInterpolator())
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Registers with the closest AddOnRootView ancestor so touches reach onPreDispatchTouch;
    // without such an ancestor no events arrive.
    val eventReceiver = findRootView()
    eventReceiver?.setTouchReceiver(this)
  }

  private fun findRootView(): AddOnRootView? {
    var currentParent = parent
    var rootView: AddOnRootView? = null
    while (currentParent != null) {
      if (currentParent is AddOnRootView) {
        rootView = currentParent
        break
      }
      currentParent = currentParent.parent
    }
    return rootView
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    val pulledView = getChildAt(0)
    if (pulledView != null) {
      // Centered horizontally with its bottom edge at paddingTop, so at scrollY 0 the child sits
      // entirely above the visible area.
      val pullViewLeft = (width - pulledView.measuredWidth) / 2
      val pullViewTop = paddingTop
      pulledView.layout(
        pullViewLeft, pullViewTop - pulledView.measuredHeight, pullViewLeft + pulledView.measuredWidth, pullViewTop
      )
      pulledHeight = pulledView.measuredHeight
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val pulledView = getChildAt(0)
    if (pulledView != null) {
      val layoutParams = pulledView.layoutParams
      val widthSpec =
        getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, layoutParams.width)
      val heightSpec =
        getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, ViewGroup.LayoutParams.WRAP_CONTENT)
      pulledView.measure(widthSpec, heightSpec)
    }
  }

  override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
    super.scrollTo(scrollX, scrollY)
  }

  fun setPullListener(listener: PullStateListener?) {
    pullListener = listener
  }

  fun setPulledView(pulledView: View?) {
    // Passing the current child again does nothing; a different one replaces it and resets the
    // scroll to closed without animation.
    if (childCount != 0) {
      if (getChildAt(0) == pulledView) {
        return
      }

      removeAllViews()
      collapseImmediately()
    }

    if (pulledView != null) {
      addView(pulledView)
    }
    this.pulledView = pulledView
  }

  companion object {

    private const val INVALID_POINTER_ID = MotionEvent.INVALID_POINTER_ID
  }


  /**
   * While suppressed, new drags are not started, and an ongoing drag is ended and closed on its
   * next event.
   */
  fun setTouchSuppressed(suppressed: Boolean) {
    this.suppressed = suppressed
  }
}
