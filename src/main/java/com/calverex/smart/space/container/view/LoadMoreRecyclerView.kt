/*
 * A horizontal container holding a RecyclerView and a load-more panel from R.layout.tipLayout lets
 * the user drag past the list's right end to pull the panel into view. updateScrollState (run from
 * the scroll listener and on every RecyclerView move) and dispatchTouchEvent (which records
 * direction) together set needIntercept, which onInterceptTouchEvent reads to take over the drag.
 * onTouchEvent then scrolls the container itself and fades alphaMoreView in with the drag. On
 * release, smoothCloseMenu and computeScroll slide it back, and a drag past half the panel width
 * fires the load-more action.
 */
package com.calverex.smart.space.container.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.OverScroller
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.R

class LoadMoreRecyclerView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up on first use, which happens in init; the !! in lazyFindView throws if the id is
     * not in the inflated layout.
     */
    private val recyclerViewLazy by lazyFindView<RecyclerView>(R.id.footerView)
    private val loadMoreContainer by lazyFindView<RelativeLayout>(R.id.leftButton)
    /**
     * fillAfter keeps the view at alpha 0 after the 300 ms fade, so showLoadMoreAnim must clear it
     * before showing the panel again.
     */
    private val fadeAnimation = AlphaAnimation(1.0f, 0.0f)
        .apply {
            duration = 300
            fillAfter = true
        }

    private var lastX = 0f
    private var downX = 0f
    /**
     * Both set in onLayout from the panel's measured width; a 200 px panel gives closeThreshold
     * 100.
     */
    private var loadMoreWidth = 0
    private var closeThreshold = 0
    /**
     * Keeps the fade from restarting on every computeScroll frame while the container slides back.
     */
    private var animStarted = false
    private val scroller: OverScroller
    private var needIntercept = false
    var alphaMoreView: View? = null
    private var loadMoreAction: (() -> Unit)? = null
    private var movingLeft = false
    private var showMore = false

    private var isOnTheRight = false
    val recycler by lazy {
        recyclerViewLazy
    }

    // Intercept only when the list is at its right end, the finger moves left and load-more is enabled
    private fun updateScrollState(recyclerView: RecyclerView) {
        // The end is reached when offset plus visible extent covers the range, e.g. 800 + 400 >=
        // 1200; a list narrower than the view also counts.
        val isAtRightEdge =
            recyclerView.computeHorizontalScrollOffset() + recyclerView.computeHorizontalScrollExtent() >= recyclerView.computeHorizontalScrollRange()
        if (isAtRightEdge && movingLeft && showMore) {
            isOnTheRight = true
            needIntercept = true
        } else {
            isOnTheRight = false
            needIntercept = false
        }
    }

    init {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.tipLayout, this)
        scroller = OverScroller(context)
        recyclerViewLazy.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateScrollState(recyclerView)
            }
        })
        // Returning false leaves the RecyclerView's own handling intact; rechecking on each move
        // matters because onScrolled does not fire once the list is already at its end.
        recyclerViewLazy.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_MOVE) {
                updateScrollState(recyclerViewLazy)
            }

            false
        }
    }

    private fun showLoadMoreAnim(dx: Float) {
        // The fade keeps its end state (fillAfter), so it is cleared before the panel shows again.
        if (dx != 0f && animStarted) {
            alphaMoreView?.clearAnimation()
            animStarted = false
        }
        when {
            // Alpha follows drag distance, e.g. 50 px into a 200 px panel gives 0.25.
            dx != 0f && dx <= loadMoreWidth -> {
                alphaMoreView?.visibility = View.VISIBLE
                alphaMoreView?.alpha = dx / loadMoreWidth
            }
            dx == 0f -> {
                if (animStarted) return
                alphaMoreView?.startAnimation(fadeAnimation)
                animStarted = true
            }
            dx > loadMoreWidth -> {
                alphaMoreView?.alpha = 1f
            }
        }
    }


    private fun smoothCloseMenu() {
        scroller.forceFinished(true)
        // Scrolls from scrollX by -scrollX back to 0 over 500 ms; invalidate leads to
        // computeScroll, which applies each step.
        scroller.startScroll(scrollX, 0, -scrollX, 0, 500)
        invalidate()
    }

    override fun computeScroll() {
        // True while the scroller still runs, so each frame fades the panel and moves the
        // container until it reaches 0.
        if (scroller.computeScrollOffset()) {
            // Passing 0 fades the panel out while the container slides back.
            showLoadMoreAnim(0f)
            scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                downX = ev.x
                // Recomputed from the previous gesture's state, so a new drag can be taken over at
                // once if the list is still at its right end.
                needIntercept = isOnTheRight && movingLeft && showMore
            }

            MotionEvent.ACTION_MOVE -> {
                // Measured from the down point, not the last move, so small back-and-forth jitter
                // keeps the direction.
                movingLeft = downX - ev.x > 0
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    //禁止scrollView 内部view滑动
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val isIntercept = when (ev?.action) {
            // DOWN is never intercepted, so the RecyclerView always sees the start of the gesture.
            MotionEvent.ACTION_MOVE -> needIntercept
            else -> false
        }
        return isIntercept
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Read before super.onLayout and refreshed on every layout pass.
        loadMoreWidth = loadMoreContainer.measuredWidth
        closeThreshold = loadMoreWidth / 2
        super.onLayout(changed, l, t, r, b)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves left, which pulls the panel in.
                val dx = lastX - ev.x

                when {
                    dx > 0 -> {
                        // Scroll is capped at twice the panel width, e.g. width 200, scrollX 350,
                        // dx 60 gives 410 >= 400, so it snaps to 400.
                        if (dx >= 2 * loadMoreWidth || scrollX + dx >= 2 * loadMoreWidth) {
                            scrollTo(2 * loadMoreWidth, 0)
                            lastX = ev.x
                            return super.onTouchEvent(ev)
                        }
                    }
                    dx < 0 -> {
                        // A rightward drag cannot scroll the container past 0.
                        if (scrollX + dx <= 0) {
                            scrollTo(0, 0)
                            lastX = ev.x
                            return super.onTouchEvent(ev)
                        }
                    }
                }
                // Receives the projected scroll position, so alpha matches where the container is
                // about to be.
                showLoadMoreAnim(scrollX + dx)
                scrollBy(dx.toInt(), 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // startScroll does not move the container yet, so scrollX below still holds the
                // drag position.
                smoothCloseMenu()
                needIntercept = false
                recyclerViewLazy.isNestedScrollingEnabled = true
                val dx = lastX - ev.x

                // e.g. a 200 px panel gives threshold 100; releasing at scrollX 120 schedules the
                // action.
                if (scrollX + dx >= closeThreshold) {
                    // The 300 ms delay matches the fade duration.
                    postDelayed({
                        loadMoreAction?.invoke()
                        alphaMoreView?.visibility = View.GONE
                    }, 300)
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    fun setLoadMoreAction(action: () -> Unit) {
        loadMoreAction = action
    }

    fun setShowMore(showMore: Boolean) {
        this.showMore = showMore
    }

    /**
     * Extension on View; the !! turns a missing id into an exception on first access.
     */
    fun <T : View> View.lazyFindView(
        id: Int
    ): Lazy<T> = lazy { this.findViewById<T>(id)!! }
}
