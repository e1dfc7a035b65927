/*
 * Drives a dashboard card made of a ViewPager2 of data pages, a page indicator, and an add button
 * with text for the empty state. onViewCreated has to run before any bind. It looks up the views,
 * styles the add button from ThingTheme, creates the pager adapter and wires clicks and touches.
 * bindData and bindDataWithPayload both end in bindDpDevices. bindDpDevices picks which views show
 * from the page count and card validity, then pushes the pages to the adapter. reset hides every
 * view until the next bind. Clicks reach the controller only outside edit mode.
 */
package com.calverex.smart.home.adv.card

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.DpDashBoardCardBean
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.widget.IndicatorView
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.isLightColor

class DpDashBoardMediumViewController(controller: ICardActionController, editMode: Boolean) :
    BaseViewController(
        6,
        R.layout.home_adv_card_dp_dashboard_medium,
        controller,
        editMode,
    ) {

    override fun provideThemeTag(): String = "dp-dashboard"

    override fun provideThemeView(view: View): View {
        return view
    }

    private var pagerView: ViewPager2? = null

    private var tvAdd: TextView? = null

    private var tvDes: TextView? = null

    private var indicatorView: IndicatorView? = null

    private var nameView: TextView? = null

    /**
     * Set only inside onViewCreated, and only when the pager view is found. bindDpDevices uses it
     * when the card is valid, so binding before that throws.
     */
    private lateinit var adapter: DpDashBoardMediumPagerAdapter

    override fun onViewCreated(view: View) {
        // In dark mode a GradientDrawable background is tinted with theme colour v. SRC_ATOP keeps
        // the drawable's shape and alpha and replaces its colour.
        view.background?.apply {
            if (isDarkMode() && this is GradientDrawable) {
                setColorFilter(
                    PorterDuffColorFilter(
                        view.context.resources.getColor(com.calverex.smart.theme.R.color.v),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            }
        }
        pagerView = view.findViewById(R.id.pager)
        tvAdd = view.findViewById(R.id.tv_add)
        tvDes = view.findViewById(R.id.tv_desc)
        nameView = view.findViewById(R.id.name)
        indicatorView = view.findViewById(R.id.indicator)

        // mutate() gives this view its own drawable state, so the colour change does not affect
        // other drawables loaded from the same resource. The fill depends on whether b3 is a light
        // colour.
        ContextCompat.getDrawable(view.context, R.drawable.home_adv_card_dp_dash_board_add_bg)
            ?.let { drawable ->
                (drawable as? GradientDrawable)?.apply {
                    (mutate() as GradientDrawable).setColor(if (ThingTheme.b3.isLightColor()) ThingTheme.B3().n7 else ThingTheme.b1)
                }
                tvAdd?.background = drawable
            }

        // The text colour follows the same light-b3 test, so text and fill come from the same
        // palette.
        tvAdd?.setTextColor((if (ThingTheme.b3.isLightColor()) ThingTheme.B3() else ThingTheme.B1()).n1)

        // currentData comes from the base class and is whatever card data was bound last.
        if (!editMode) {
            tvAdd?.setOnClickListener {
                controller.onClicked(currentData)
            }
            tvAdd?.setOnLongClickListener {
                onLongClick(view)
            }

            //普通模式下需要设置点击事件
            pagerView?.setOnClickListener {
                controller.onClicked(currentData)
            }
        }

        pagerView?.apply {
            // Pages get the same click and long-click actions as the card, so tapping a page acts
            // like tapping the card.
            this@DpDashBoardMediumViewController.adapter = DpDashBoardMediumPagerAdapter(LayoutInflater.from(view.context),editMode,{
                controller.onClicked(currentData)
            }, {
                onLongClick(view)
            })
            setAdapter(this@DpDashBoardMediumViewController.adapter)

            // Keeps the indicator dot in step with swipes.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    indicatorView?.setIndex(position)
                }
            })
            // A view holds a single click listener, so this controller now handles clicks on the
            // pager itself.
            setOnClickListener(this@DpDashBoardMediumViewController)
            // ViewPager2's first child is its internal RecyclerView. In edit mode
            // onInterceptTouchEvent returns true, and the empty onTouchEvent then drops every
            // event, so pages cannot be swiped or tapped.
            getChildAt(0)?.let {
                if (it is RecyclerView) {
                    it.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                        override fun onInterceptTouchEvent(
                            rv: RecyclerView,
                            e: MotionEvent
                        ): Boolean {
                            return editMode
                        }

                        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                    })
                }
            }
        }
    }

    private fun bindAll(view: View, data: DpDashBoardCardBean, valid: Boolean) {
        bindDpDevices(view, data, valid)
    }

    /**
     * Example: size 0 with valid shows add, desc and name. Size 1 shows only the pager, and size 3
     * shows the pager and the indicator. When valid is false, everything is gone.
     */
    private fun bindDpDevices(view: View, data: DpDashBoardCardBean?, valid: Boolean) {
        val size = data?.dataPageList?.size ?: 0
        pagerView?.setVisibility(if (size > 0 && valid) View.VISIBLE else View.GONE)
        indicatorView?.setVisibility(if (size > 1 && valid) View.VISIBLE else View.GONE)
        tvAdd?.setVisibility(if (size == 0 && valid) View.VISIBLE else View.GONE)
        tvDes?.setVisibility(if (size == 0 && valid) View.VISIBLE else View.GONE)
        nameView?.setVisibility(if (size == 0 && valid) View.VISIBLE else View.GONE)

        // The indicator gets its count first, then the pager's current page. pagerView!! throws if
        // no pager was found.
        if (valid) {
            data?.apply {
                adapter.update(this, editMode)
                indicatorView?.setItemCount(size)
                indicatorView?.setIndex(pagerView!!.currentItem)
            }
        }
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        // data must be a non-null DpDashBoardCardBean, or the cast throws.
        bindAll(view, data as DpDashBoardCardBean, cardValid)
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean,
    ) {
        // Only the first payload is read, and it must be a List<String>. Keys other than
        // "dp_dashboard_data_changed" are ignored. An empty payloads list throws.
        payloads[0].let { co ->
            (co as List<String>).forEach {
                when (it) {
                    "dp_dashboard_data_changed" -> {
                        bindDpDevices(view, data as DpDashBoardCardBean, cardValid)
                    }
                }
            }
        }
    }

    /**
     * Everything hidden here is shown again by the next bindDpDevices call, according to page
     * count and validity.
     */
    override fun reset(view: View) {
        pagerView?.setVisibility(View.GONE)
        indicatorView?.setVisibility(View.GONE)
        tvAdd?.setVisibility(View.GONE)
        tvDes?.setVisibility(View.GONE)
        nameView?.setVisibility(View.GONE)
    }

}
