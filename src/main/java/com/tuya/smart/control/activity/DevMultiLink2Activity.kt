/*
 * Shows a device's switch circuits as a horizontal image carousel above a paged panel of
 * fragments, and keeps the two in step. onCreate builds the views first, because initView also
 * reads the devId that initPresenter passes on. It then builds the presenter, and then the
 * adapters, which read the presenter's image and fragment lists. Tapping or swiping the carousel
 * ends in setCurrentPosition, which sets the label and moves the lower pager to the same index.
 * Both lists must therefore match in length and order. refreshView re-notifies both adapters.
 */
package com.tuya.smart.control.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.control.view.IMultiDevLink2View
import com.tuya.smart.uispecs.component.NoScrollViewPager
import kotlin.math.floor
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.DepthPageTransformer
import unnamed.IdRes
import unnamed.ImagePagerAdapter
import unnamed.LayoutRes
import unnamed.MultiLink2Presenter
import unnamed.PanelSwitchPagerAdapter
import unnamed.setCurrentItemWithDuration

class DevMultiLink2Activity : BaseActivity(), IMultiDevLink2View {

    private val pageTag = "DevMultiLink2Activity"
    private lateinit var multiLink2Presenter: MultiLink2Presenter

    private lateinit var vpSwitch: ViewPager2
    private lateinit var tvPanelDpName: TextView
    lateinit var mVpPanelSwitchInfo: NoScrollViewPager

    private lateinit var imageViewPagerAdapter: ImagePagerAdapter

    private lateinit var mPanelSwitchViewPagerAdapter: PanelSwitchPagerAdapter

    private var devId = ""

    private lateinit var tvInfo: TextView

    /**
     * Mirrors a carousel index onto the circuit name label and the lower pager; the pager jump
     * uses smoothScroll false, so it is instant.
     */
    override fun setCurrentPosition(position: Int) {
        tvPanelDpName.text = multiLink2Presenter.getDpName(position)
        mVpPanelSwitchInfo.setCurrentItem(position, false)
    }

    override fun getCurrentPosition(): Int {
        return vpSwitch.currentItem
    }

    override fun getPageName(): String {
        return pageTag
    }

    private fun initData() {
        setTitle(multiLink2Presenter.getPageTitle())
        imageViewPagerAdapter = ImagePagerAdapter { it ->
            L.e("DevMultiLink", it.toString())

            val dpi = (windowManager.defaultDisplay.width)
            // Width of the centred page is the screen width less a one-third padding on each side.
            // For example, 1000 px gives 1000 - 2 * 333 = 334, which matches the RecyclerView
            // padding set below.
            val windowWidth = dpi - floor(dpi / 3.0f).toInt() * 2
            L.e("DevMultiLink window width", windowWidth.toString())
            // Scrolls the carousel to the tapped item over 300 ms, using the page width worked out
            // above.
            vpSwitch.setCurrentItemWithDuration(
                it,
                300,
                pagePxWidth = windowWidth
            )

            setCurrentPosition(it)
        }.apply {
            setData(multiLink2Presenter.getImageList())
        }

        vpSwitch.apply {
            // ViewPager2 holds its pages in an internal RecyclerView as its first child. Padding
            // that view by a third of the screen width on both sides, with clipToPadding off,
            // leaves the neighbouring pages visible beside the centred one.
            val recyclerView = getChildAt(0) as RecyclerView
            val padding = floor(windowManager.defaultDisplay.width / 3.0f).toInt()
            recyclerView.apply {
                setPadding(padding, 0, padding, 0)
                clipToPadding = false
            }
            adapter = imageViewPagerAdapter
            setPageTransformer(DepthPageTransformer())
            // Swipes also end in setCurrentPosition, so the label and the lower pager follow the
            // carousel.
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        vpSwitch.setCurrentItem(position)

                        setCurrentPosition(position)
                    }
                }
            )
        }

        // 初始化panel开关回路
        val devPanelSwitchInfoList = multiLink2Presenter.getFragmentList()
        mPanelSwitchViewPagerAdapter = PanelSwitchPagerAdapter(
            supportFragmentManager,
            devPanelSwitchInfoList
        )
        mVpPanelSwitchInfo.apply {
            adapter = mPanelSwitchViewPagerAdapter
            // Setting the limit to the page count keeps every panel fragment created, so switching
            // never rebuilds one.
            offscreenPageLimit = mPanelSwitchViewPagerAdapter.count
        }
    }

    private fun initPresenter() {
        multiLink2Presenter = MultiLink2Presenter(this, this, devId)
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        hideTitleBarLine()
    }

    private fun initView() {
        // devId must be set here, before initPresenter hands it to the presenter.
        devId = intent.extras?.getString("devId", "")!!

        vpSwitch = findViewById(IdRes.vp_panel_choose_switch)
        tvPanelDpName = findViewById(IdRes.tv_panel_multi_switch_tv)
        mVpPanelSwitchInfo = findViewById(IdRes.panel_current_switch_item)
        tvInfo = findViewById(IdRes.tv_info)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_dev_multi_link2)
        initToolbar()
        initView()
        initPresenter()
        initData()
    }

    override fun refreshView() {
        mPanelSwitchViewPagerAdapter.notifyDataSetChanged()
        imageViewPagerAdapter.notifyDataSetChanged()
    }

}
