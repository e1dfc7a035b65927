/*
 * Hosts a set of content pages in a swipeable, wrap-content ViewPager, one page per
 * LightContentViewPagerBean, with an optional "choose none" row. The init block creates the
 * LightContentViewPagerAdapter before setupViews attaches it to the pager. contentManagers maps
 * each page position to the manager shown on that page. getCurrentObject asks the manager on the
 * visible page for its selection.
 */
package com.calverex.smart.uispecs.component.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.dialog.bean.LightContentViewPagerBean
import com.calverex.smart.uispecs.component.dialog.bean.LightDialogContentTypeEnum
import com.calverex.smart.uispecs.component.lighting.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.widget.pager.ScrollViewPager
import com.calverex.smart.widget.pager.ScrollWrapContentViewPager

/**
 * 有 tab 的 spec
 *
 */
internal open class LightSceneContentViewpagerManager(
    private val context: Context,
    beans: MutableList<LightContentViewPagerBean>,
    private val listener: IDialogListener?,
) : IContentManager(context, R.layout.dialog_light_scene_viewpager, null) {
    /**
     * 左右滚动的 view pager
     */
    private var pager: ScrollWrapContentViewPager? = null

    /**
     * 当前的 manager
     */
    var currentManager: IContentManager? = null

    /**
     * adapter
     */
    private var pagerAdapter: LightContentViewPagerAdapter? = null

    var beans: MutableList<LightContentViewPagerBean> = beans
        private set

    /**
     * position - manager
     */
    var contentManagers = HashMap<Int?, IContentManager>()
        private set


    init {
        createAdapter()
        setupViews()
    }

    override fun getCurrentObject(): Any? {
        return contentManagers.get(pager!!.currentItem)!!.getCurrentObject()
    }

    fun getViewPager(): ScrollViewPager? {
        return pager
    }

    /**
     * 创建 adapter
     */
    private fun createAdapter() {
        pagerAdapter = LightContentViewPagerAdapter(this, listener)
    }

    fun onPageScrolled3() {}

    fun onPageSelected3(position: Int) {}

    /**
     * 设置 view
     */
    private fun setupViews() {
        for (i in beans.indices) {
            val bean = beans.get(i).contentTypeViewBean
            // Each page's content bean is given its own index. A bean without a
            // contentTypeViewBean fails here with a null-pointer exception.
            bean!!.position = i
        }
        pager = contentView!!.findViewById<ScrollWrapContentViewPager>(R.id.vp_content)
        // A limit of 4 keeps up to four pages on each side of the current one attached while
        // swiping.
        pager!!.setOffscreenPageLimit(4)
        pager!!.setAdapter(pagerAdapter)
        pager!!.setLayoutParams(
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        // 监听
        pager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                onPageScrolled3()
            }

            override fun onPageSelected(position: Int) {
                onPageSelected3(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        val llChooseNone = contentView!!.findViewById<LinearLayout>(R.id.ll_choose_none)
        var isContainBgChoose = false
        if (beans.isNotEmpty()) {
            isContainBgChoose = beans
                .get(0).contentType === LightDialogContentTypeEnum.TYPE_CHOOSE_BG
        }
        // The row appears only when the pack configuration flag is on and the first page is the
        // background chooser. With an empty bean list, the flag alone is not enough.
        if (PackConfig.getBoolean("is_enable_device_icon_edit", false) && isContainBgChoose) {
            llChooseNone.visibility = View.VISIBLE
        } else {
            llChooseNone.visibility = View.GONE
        }
        ViewUtil.setClickListener(llChooseNone) {
            if (listener is FamilyDialogUtils.SingleChooseConfirmAndCancelListener) {
                // The click reports -1 through onChoose. Listeners of any other type receive
                // nothing.
                listener.onChoose(-1)
            }
        }
    }
}
