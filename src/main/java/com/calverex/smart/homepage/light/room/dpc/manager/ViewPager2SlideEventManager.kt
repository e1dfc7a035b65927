/*
 * Keeps pull-to-refresh and ViewPager2 page swiping in step with an AppBarLayout and the
 * RecyclerViews inside the current page. Two pieces of state drive every decision: appBarStatus,
 * set by the app bar's offset listener, and scrollAtTop, set when a page is selected or a list's
 * scroll state changes. Refresh is allowed only when the bar is fully open and the list is at its
 * top, and page swiping is allowed only when the bar is collapsed. The owner must call
 * onPageSelected on each page change so that the page's lists are checked and observed.
 */
package com.calverex.smart.homepage.light.room.dpc.manager

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.calverex.smart.dpcore.utils.ViewUtils
import com.calverex.utilscore.logger.ThingLogUtil
import java.util.WeakHashMap

/**
 * This is a solution for the issue of mutual conflicts between SwipeRefreshLayout+RecyclerView
 * and ViewPager2, so that they can work together seamlessly.
 * 这是一个解决SwipeRefreshLayout + RecyclerView和ViewPager2 互相冲突的问题，
 * 让它们结合流畅工作的方案
 */
internal class ViewPager2SlideEventManager(
    private val appBarLayout: AppBarLayout,
    private val viewPager2: ViewPager2,
    private val swipeCallback: SwipeCallback
) {
    /**
     * Starts as OPEN to match an expanded app bar before the first offset callback arrives.
     */
    private var appBarStatus = AppBarStatus.OPEN

    private var scrollAtTop = true

    /**
     * Weak keys let lists that are discarded be garbage collected, while still keeping a second
     * scroll listener off any list.
     */
    private val listenedLists = WeakHashMap<RecyclerView, Boolean>()

    init {
        DistanceChecker(appBarLayout, viewPager2.parent as View)
        appBarLayout.addOnOffsetChangedListener { appbar, verticalOffset ->
            onAppBarOffsetChanged(appbar, verticalOffset)
        }
    }

    private fun onAppBarOffsetChanged(appbar: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so with a
        // range of 300 an offset of 0 gives 300 (OPEN), -300 gives 0 (CLOSE) and -120 gives 180
        // (IN).
        val absVerticalOffset = appbar.totalScrollRange + verticalOffset
        appBarStatus = when {
            absVerticalOffset >= appbar.totalScrollRange -> AppBarStatus.OPEN
            absVerticalOffset == 0 -> AppBarStatus.CLOSE
            else -> AppBarStatus.IN
        }
        swipeCallback.setRefreshEnabled(scrollAtTop && appBarStatus == AppBarStatus.OPEN)
        ThingLogUtil.debug("onRefreshEnable",
            "appBarLayout rvVerticalScrollOffsetTop=${scrollAtTop} mAppBarStatus=${appBarStatus == AppBarStatus.OPEN}"
        )
        // This only disables page swiping; it is turned back on by the list checks below once the
        // bar is CLOSE.
        if (appBarStatus!=AppBarStatus.CLOSE) {
            swipeCallback.setPageSwipeEnabled(false)
        }
        return
    }


    enum class AppBarStatus{
        OPEN,CLOSE,IN
    }

    fun onPageSelected(position: Int) {
        // ViewPager2 keeps its pages in an internal RecyclerView at child index 0, and a page that
        // is not laid out yet returns early.
        val rv = viewPager2.getChildAt(0) as RecyclerView
        val layoutManager = rv.layoutManager as LinearLayoutManager
        val currentView = layoutManager.findViewByPosition(position) ?: return
        val recyclerViews =  ViewUtils.findRecyclerViews(currentView)
        // With several nested lists, each one overwrites scrollAtTop and the callbacks, so the
        // last list found decides the state.
        for (list in recyclerViews){
            val rvVerticalScrollOffset = list.computeVerticalScrollOffset()
            scrollAtTop = rvVerticalScrollOffset <= 0
            swipeCallback.setRefreshEnabled(scrollAtTop && appBarStatus == AppBarStatus.OPEN)
            ThingLogUtil.debug("onRefreshEnable",
                "setPageSelected rvVerticalScrollOffsetTop=${scrollAtTop} mAppBarStatus=${appBarStatus == AppBarStatus.OPEN}  position=$position"
            )
            swipeCallback.setPageSwipeEnabled(list.canScrollVertically(-1) && appBarStatus == AppBarStatus.CLOSE)

            // put returns null only the first time a list is seen, so each list gets one listener
            // across repeated selections.
            if (listenedLists.put(list, true) == null) list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val rvVerticalScrollOffsetTop = list.computeVerticalScrollOffset()
                    scrollAtTop = rvVerticalScrollOffsetTop <= 0
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&rvVerticalScrollOffsetTop <= 0 ) {
                        swipeCallback.setRefreshEnabled(scrollAtTop && appBarStatus == AppBarStatus.OPEN)
                        ThingLogUtil.debug("onRefreshEnable",
                            "onScrollStateChanged rvVerticalScrollOffsetTop=${scrollAtTop} mAppBarStatus=${appBarStatus == AppBarStatus.OPEN}"
                        )
                    }
                    // When the list cannot scroll further down, page swiping follows the bar: on
                    // when it is collapsed, off otherwise.
                    if (!recyclerView.canScrollVertically(1)) {
                        swipeCallback.setPageSwipeEnabled(appBarStatus == AppBarStatus.CLOSE)
                    }
                }
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Any movement blocks both gestures until the scroll settles and
                    // onScrollStateChanged checks the state again.
                    swipeCallback.setRefreshEnabled(false)
                    swipeCallback.setPageSwipeEnabled(false)
                    ThingLogUtil.debug("onRefreshEnable", "onScrolled false")
                }
            })
        }

    }

    interface SwipeCallback {
        fun setRefreshEnabled(enable: Boolean)
        fun setPageSwipeEnabled(enable: Boolean)
    }
}
