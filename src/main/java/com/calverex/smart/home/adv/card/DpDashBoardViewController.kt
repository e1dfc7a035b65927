/*
 * Drives the large dashboard card of type 6, which pages through device data pages in a ViewPager2
 * with an indicator, or shows an add prompt when there are none. onViewCreated must run before any
 * bind: it looks up the views, themes the card and add button, creates the pager adapter and links
 * page changes to the indicator. Full binds and payload updates both go through bindDpDevices,
 * which sets visibility from the page count and validity, restyles the name and submits the pages
 * to the adapter. In edit mode the click handlers are not attached, and touches on the pages are
 * intercepted.
 */
package com.calverex.smart.home.adv.card

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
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

class DpDashBoardViewController(
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(
    type = 6,
    layout = R.layout.home_adv_card_dp_dashboard_large,
    controller = controller,
    editMode = editMode
) {

    /**
     * The view fields are looked up in onViewCreated and are null if the layout has no matching
     * id, which is why every use is null-safe.
     */
    private var pagerView: ViewPager2? = null
    private var indicatorView: IndicatorView? = null
    private var tvAdd: TextView? = null
    private var tvDes: TextView? = null
    private var nameView: TextView? = null
    /**
     * Assigned in onViewCreated, only when the pager view exists, and used by bindDpDevices when
     * valid data arrives.
     */
    private lateinit var adapter: DpDashBoardPagerAdapter

    override fun bindData(
        view: View,
        data: HomeCardDataDiff?,
        cardValid: Boolean
    ) {
        // The cast is unconditional, so this controller expects DpDashBoardCardBean data.
        bindAll(view, data as DpDashBoardCardBean, cardValid)
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        (payloads[0] as List<String>).forEach {
            // Only the first payload is read, as a list of change keys. Only
            // "dp_dashboard_data_changed" causes a rebind, and all other keys are ignored.
            when (it) {
                "dp_dashboard_data_changed" -> {
                    bindDpDevices(view, data as DpDashBoardCardBean, cardValid)
                }
            }
        }
    }

    private fun bindAll(view: View, data: DpDashBoardCardBean, valid: Boolean) {
        bindDpDevices(view, data, valid)
    }

    private fun bindDpDevices(view: View, data: DpDashBoardCardBean?, valid: Boolean) {
        // A null card or a null page list counts as zero pages.
        val itemCount = data?.dataPageList?.size ?: 0
        // Example with valid true: 0 pages shows only the add button and the description, 1 page
        // shows the pager without the indicator, and 3 pages show both the pager and the
        // indicator. With valid false, all four views are hidden.
        pagerView?.isVisible = itemCount > 0 && valid
        indicatorView?.isVisible = itemCount > 1 && valid
        tvAdd?.isVisible = itemCount == 0 && valid
        tvDes?.isVisible = itemCount == 0 && valid
        // The name's text size and colour switch together to the add-prompt style, and only when
        // the card is valid and has no pages.
        nameView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimensionPixelSize(
                if (itemCount == 0 && valid) {
                    com.calverex.smart.theme.R.dimen.B
                } else {
                    com.calverex.smart.theme.R.dimen.w
                }
            ).toFloat()
        )
        nameView?.setTextColor(
            if (itemCount == 0 && valid) {
                ThingTheme.B3().n1
            } else {
                ThingTheme.B3().n3
            }
        )
        // Pages are submitted and the indicator is synced only for valid cards. An invalid card
        // keeps its previous pages in the adapter, hidden.
        if (valid) {
            data?.let {
                adapter.update(it, editMode)
                indicatorView?.itemCount = itemCount
                // The indicator is set from the pager's current page because onPageSelected fires
                // only when the selected page changes.
                indicatorView?.index = pagerView!!.currentItem
            }
        }
    }

    override fun onViewCreated(view: View) {
        // In dark mode, a GradientDrawable background is tinted with a theme colour. SRC_ATOP
        // replaces the colour but keeps the shape's alpha.
        view.background?.apply {
            if (isDarkMode() && this is GradientDrawable) {
                colorFilter = PorterDuffColorFilter(
                    view.context.resources.getColor(
                        com.calverex.smart.theme.R.color.v
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        pagerView = view.findViewById(R.id.pager)
        tvAdd = view.findViewById(R.id.tv_add)
        tvDes = view.findViewById(R.id.tv_desc)
        nameView = view.findViewById(R.id.name)
        indicatorView = view.findViewById(R.id.indicator)
        // The add background is mutated before it is recoloured, so the change does not reach
        // other users of the same drawable resource. Its fill depends on whether ThingTheme.b3 is
        // a light colour.
        ContextCompat.getDrawable(
            view.context,
            R.drawable.home_adv_card_dp_dash_board_add_bg
        )?.let { drawable ->
            if (drawable is GradientDrawable) {
                (drawable.mutate() as GradientDrawable).let {
                    it.setColor(
                        ThingTheme.b3.isLightColor()
                            .let { isDarkTheme ->
                                if (isDarkTheme) ThingTheme.B3().n7 else ThingTheme.b1
                            }
                    )
                }
            }
            tvAdd?.background = drawable
        }
        // The add text colour follows the same light-colour check as its background.
        tvAdd?.setTextColor(
           ThingTheme.b3.isLightColor()
               .let { isDarkTheme ->
                   if (isDarkTheme) ThingTheme.B3().n1 else ThingTheme.B1().n1
               }
        )
        // Outside edit mode, a click reports currentData to the card controller and a long click
        // goes to onLongClick.
        if (!editMode) {
            tvAdd?.setOnClickListener {
                controller.onClicked(currentData)
            }
            tvAdd?.setOnLongClickListener {
                onLongClick(view)
            }
            pagerView?.setOnClickListener {
                controller.onClicked(currentData)
            }
        }

        pagerView?.apply {
            // Each page receives the same click and long-click behaviour as the card, so a tap on
            // a page acts like a tap on the card.
            this@DpDashBoardViewController.adapter = DpDashBoardPagerAdapter(
                LayoutInflater.from(view.context),
                editMode,
                {
                    // normal click listener
                    controller.onClicked(currentData)
                },
                {
                    // normal long click listener
                    onLongClick(view)
                }
            )
            this@apply.adapter = this@DpDashBoardViewController.adapter
            this@apply.apply {
                // Keeps the indicator in step with swipes.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        indicatorView?.index = position
                    }
                })
            }

            // A view holds one click listener, so this replaces the lambda set above when not in
            // edit mode.
            setOnClickListener(this@DpDashBoardViewController)
            // ViewPager2 keeps its pages in a RecyclerView that is its first child. Intercepting
            // every touch there in edit mode blocks swiping and page clicks.
            getChildAt(0).apply {
                if (this is RecyclerView) {
                    addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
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

    override fun provideThemeView(view: View): View {
        return view
    }

    override fun reset(view: View) {
        // Hides the pager, indicator and add prompt. The name styling stays as it was until the
        // next bind.
        pagerView?.isVisible = false
        indicatorView?.isVisible = false
        tvAdd?.isVisible = false
        tvDes?.isVisible = false
    }

    override fun provideThemeTag(): String {
        return "dp-dashboard"
    }
}
