/*
 * Wraps a ViewPager2 and a load-more container in a horizontal layout that can be pulled sideways.
 * Touch moves are intercepted when three conditions hold: the current page index is at least
 * lastIndex, isShowMore is set, and the finger moves left. onTouchEvent then scrolls the whole
 * layout, up to twice the container width, and fades alphaMoreView in with the distance. On
 * release, an OverScroller brings the layout back to zero through computeScroll. If the pull
 * reached half the container width, the load-more action runs 300 ms later. Page selections are
 * stored in mCurPos and passed to an optional listener.
 */
package com.calverex.smart.home.adv.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.OverScroller
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.home.adv.R

class LoadMoreViewPager @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var isTouchLeft = false
    /**
     * These lazy lookups resolve on first use, which must come after the layout is inflated in
     * init.
     */
    private val parentView: LinearLayout by id(R.id.merge_more_viewpager)
    private val mMVPager2: ViewPager2 by id<ViewPager2>(R.id.mvp_pager2)
    val viewpager: ViewPager2 by lazy { mMVPager2 }
    private val mLoadMoreContainer: RelativeLayout by id(R.id.load_more_container)

    private var mLastX = 0f
    var alphaMoreView: View?=null
    private lateinit var animAlphaStart: AlphaAnimation
    private lateinit var mScroller: OverScroller
    private var mAction: (() -> Unit)? = null

    private var mLastDownX = 0f

    private var pageChangeListener: onPageChangeListener? = null
    var isShowMore = false

    // Width of the load-more container
    private var mMenuWidth = 0

    // Scroll distance that triggers the load-more action
    private var mShowMoreMenuWidth = 0

    // Whether move events are intercepted from the pager
    private var mNeedIntercept = false

    private var mCurPos = 0

    private var mLastStatus = false

    /**
     * Lowest page index at which the pull is allowed.
     */
    private var lastIndex=3

    init {
        with(AlphaAnimation(1.0f, 0.0f)) {
            duration = 300
            // fillAfter keeps the view at the end alpha of 0 after the fade finishes.
            fillAfter = true
            this@LoadMoreViewPager.animAlphaStart = this
        }
        orientation = HORIZONTAL
        inflate(context, R.layout.view_load_more_viewpager, this)
        mScroller = OverScroller(context)
        mMVPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Interception is re-evaluated when a drag starts, using the direction seen so far
                // in this gesture, so a pull begins only when dragging left on page lastIndex or
                // later.
                if (mCurPos>=lastIndex&&isTouchLeft&&isShowMore&&state==ViewPager2.SCROLL_STATE_DRAGGING){
                    mNeedIntercept=true
                }else{
                    mNeedIntercept=false
                }
                "onPageScrollStateChanged mNeedIntercept ${mNeedIntercept}"
            }

            override fun onPageSelected(position: Int) {
                mCurPos = position
                pageChangeListener?.onPageChange(mCurPos)
            }
        })
    }

    override fun computeScroll() {
        // 如果返回 true，表示动画还没有结束
        // 因为前面startScroll，所以只有在startScroll完成时 才会为false
        if (mScroller.computeScrollOffset()) {
            // During the return animation, each step sets alphaMoreView's alpha to 0 through the
            // first branch of showLoadMoreAnim.
            showLoadMoreAnim(0f)
            scrollTo(mScroller.currX, mScroller.currY)
            invalidate()
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            if (action == MotionEvent.ACTION_DOWN) {
                // 记录ACTION_DOWN的坐标
                mLastX = x
                mLastDownX = x
                // At this point isTouchLeft still holds the direction of the last move;
                // onPageScrollStateChanged resets the flag once dragging begins.
                mNeedIntercept=mCurPos>=lastIndex&&isTouchLeft&&isShowMore
            } else if (action == MotionEvent.ACTION_MOVE) {
                // The direction is measured from the down point, not the previous move, so it
                // reflects the whole gesture.
                isTouchLeft = mLastDownX - x > 0
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun getCurrentIndex() = mCurPos

    val currentIndex: Int
        /**
         * JvmName stops this getter from clashing on the JVM with getCurrentIndex(), which has the
         * same signature.
         */
        @JvmName("currentIndexValue") get() = mCurPos

    fun <T : View?> View.id(@IdRes id: Int): Lazy<T> {
        return lazy { findViewById<View>(id) as T }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Only moves are taken; once this returns true, the rest of the gesture goes to
        // onTouchEvent instead of the pager.
        val isIntercept = ev?.action == MotionEvent.ACTION_MOVE && mNeedIntercept
        "onInterceptTouchEvent isIntercept\uff1a${isIntercept} "
        return isIntercept
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        mMenuWidth = mLoadMoreContainer.measuredWidth
        // Example: a 200 px container gives a 100 px trigger distance and a 400 px scroll limit.
        mShowMoreMenuWidth = mMenuWidth / 2
        super.onLayout(changed, l, t, r, b)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // 通过Scroller 处理 ACTION_MOVE 和 ACTION_UP 菜单移动事件
        when {
            ev?.action == MotionEvent.ACTION_MOVE -> {
                // 手指向左滑动时 dx > 0
                var dx = mLastX - ev.x
                // Example with mMenuWidth 200: scrollX 350 plus dx 80 would pass 400, so the view
                // is pinned at 400. mLastX is not updated on this path, so the next move measures
                // from the last unpinned point.
                if (dx > 0) {
                    if (dx >= mMenuWidth * 2
                        ||
                        scrollX + dx >= mMenuWidth * 2
                    ) {
                        scrollTo(mMenuWidth * 2, 0)
                        return super.onTouchEvent(ev)
                    }
                } else if (dx < 0) {
                    if (scrollX + dx <= 0) {
                        scrollTo(0, 0)
                        return super.onTouchEvent(ev)
                    }
                }
                showLoadMoreAnim(scrollX + dx)
                // 可以保证scrollX + dx在区间[0, mMenuWidth * 2]内
                scrollBy(dx.toInt(), 0)
                mLastX = ev.x
            }
            ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL -> {
                // startScroll does not change scrollX at once, so the check below still sees the
                // position at release.
                smoothCloseMenu()
                mNeedIntercept = false
                mMVPager2.isUserInputEnabled = true;

                val adjustDx = mLastX - ev.x  //向左拉动的距离
                // Example: mMenuWidth 200 gives a threshold of 100, and scrollX 90 plus 15 px
                // gives 105, so the action runs 300 ms later while the 500 ms closing scroll
                // continues.
                if (scrollX + adjustDx >= mShowMoreMenuWidth) {
                    postDelayed({
                        mAction?.invoke()
                        alphaMoreView?.visibility=View.GONE
                        }
                    , 300)
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    private fun showLoadMoreAnim(dx: Float) {
        "showLoadMoreAnim ${dx} , ${mMenuWidth} "
        when {
            // Alpha grows linearly with distance: 100 px out of a 200 px container gives 0.5;
            // beyond the container width it stays at 1.
            dx <= mMenuWidth -> {
                alphaMoreView?.visibility=View.VISIBLE
                alphaMoreView?.alpha = dx / mMenuWidth
            }
            dx == 0f -> {
                // mLastStatus allows the fade animation to start only once.
                if (mLastStatus) return
                alphaMoreView?.startAnimation(animAlphaStart)
                mLastStatus = true
            }
            dx > mMenuWidth -> {
                alphaMoreView?.alpha = 1.0f
            }
        }
    }

    private fun smoothCloseMenu() {
        // Any running scroll is stopped first; the new scroll runs from scrollX back to 0 over 500
        // ms, and computeScroll applies it frame by frame after invalidate.
        mScroller.forceFinished(true)
        // 参数1：scrollX偏移位置
        // 参数2：实现y轴的偏移位置
        // 参数3：偏移量（想去哪里）
        mScroller.startScroll(scrollX, 0, -scrollX, 0, 500)
        invalidate()
    }

    fun setLayoutHeight(h: Int) {
        // The params are changed in place and set back so that the view requests a new layout.
        parentView.layoutParams = (parentView.layoutParams as ViewGroup.LayoutParams).apply { height = h }
    }

    fun setLoadMoreAction(action: () -> Unit) {
        mAction = action
    }

    fun setMVPagerLayoutHeight(h: Int) {
        mMVPager2.layoutParams = (mMVPager2.layoutParams as ViewGroup.LayoutParams).apply { height = h }
    }

    fun setOnPageChangeCallback(pageChange: onPageChangeListener) {
        pageChangeListener = pageChange
    }

    fun setParentGravity(gravity: Int) {
        parentView.gravity = gravity
    }

    interface onPageChangeListener {
        fun onPageChange(index: Int)
    }
}
