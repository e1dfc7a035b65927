/*
 * Drives the large buds card layout. onViewCreated looks up the title, description, icon, pager
 * and indicator views and attaches the pager adapter. Each bindData then fills the texts and icon,
 * pushes the quick widgets into the adapter and resizes the indicator. Swiping the pager moves the
 * indicator index. Card taps and adapter taps open the device panel link unless the card is in
 * edit mode, while a widget tap opens that widget's own link.
 */
package com.calverex.smart.home.adv.card.buds.l

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.imageviewktx.loadImage
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.AiThirdBudsDataBean
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.card.buds.AiThirdBudsQuickPagerAdapter
import com.calverex.smart.home.adv.widget.IndicatorView

class AiThirdBudsLargeViewController(
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(
    14, R.layout.home_adv_card_ai_third_buds_l,
    controller, editMode
) {
    private val TAG = "AiThirdBudsCard"

    private var tvName: TextView? = null
    private var tvDes: TextView? = null
    private var ivIcon: ImageView? = null
    private var viewPager: ViewPager2? = null
    private var indicatorView: IndicatorView? = null

    /**
     * Fixed at 2 and passed to the adapter; the indicator follows the adapter's itemCount instead.
     */
    private val pagerChildCount: Int
        get() {
            return 2
        }


    /**
     * Built on first use from onViewCreated or bindData. A tap in the adapter opens the panel, a
     * long press goes to onLongClick, and the last lambda opens the tapped widget's linkUrl.
     */
    private val pagerAdapter: AiThirdBudsQuickPagerAdapter by lazy {
        AiThirdBudsQuickPagerAdapter(TAG, editMode, pagerChildCount, { turn2panel(editMode) }, { this.onLongClick(it) }) {
            UrlRouter.open(view?.context, it.linkUrl)
        }
    }

    /**
     * Does nothing in edit mode or when the current data is not an AiThirdBudsDataBean; otherwise
     * it opens that bean's haveDeviceLinkUrl.
     */
    fun turn2panel(editMode: Boolean) {
        if (!editMode) {
            (currentData.data as? AiThirdBudsDataBean)?.let {
                UrlRouter.open(view?.context, it.haveDeviceLinkUrl)
            }
        }
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        (data as? AiThirdBudsDataBean)?.let {
            // A null or empty cardName falls back to the default title string.
            val text = if (it.cardName.isNullOrEmpty()) view.context.resources.getString(
                R.string.diyhome_adv_card_ai_buds_title
            )
            else it.cardName
            tvName?.text = text
            tvDes?.text = it.cardDes

            ivIcon?.loadImage(it.cardIcon)
            pagerAdapter.update(it.quickWidgets)
            indicatorView?.apply {
                // Hidden when there are zero or one pages. For example, itemCount 1 gives GONE,
                // and 3 gives VISIBLE with three items.
                this.visibility = if (pagerAdapter.itemCount <= 1) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                setItemCount(pagerAdapter.itemCount)
                // Keeps the indicator on the page already shown after a rebind, or on 0 if the
                // pager is missing.
                setIndex(viewPager?.currentItem ?: 0)
            }

        }
    }

    override fun onViewCreated(view: View) {
        tvName = view.findViewById(R.id.tvName)
        tvDes = view.findViewById(R.id.tvDes)
        ivIcon = view.findViewById(R.id.ivIcon)
        viewPager = view.findViewById(R.id.viewPager)
        indicatorView = view.findViewById(R.id.indicator)

        // After attaching the adapter, each page selection copies its position into the indicator.
        viewPager?.adapter = pagerAdapter
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                indicatorView?.setIndex(position)
            }
        })

    }

    /**
     * Returns true to mark the click handled, even in edit mode where turn2panel does nothing.
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        L.i(TAG, "onCardClicked")
        turn2panel(editMode)
        return true
    }

    override fun canReduce(): Boolean {
        return true
    }

    override fun canEnlarge(): Boolean {
        return false
    }

    override fun provideThemeTag(): String {
        return "aiThirdBudsLarge"
    }

    override fun provideThemeView(view: View): View {
        return view
    }

    override fun reset(view: View) {

    }

}
