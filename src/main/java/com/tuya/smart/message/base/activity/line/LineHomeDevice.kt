/*
 * Lets the user pick devices from their homes, one pager tab per home, and save the selection. The
 * presenter delivers homes to showHomes, which keeps those with homeStatus 2 and rebuilds the
 * tabs. Each LineDeviceListFragment reports picks through onDeviceSelected and onDeviceDeselected,
 * which keep selectedDevIds and the save button colour up to date. Saving hands a copy of the ids
 * to the presenter, and showEmpty closes the screen with RESULT_OK so that
 * LineDeviceManagerActivity reloads.
 */
package com.tuya.smart.message.base.activity.line

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.message.base.view.ILineFamilyDeviceView
import com.calverex.smart.uispecs.component.ScrollViewPager
import com.calverex.smart.uispecs.component.tab.PagerTab
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ResColorHelper
import unnamed.ViewIds
import unnamed.LayoutRes2
import unnamed.LineHomePresenter
import unnamed.LineHomeTabAdapter
import unnamed.ResourceColors
import unnamed.ResourceStrings

/**
 * 设备列表
 *
 */

class LineHomeDevice : BaseActivity(), ILineFamilyDeviceView, LineDeviceListFragment.OnLineDeviceSelectedListener {

    private lateinit var presenter: LineHomePresenter
    private  lateinit var tabAdapter: LineHomeTabAdapter
    private lateinit var saveText: TextView
    /**
     * Ids picked across all home tabs, with no duplicates; the list must exist before any fragment
     * callback arrives.
     */
    private lateinit var selectedDevIds: MutableList<String>

    override fun showHomes(homeBeans: List<HomeBean>?) {
        // A null or empty list leaves the tabs untouched. For example, three homes with two at
        // status 2 give a visible tab strip, an unlocked pager and an offscreen limit of 2.
        // Exactly one match hides the strip and locks the pager. No match skips both branches and
        // passes an empty list to refreshHomeTabs.
        homeBeans?.let {
            if (it.isEmpty()) return
            val list = ArrayList<HomeBean>()
            it.forEach { home ->
                if (home.homeStatus == 2) {
                    list.add(home)
                }
            }
            if (list.size == 1) {
                findViewById<PagerTab>(ViewIds.pager_sliding_tab).visibility=View.GONE
                findViewById<ScrollViewPager>(ViewIds.vp_line_device_viewpager).setLocked(true)
            } else if (list.size > 1) {
                findViewById<PagerTab>(ViewIds.pager_sliding_tab).visibility=View.VISIBLE
                findViewById<ScrollViewPager>(ViewIds.vp_line_device_viewpager).offscreenPageLimit=list.size
                findViewById<ScrollViewPager>(ViewIds.vp_line_device_viewpager).setLocked(false)
            }
            refreshHomeTabs(list)
        }
    }

    override fun showEmpty() {
        // Closing with RESULT_OK makes the manager screen reload its devices.
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun loadFamilies() {
        presenter.loadHomes()
    }

    fun refreshHomeTabs(homeBeans: List<HomeBean>) {
        tabAdapter.setHomes(homeBeans)
        tabAdapter.notifyDataSetChanged()
        // The tab strip is rebuilt after the adapter changes so that its tabs match the new homes.
        findViewById<PagerTab>(ViewIds.pager_sliding_tab).updateTabs()
    }

    private fun initTitleBar() {
        setTitle(getString(ResourceStrings.home_add_device))
        // Cancel finishes without setting a result, so the manager screen does not reload.
        setDisplayHomeAsCancel { v ->
            ViewTrackerAgent.onClick(v)
            finish()
        }
        saveText = setDisplayRightRedSave { v ->
            ViewTrackerAgent.onClick(v)
            // Nothing is sent while no device is picked, and toList passes a snapshot so later
            // picks do not change the list that was sent.
            if (selectedDevIds.isNotEmpty()) {
                presenter.saveSelectedDevices(selectedDevIds.toList())
            }
        }
        // The save text starts in colour m1_1 and switches to m1 once a device is selected.
        saveText.setTextColor(ResColorHelper.getColor(this, ResourceColors.ty_theme_color_m1_1))
    }

    private fun initSelectedList() {
        selectedDevIds = ArrayList<String>()
    }

    private fun initPresenter() {
        presenter = LineHomePresenter(this, this)
    }

    private fun initView() {
        findViewById<ScrollViewPager>(ViewIds.vp_line_device_viewpager).addOnPageChangeListener(PageChangeListener())
        tabAdapter = LineHomeTabAdapter(supportFragmentManager)
        findViewById<ScrollViewPager>(ViewIds.vp_line_device_viewpager).adapter = tabAdapter
        // The offscreen limit starts at 5; showHomes replaces it with the home count when there
        // are several homes.
        findViewById<ScrollViewPager>(ViewIds.vp_line_device_viewpager).offscreenPageLimit=5
        findViewById<PagerTab>(ViewIds.pager_sliding_tab).setViewPager(findViewById<ScrollViewPager>(ViewIds.vp_line_device_viewpager))
        findViewById<PagerTab>(ViewIds.pager_sliding_tab).setSelectTextColor(resources.getColor(ResourceColors.ty_theme_color_b1_n1))
        findViewById<PagerTab>(ViewIds.pager_sliding_tab).setUnSelectTextColor(resources.getColor(ResourceColors.ty_theme_color_b1_n3))
        findViewById<PagerTab>(ViewIds.pager_sliding_tab).setHasIndicator(true)
    }

    override fun getPageName(): String? {
          return null
    }

    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
        override fun onPageSelected(i: Int) {}
        override fun onPageScrollStateChanged(i: Int) {}
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.activity_line_home_device)

        initToolbar()
        hideTitleBarLine()
        initTitleBar()
        initView()

        // The presenter and selection list are set up before loadFamilies starts the flow that
        // fills the tabs.
        initPresenter()
        initSelectedList()

        loadFamilies()
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Registers this activity with every LineDeviceListFragment as it attaches, including
        // fragments the fragment manager restores.
        if (fragment is LineDeviceListFragment) {
            fragment.setOnDeviceSelectedListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onDeviceSelected(devId: String) {
        // Picking an id that is already selected is ignored.
        if (selectedDevIds.contains(devId)) return
        selectedDevIds.add(devId)
        if (selectedDevIds.size > 0) {
            saveText.setTextColor(ResColorHelper.getColor(this, ResourceColors.ty_theme_color_m1))
        }
    }

    override fun onDeviceDeselected(devId: String) {
        if (selectedDevIds.contains(devId)) {
            selectedDevIds.remove(devId)
        }
        // Once the last pick is removed, the save text goes back to its starting colour.
        if (selectedDevIds.isEmpty()) {
            saveText.setTextColor(ResColorHelper.getColor(this, ResourceColors.ty_theme_color_m1_1))
        }
    }

}
