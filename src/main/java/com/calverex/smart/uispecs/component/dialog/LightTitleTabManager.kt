/*
 * Binds the tab strip in the title layout to the supplied ViewPager so the tabs follow the pager's
 * pages.
 */
package com.calverex.smart.uispecs.component.dialog

import android.content.Context

import androidx.viewpager.widget.ViewPager

import com.calverex.smart.uispecs.component.lighting.R
import com.calverex.smart.widget.ThingTabs

/**
 * 带有 viewpager 的 title tab manager
 *
 */
class LightTitleTabManager(mContext: Context?, mViewPager: ViewPager) :
    ITitleManager(mContext, R.layout.dialog_light_title_tab) {
    private val viewPager: ViewPager
    /**
     * tab 控件
     */
    private var tabs: ThingTabs? = null

    init {
        // Assigned before setupTabs because setupTabs binds the tabs to this pager, then sets
        // indicator mode 2 and a zero indicator line width.
        this.viewPager = mViewPager
        setupTabs()
    }

    /**
     * 设置 tab
     */
    private fun setupTabs() {
        tabs = titleView.findViewById<ThingTabs>(R.id.tabs)
        tabs!!.setViewPager(viewPager)
        tabs!!.setIndicatorMode(2)
        tabs!!.setIndicatorLineWidth(0)
    }
}
