/*
 * Displays RecommendAction names in a vertical ViewPager2 that loops and advances by itself. The
 * adapter reports Int.MAX_VALUE pages and maps each one back by modulo, and setItems jumps to a
 * middle page aligned to index 0. A Handler runnable fires every intervalMs and runs a
 * ValueAnimator that scrolls the pager's inner RecyclerView by one page height, then snaps to the
 * next page. A user drag pauses this, going idle reschedules it, and detach and reattach stop and
 * resume it. DirectionalGestureDetector keeps vertical gestures here and gives horizontal ones
 * back to the parent.
 */
package com.calverex.smart.ai.aiassistant.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.DirectionalGestureDetector
import com.calverex.smart.ai.aiassistant.ui.NestedScrollableHost
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.android.common.utils.L
import kotlin.math.absoluteValue

class VerticalBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewPager = ViewPager2(context)
    private var items: List<RecommendAction> = emptyList()

    // 每页停留时间 5 秒
    private var intervalMs: Long = 5000L

    // 滚动动画时长（ms）
    private var animDurationMs: Int = 600
    private var interpolator: Interpolator = LinearInterpolator()
    private var animator: ValueAnimator? = null
    private var scrollHandler: Handler? = null
    private var scrollRunnable: Runnable? = null
    /**
     * Set once a gesture is judged horizontal. While it is true, onInterceptTouchEvent returns
     * false, so ViewPager2 does not take the gesture. It is cleared at the start and end of each
     * gesture.
     */
    private var dispatchCanceled = false
    /**
     * Carries the auto-scroll state across a detach so onAttachedToWindow can restart it.
     */
    private var resumeAutoScrollOnAttach = false

    private val gestureDetector =
        object : DirectionalGestureDetector(context) {
            override fun onGestureStart() {
                dispatchCanceled = false
            }
            // Any direction other than 1, including the undecided -1, takes the horizontal branch
            // below.
            override fun onDragStarted(direction: Int, deltaX: Float, deltaY: Float) {
                L.i(TAG, "onDirectionLocked(direction = $direction)")
                if (direction == 1) {
                    // 纵向滑动，我来处理
                    parent.requestDisallowInterceptTouchEvent(true)
                    dispatchCanceled = false
                    L.i(TAG, "onDirectionLocked: Vertical scroll, handling myself")
                } else { // Horizontal
                    // 横向滑动，父容器处理，我放弃事件流
                    parent?.requestDisallowInterceptTouchEvent(false)
                    dispatchCanceled = true
                    L.i(TAG, "onDirectionLocked: Horizontal scroll, letting parent handle")
                }
                L.i(TAG, "onDirectionLocked(direction = $direction, dispatchCanceled=$dispatchCanceled)")
            }

            override fun onDragMove(deltaX: Float, deltaY: Float) {
            }

            override fun onDirectionalFling(
                direction: Int,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                L.i(TAG, "onDirectionalFling(direction = $direction, velocityX=$velocityX, velocityY=$velocityY)")
                if (direction == 1) {
                    // 我来处理fling，并且消费掉，不让父容器处理
                    return true
                } else { // Horizontal
                    // 横向fling，父容器处理，我放弃事件流
                    parent?.requestDisallowInterceptTouchEvent(false)
                    dispatchCanceled = true
                    L.i(TAG, "onDirectionalFling(direction = $direction, dispatchCanceled=$dispatchCanceled)")
                    return false
                }
            }

            override fun onGestureEnd() {
                dispatchCanceled = false
                parent?.requestDisallowInterceptTouchEvent(false)
            }

            override fun onDetermineDirection(deltaX: Float, deltaY: Float): Int {
                // Vertical distance is halved before the comparison, so a drag counts as vertical
                // only when |dy| is more than twice |dx|. For example, dx=10, dy=15 gives 10 vs
                // 7.5 and counts as horizontal, while dx=10, dy=25 gives 10 vs 12.5 and counts as
                // vertical. Equal scaled values give -1.
                return computeDirection(deltaX.absoluteValue * 1.0f, deltaY.absoluteValue * 0.5f)
            }
        }

    private var pagerAdapter: VerticalPagerAdapter? = null

    init {
        viewPager.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        addView(viewPager)

        // The adapter starts with the empty list, so it reports zero pages until setItems is
        // called.
        pagerAdapter = VerticalPagerAdapter(items)
        viewPager.adapter = pagerAdapter

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Reaching IDLE calls startAutoScroll even if the caller never started
                    // auto-scroll, and each call restarts a full interval.
                    ViewPager2.SCROLL_STATE_DRAGGING -> stopAutoScroll()
                    ViewPager2.SCROLL_STATE_IDLE -> startAutoScroll()
                }
            }
        })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Every intercepted event reaches the detector first, so dispatchCanceled is up to date
        // when it is checked just below.
        gestureDetector.handleTouchEvent(ev)
        if (dispatchCanceled) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeAutoScrollOnAttach) {
            resumeAutoScrollOnAttach = false
            startAutoScroll()
        }
    }

    override fun onDetachedFromWindow() {
        // stopAutoScroll never resets scrollRunnable to null. Once auto-scroll has been started,
        // any later reattach therefore restarts it.
        resumeAutoScrollOnAttach = scrollRunnable != null
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    fun startAutoScroll() {
        // With zero or one item there is nothing to rotate, so any pending tick and running
        // animation are cancelled instead.
        if (items.size <= 1) {
            stopAutoScroll(); return
        }
        if (scrollHandler == null) {
            scrollHandler = Handler(Looper.getMainLooper())
        }
        // The runnable is created once and reused. Each run starts the animation and then reposts
        // itself, so runs are intervalMs apart.
        if (scrollRunnable == null) {
            scrollRunnable = object : Runnable {
                override fun run() {
                    startScrollAnimation()
                    scrollHandler?.postDelayed(this, intervalMs)
                }
            }
        }
        scrollRunnable?.let {
            // Removing first keeps only one pending tick, so repeated calls restart the countdown
            // instead of stacking timers.
            scrollHandler?.removeCallbacks(it)
            scrollHandler?.postDelayed(it, intervalMs)
        }
    }

    fun stopAutoScroll() {
        scrollRunnable?.let { scrollHandler?.removeCallbacks(it) }
        animator?.cancel()
    }

    fun setItems(data: List<RecommendAction>) {
        items = data
        pagerAdapter?.updateData(data)
        if (items.isNotEmpty()) {
            // Int.MAX_VALUE / 2 is 1073741823. Subtracting the remainder by the list size lands on
            // a multiple of the size, which maps to index 0. With 4 items, 1073741823 % 4 = 3,
            // giving page 1073741820.
            val startIndex = Int.MAX_VALUE / 2
            viewPager.setCurrentItem(startIndex - (startIndex % items.size), false)
        }
    }

    fun setOnItemClickListener(listener: (RecommendAction, Int) -> Unit) {
        pagerAdapter?.setItemClickListener(listener)
    }

    private fun startScrollAnimation() {
        // The inner RecyclerView is scrolled directly rather than through setCurrentItem, so the
        // duration and interpolator here control the motion.
        val rv = getInternalRecyclerView() ?: return
        val h = rv.height
        // The height is 0 before layout. The attempt is reposted to a later main-thread message
        // and repeats until a height exists, with no retry limit.
        if (h <= 0) {
            rv.post {
                startScrollAnimation()
            }
            return
        }
        animator?.cancel()
        // Captured before animating so that onAnimationEnd can see whether something else already
        // moved the pager; in that case the pager is not advanced again.
        val currentPageIndex = viewPager.currentItem
        var lastY = 0
        animator = ValueAnimator.ofInt(0, h).apply {
            duration = animDurationMs.toLong()
            interpolator = this@VerticalBannerView.interpolator
            addUpdateListener { va ->
                val y = va.animatedValue as Int
                // The animator yields absolute offsets from 0 to h, but scrollBy needs deltas.
                // Each frame scrolls by the change since the previous value, so the deltas add up
                // to exactly h.
                val dy = y - lastY
                lastY = y
                rv.scrollBy(0, dy)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                    // 动画结束后切换到下一页
                    if (viewPager.currentItem == currentPageIndex) {
                        // After scrolling one full page height, the pager is set without animation
                        // to the next index so currentItem matches what is shown.
                        viewPager.setCurrentItem(currentPageIndex + 1, false)
                    }
                }
                // A cancel only clears the reference. The page is not advanced, and the
                // RecyclerView stays wherever the partial scroll stopped.
                override fun onAnimationCancel(animation: Animator) {
                    animator = null
                }
            })
        }
        animator?.start()
    }

    private fun getInternalRecyclerView(): RecyclerView? {
        // ViewPager2 holds its pages in a RecyclerView that is its first child. If that child is
        // null or is not a RecyclerView, the animation step does nothing.
        val child = viewPager.getChildAt(0) ?: return null
        return child as? RecyclerView
    }

    private fun getParentRVHost(): NestedScrollableHost? {
        var view = parent
        while (view != null && view !is NestedScrollableHost) {
            view = view.parent
        }
        return view as? NestedScrollableHost
    }

    // 0：横向，1：纵向，-1：无法判断
    private fun computeDirection(scaledDx: Float, scaledDy: Float): Int {
        return when {
            scaledDx > scaledDy -> 0
            scaledDy > scaledDx -> 1
            else -> -1
        }
    }

    private class VerticalPagerAdapter(
        private var list: List<RecommendAction>,
        private var onItemClick: ((RecommendAction, Int) -> Unit)? = null
    ) : RecyclerView.Adapter<VerticalPagerAdapter.ViewHolder>() {

        /**
         * Int.MAX_VALUE makes the list effectively endless. Returning 0 for an empty list also
         * keeps the modulo in onBindViewHolder from dividing by zero.
         */
        override fun getItemCount(): Int = if (list.isEmpty()) 0 else Int.MAX_VALUE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ai_vertical_banner_item, parent, false)
            // The lambda reads onItemClick at click time, so a listener set after holders were
            // created still takes effect.
            return ViewHolder(view) { rec, pos -> onItemClick?.invoke(rec, pos) }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The modulo maps a virtual page back to a real index; with 4 items, page 1073741821
            // gives index 1. The click callback receives this real index, not the pager position.
            val actualIndex = position % list.size
            holder.bind(list[actualIndex], actualIndex)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateData(newList: List<RecommendAction>) {
            list = newList
            notifyDataSetChanged()
        }

        fun setItemClickListener(listener: ((RecommendAction, Int) -> Unit)?) {
            onItemClick = listener
        }

        class ViewHolder(
            itemView: View,
            private val onItemClick: ((RecommendAction, Int) -> Unit)?
        ) : RecyclerView.ViewHolder(itemView) {

            private val actionNameView: TextView = itemView.findViewById(R.id.tv_action_name)

            fun bind(rec: RecommendAction, position: Int) {
                actionNameView.text = rec.actionName
                itemView.setOnClickListener {
                    onItemClick?.invoke(rec, position)
                }
            }
        }
    }

    companion object {
        private const val TAG = "VerticalBannerView"
    }
}
