/*
 * Drives the large card for AiThirdBudsDataBean content: name, description and icon, plus a
 * ViewPager2 of quick widgets with a page indicator. onViewCreated finds the views, attaches the
 * lazily built AiThirdBudsQuickPagerAdapter and keeps the indicator index in step with the
 * selected page. bindData pushes the bean's quickWidgets into that adapter and resizes the
 * indicator. Card clicks and the adapter's general click callback both open homeUrl outside edit
 * mode, while widget items open their own linkUrl.
 */
package com.calverex.smart.home.adv.card.translate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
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

open class AiTranslateViewController(
    actionController: ICardActionController,
    editMode: Boolean
) : BaseViewController(
    type = 18,
    layout = R.layout.home_adv_card_ai_third_buds_l,
    controller = actionController,
    editMode = editMode
) {

    private val TAG = "AiTranslateCard"
    private var tvName: TextView? = null
    private var tvDes: TextView? = null
    private var ivIcon: ImageView? = null
    private var viewPager: ViewPager2? = null
    private var indicatorView: IndicatorView? = null

    private fun pagerChildCount() = 2

    /**
     * Built on first use, and it captures editMode at that moment. The three lambdas send a
     * general click to turn2panel, a long click to onLongClick, and an item click to that item's
     * linkUrl.
     */
    private val pagerAdapter: AiThirdBudsQuickPagerAdapter by lazy {
        AiThirdBudsQuickPagerAdapter(
            TAG,
            editMode,
            pagerChildCount(),
            { turn2panel(editMode) },
            { onLongClick(it) },
            { item -> UrlRouter.open(view?.context, item.linkUrl) }
        )
    }

    internal fun turn2panel(editMode: Boolean) {
        if (!editMode) {
            (currentData.data as? AiThirdBudsDataBean)?.let { UrlRouter.open(view?.context, it.homeUrl) }
        }
    }
    
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        (data as? AiThirdBudsDataBean)?.let {
            // Unlike the medium card, a null or empty cardName is shown as it is, with no string
            // resource fallback.
            tvName?.text = it.cardName
            tvDes?.text = it.cardDes
            ivIcon?.loadImage(it.cardIcon)
            
            pagerAdapter.update(it.quickWidgets)
            indicatorView?.run {
                // With one page or none the indicator is hidden; if the adapter reports 3 items,
                // the indicator is visible with itemCount 3.
                visibility = if (pagerAdapter.itemCount <= 1) View.GONE else View.VISIBLE
                itemCount = pagerAdapter.itemCount
                // Falls back to index 0 when no pager was found in the layout.
                index = viewPager?.currentItem ?: 0
            }
        }
    }
    
    override fun canEnlarge() = false
    
    override fun canReduce() = true
    
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        turn2panel(editMode)
        
        return true
    }
    
    override fun onViewCreated(view: View) {
        tvName = view.findViewById(R.id.tvName)
        tvDes = view.findViewById(R.id.tvDes)
        ivIcon = view.findViewById(R.id.ivIcon)
        
        viewPager = view.findViewById(R.id.viewPager)
        indicatorView = view.findViewById(R.id.indicator)

        viewPager?.let {
            it.adapter = pagerAdapter
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    indicatorView?.index = position
                }
            })
        }
    }

    override fun provideThemeTag() = "aiTranslateLarge"
    
    override fun provideThemeView(view: View) = view
    
    override fun reset(view: View) {
    }
}
