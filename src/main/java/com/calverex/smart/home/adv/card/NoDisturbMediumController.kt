/*
 * Drives a medium home card that pages through do-not-disturb entries in a pager with a dot
 * indicator, or shows an empty layout when there are no entries or the card is invalid.
 * onViewCreated must run before any bind, because it finds the views and creates the adapter that
 * bindAll fills. Full binds and payload binds both end in bindAll, and reset hides both layouts
 * between uses. In edit mode the pager's inner RecyclerView swallows touches, and clicks and long
 * clicks go to the base controller's handlers.
 */
package com.calverex.smart.home.adv.card

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeAdvDisturbBean
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.data.getDisturbCardSubDataBean
import com.calverex.smart.home.adv.widget.IndicatorView
import com.calverex.smart.home.adv.widget.LoadMoreViewPager
import com.calverex.smart.homepage.getResourceDimen

class NoDisturbMediumController(
    type: Int,
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(
    type,
    R.layout.home_adv_card_no_disturb_medium,
    controller,
    editMode
) {
    /**
     * Created only when the pager view is found in onViewCreated, yet bindAll uses it
     * unconditionally.
     */
    private lateinit var adapter: DisturbPagerAdapter
    private var pagerView: LoadMoreViewPager? = null
    private var indicatorView: IndicatorView? = null
    private var layoutDisturb: ConstraintLayout? = null
    private var layoutEmpty: LinearLayout? = null
    private var ivIcon: ImageView? = null

    override fun getCardRadius(): Float {
        return getResourceDimen(com.calverex.smart.theme.R.dimen.e).toFloat()
    }

    override fun onViewCreated(view: View) {
        layoutDisturb = view.findViewById(R.id.layout_disturb)
        layoutEmpty = view.findViewById(R.id.layout_empty)
        ivIcon = view.findViewById(R.id.iv_icon)
        pagerView = view.findViewById(R.id.pager)
        indicatorView = view.findViewById(R.id.indicator)

        // If the layout has no pager, this whole block is skipped and the adapter stays
        // uninitialized.
        pagerView?.let { pager ->
            val viewPager: ViewPager2 = pager.viewpager
            val inflater = LayoutInflater.from(view.context)
            adapter = DisturbPagerAdapter(
                inflater, editMode,
                { this.onClick(it) },
                { this.onLongClick(view) }
            )
            viewPager.adapter = adapter
            pager.setParentGravity(Gravity.BOTTOM)
            pager.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            pager.setMVPagerLayoutHeight(
                getResourceDimen(com.calverex.smart.base.R.dimen.b0)
            )
            // Moves the indicator dot to whichever page the user swipes to.
            pager.setOnPageChangeCallback(object : LoadMoreViewPager.onPageChangeListener {
                override fun onPageChange(index: Int) {
                    indicatorView?.setIndex(index)
                }
            })
            //点击卡片时，把该点击交给 viewPager 处理
            pager.viewpager.setOnClickListener(this)
            // 编辑模式拦截点击事件
            val child = pager.viewpager.getChildAt(0)
            // ViewPager2 hosts its pages in a RecyclerView as its first child, so a touch listener
            // here sees touches before the page items do.
            if (child is RecyclerView) {
                child.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(
                        rv: RecyclerView,
                        e: MotionEvent
                    ): Boolean {
                        // Returning true in edit mode claims every gesture, so pages get no
                        // clicks; otherwise touches pass through unchanged.
                        return editMode
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })
            }
        }

        // The empty layout forwards clicks and long clicks with the card view, matching what the
        // pages do.
        layoutEmpty?.setOnClickListener { onClick(view) }
        layoutEmpty?.setOnLongClickListener { onLongClick(view) }
    }

    override fun reset(view: View) {
        // Hides both states so a reused view shows neither until bindAll decides which to show.
        layoutDisturb?.visibility = View.GONE
        layoutEmpty?.visibility = View.GONE
    }

    override fun bindData(
        view: View,
        data: HomeCardDataDiff?,
        cardValid: Boolean
    ) {
        logHome("HomeNodisturbMediumCard,bindData,bindAll")
        // The cast throws if data is null or any other bean type.
        bindAll(view, data as HomeAdvDisturbBean, cardValid)

    }

    private fun bindAll(
        view: View,
        data: HomeAdvDisturbBean,
        cardValid: Boolean
    ) {
        val subList = data.getDisturbCardSubDataBean()
        if (cardValid) {
            // A null sub list becomes empty so the adapter drops old pages rather than keeping
            // them.
            val items = subList ?: emptyList()
            adapter.update(items, editMode)
            //处理指示器
            val count = items.count()
            // For example, three entries show an indicator with three dots; one or zero entries
            // hide it, since there is nothing to page.
            indicatorView?.visibility = if (count > 1) View.VISIBLE else View.GONE
            indicatorView?.setItemCount(count)
            // Re-reads the pager's current page so the dot stays correct after the item count
            // changes; pagerView must be non-null here.
            indicatorView?.setIndex(pagerView!!.getCurrentIndex())

            ivIcon?.load(data.icon)
            // Only the empty layout is toggled here; layoutDisturb is made visible in both cases.
            if (subList.isNullOrEmpty()) {
                layoutEmpty?.visibility = View.VISIBLE
            } else {
                layoutEmpty?.visibility = View.GONE
            }
            layoutDisturb?.visibility = View.VISIBLE
        } else {
            // An invalid card shows only the empty layout; layoutDisturb keeps whatever visibility
            // reset or an earlier bind left.
            layoutEmpty?.visibility = View.VISIBLE
        }

    }

    override fun provideThemeView(view: View): View {
        return view
    }

    override fun provideThemeTag(): String {
        return "no_disturb_medium_card"
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        // Only the first payload entry is read and it must be a list of strings; unknown keys fall
        // through the when and do nothing.
        val payloadValues = payloads[0] as List<String>
        if (data is HomeAdvDisturbBean) {
            payloadValues.forEach {
                when (it) {
                    "no_disturb_data_changed" -> {
                        logHome("HomeNodisturbMediumCard,HomeDiff,bindAll")
                        bindAll(view, data, cardValid)
                    }

                }
            }
        }
    }

    override fun getCoverViewBackground(): Int {
        return R.drawable.home_adv_card_scene_disable_cover
    }
}
