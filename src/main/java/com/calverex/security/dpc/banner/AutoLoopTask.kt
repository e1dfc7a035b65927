/*
 * Advances a ViewPager2 one page every loopTime milliseconds by reposting itself on the pager. The
 * pager is held weakly, so start, stop and run do nothing once it is gone. An adapter with no
 * items ends the cycle.
 */
package com.calverex.security.dpc.banner

import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference

class AutoLoopTask(viewPager2: ViewPager2, private val loopTime: Long) : Runnable {

    private val viewPagerRef = WeakReference(viewPager2)

    fun start() {
        // Removing first keeps a repeated start from queuing two cycles.
        stop()
        viewPagerRef.get()?.postDelayed(this, loopTime)
    }

    fun stop() {
        viewPagerRef.get()?.removeCallbacks(this)
    }

    override fun run() {
        val viewPager = viewPagerRef.get() ?: return
        val realCount = viewPager.adapter?.itemCount ?: 0
        if (realCount > 0) {
            //循环切换下一项，带过渡效果
            val nextItem = (viewPager.currentItem + 1) % realCount
            if (nextItem in 0 until realCount) {
                viewPager.currentItem = nextItem
            }
            viewPager.postDelayed(this, loopTime)
        }
    }
}
