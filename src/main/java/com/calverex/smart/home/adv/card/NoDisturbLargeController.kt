/*
 * Drives a larger no-disturb card that pages through sub-items with a pager and a page indicator.
 * onViewCreated caches views and creates the pager adapter, which bindAll needs, so it must run
 * before any bind. Full binds and the no_disturb_data_changed payload both go through bindAll,
 * which feeds the item list to the adapter and toggles the empty and content layouts.
 */
package com.calverex.smart.home.adv.card

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeAdvDisturbBean
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.data.getDisturbCardSubDataBean
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.widget.IndicatorView
import com.calverex.smart.home.adv.widget.LoadMoreViewPager
import com.calverex.smart.homepage.getResourceDimen

internal class NoDisturbLargeController(
    type: Int,
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(
    type,
    R.layout.home_adv_card_no_disturb_large,
    controller,
    editMode
) {

    /**
     * Assigned in onViewCreated only when the pager view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DisturbLargePagerAdapter
    private var layoutDisturb: ConstraintLayout? = null
    private var layoutEmpty: LinearLayout? = null
    private var ivIcon: ImageView? = null
    private var pagerView: LoadMoreViewPager? = null
    private var indicatorView: IndicatorView? = null

    private fun bindAll(view: View, data: HomeAdvDisturbBean, cardValid: Boolean) {
        val dataList = data.getDisturbCardSubDataBean()
        // An invalid card shows only the empty layout and stops; the content layout and adapter
        // are not touched here.
        if (!cardValid) { //无效卡片显示空布局
            layoutEmpty?.visibility = View.VISIBLE
            return
        }
        // A null list is bound as empty. E.g. three items: indicator shown with count 3; one item:
        // indicator hidden; null or empty: empty layout shown.
        val list = dataList ?: emptyList()
        adapter.update(list, editMode)
        indicatorView?.isVisible = list.size > 1
        indicatorView?.setItemCount(list.size)
        indicatorView?.setIndex(pagerView!!.currentIndex)
        layoutEmpty?.visibility = if (dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
        layoutDisturb?.visibility = View.VISIBLE
        if (!data.icon.isNullOrEmpty()) {
            ivIcon?.isVisible = true
            ivIcon?.load(data.icon)
        } else {
            ivIcon?.isVisible = false
        }
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        logHome("HomeNodisturbLargeCard,bindAll")
        bindAll(view, data as HomeAdvDisturbBean, cardValid)
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        // Only the first payload is read, as a list of event strings; just no_disturb_data_changed
        // triggers a full rebind, and other events or bean types are ignored.
        val eventPayloads = payloads[0] as List<String>
        if (data is HomeAdvDisturbBean) {
            for (payload in eventPayloads) {
                when (payload) {
                    "no_disturb_data_changed" -> {
                        logHome("HomeNodisturbLargeCard,HomeDiff,bindAll")
                        bindAll(view, data, cardValid)
                    }
                }
            }
        }
    }

    override fun getCardRadius(): Float {
        return getResourceDimen(com.calverex.smart.theme.R.dimen.thing_radius_card).toFloat()
    }

    override fun onViewCreated(view: View) {
        layoutDisturb = view.findViewById(R.id.layout_disturb)
        layoutEmpty = view.findViewById(R.id.layout_empty)
        ivIcon = view.findViewById(R.id.iv_icon)
        pagerView = view.findViewById(R.id.pager)
        indicatorView = view.findViewById(R.id.indicator)
        pagerView?.let {
            it.viewpager.apply {
                // The qualified this is needed because inside apply a bare adapter resolves to the
                // pager's own property; the callbacks forward clicks to onClick and long presses
                // to onLongClick.
                this@NoDisturbLargeController.adapter = DisturbLargePagerAdapter(LayoutInflater.from(view.context), editMode, {
                    onClick(it)
                }, {
                    onLongClick(view)
                })
                adapter = this@NoDisturbLargeController.adapter
            }
            it.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            it.setMVPagerLayoutHeight(getResourceDimen(com.calverex.smart.base.R.dimen.card_pager_height))
            it.setOnPageChangeCallback(object : LoadMoreViewPager.onPageChangeListener {
                override fun onPageChange(index: Int) {
                    indicatorView?.setIndex(index)
                }
            })
            it.viewpager.setOnClickListener(this)
            val vp = it.viewpager.getChildAt(0)
            // The edit-mode touch guard is installed only when the pager's first child is a
            // RecyclerView.
            if (vp is RecyclerView) {
                vp.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(
                        rv: RecyclerView,
                        e: MotionEvent
                    ): Boolean {
                        // Returning true in edit mode claims the whole gesture for this listener,
                        // whose onTouchEvent does nothing, so the RecyclerView neither scrolls nor
                        // delivers touches to items.
                        if (editMode) {
                            return true
                        }
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                    }
                })
            }
        }
        // Taps and long presses on the empty state act on the card root, like the rest of the
        // card.
        layoutEmpty?.setOnClickListener { onClick(view) }
        layoutEmpty?.setOnLongClickListener { onLongClick(view) }
    }

    override fun getCoverViewBackground() =
        R.drawable.home_adv_card_scene_disable_cover

    /**
     * Hides both layouts so a recycled view shows neither until bindAll picks the visible one.
     */
    override fun reset(view: View) {
        layoutDisturb?.isVisible = false
        layoutEmpty?.isVisible = false
    }

    override fun provideThemeTag(): String {
        return "no_disturb_medium_card"
    }

    override fun provideThemeView(view: View): View {
        return view
    }
}
