/*
 * Holds one banner card whose ViewPager2 pages through the shared banner list, padded at both ends
 * by BannerViewPageAdapter. The first bind creates the pager adapter and a page callback, and
 * later binds only notify it. When scrolling comes to rest on a padding page, the callback jumps
 * without animation to the matching real page, so the loop looks endless. An AutoLoopTask runs
 * only for more than one banner; it is started on bind or attach and stopped on detach.
 */
package com.calverex.security.dpc.banner

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.security.armed.bean.HomeBanner
import com.calverex.security.dpc.R

class BannerCardViewHolder(
    itemView: View,
    dataList: List<HomeBanner>,
) : RecyclerView.ViewHolder(itemView), View.OnAttachStateChangeListener {
    private var autoLoopTask: AutoLoopTask? = null
    private val banners: List<HomeBanner> = dataList
    val tag = "BannerCardViewHolder"

    /**
     * Five seconds between automatic page changes.
     */
    private val loopInterval = 5000L
    private val viewPager: ViewPager2 =
        itemView.findViewById(R.id.b)

    init {
        itemView.addOnAttachStateChangeListener(this)
    }

    private fun initPager() {
        viewPager.adapter = BannerViewPageAdapter(banners)
        viewPager.setPageTransformer(null)
        // Example with 3 banners (5 pages): coming to rest on page 4 jumps to page 1, and coming
        // to rest on page 0 jumps to page 3.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var isDragging = false
            private var mTempPosition = -1
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                //循环滑动时，实现条目的无缝轮转
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        isDragging = false
                        Log.d(tag, "mTempPosition=$mTempPosition")
                        if (mTempPosition != -1) {
                            val adapter = viewPager.adapter
                            if (adapter is BannerViewPageAdapter) {
                                Log.d(tag, "realCount=${adapter.getRealCount()}")
                                if (mTempPosition == 0) {
                                    //轮转到首项时，切换显示末项
                                    viewPager.setCurrentItem(adapter.getRealCount(), false)
                                } else if (mTempPosition == adapter.itemCount - 1) {
                                    //轮转到末项时，切换显示首项
                                    viewPager.setCurrentItem(1, false)
                                }
                            }
                        }
                    }

                    // Settling counts too, so the smooth scrolls AutoLoopTask makes are recorded
                    // like drags.
                    ViewPager2.SCROLL_STATE_DRAGGING, ViewPager2.SCROLL_STATE_SETTLING -> {
                        isDragging = true
                    }

                    else -> {}
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only positions reached while dragging or settling are kept for the idle check.
                if (isDragging) {
                    mTempPosition = position
                }
            }
        })
    }

    private fun startAutoLoop() {
        if (banners.size > 1) {
            stopAutoLoop() // 防止重复启动

            autoLoopTask = AutoLoopTask(viewPager, loopInterval).apply { start() }
        }
    }

    private fun stopAutoLoop() {
        autoLoopTask?.stop()
        autoLoopTask = null
    }

    fun bind() {
        if (viewPager.adapter != null) {
            // The adapter already holds the shared list, so a refresh reloads its current entries.
            viewPager.adapter?.notifyDataSetChanged()
        } else {
            initPager()
        }
        // Unlike startAutoLoop, this leaves a running task alone instead of restarting it.
        if (banners.size > 1 && autoLoopTask == null) {
            autoLoopTask = AutoLoopTask(viewPager, loopInterval).apply { start() }
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        // 当ViewHolder被回收利用时重新添加到父视图时，可能需要重新启动计时器
        startAutoLoop()
    }

    override fun onViewDetachedFromWindow(v: View) {
        // 当ViewHolder无效化（重绘）并从父视图中分离时，停止计时器
        stopAutoLoop()
    }
}
