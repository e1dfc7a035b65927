/*
 * Controls the small calories card. onViewCreated caches the icon view, and bindData shows or
 * hides it from CaloriesBean data. A click outside edit mode opens the card link, and each time
 * the card becomes visible that link is passed to the mini-app pre-download service.
 */
package com.calverex.smart.home.adv.card

import android.view.View

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.CaloriesBean
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.widget.ThingImageView

class HomeCaloriesViewController(controller: ICardActionController, editMode: Boolean) :
    BaseViewController(17, R.layout.home_adv_card_calories, controller, editMode) {

    /**
     * Null until onViewCreated; until then bindData has no view to change.
     */
    private var ivIcon: ThingImageView? = null

    /**
     * Any data other than CaloriesBean, including null, leaves the icon untouched. A null or empty
     * URL hides the icon rather than loading it.
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        if (data is CaloriesBean) {
            val iconUrl = data.iconUrl
            if (iconUrl.isNullOrEmpty()) {
                ivIcon?.visibility = View.GONE
            } else {
                ivIcon?.visibility = View.VISIBLE
                ivIcon?.load(data.iconUrl)
            }
        }
    }

    /**
     * The click is always reported as handled; the link opens only outside edit mode.
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        if (!editMode) {
            val link = cardData.cardInfo.link
            UrlRouter.openUrl(view.context, link)

        }
        return true
    }

    /**
     * Every show with a link triggers a pre-download request for that single link; a card without
     * a link, or a hide, does nothing.
     */
    override fun onItemViewVisible(visible: Boolean) {
        if (visible) {
            currentData.cardInfo?.link?.let {
                logHome("HomeCaloriesCard preDownloadMiniAppsByUrl link: $it")
                serviceOf<AbsMiniAppPreService>()?.preDownloadMiniAppsByUrl(listOf(it))
            }
        }
    }

    override fun onViewCreated(view: View) {
        ivIcon = view.findViewById(R.id.iv_icon)
    }

    override fun provideThemeTag(): String {
        return "aiCalories"
    }

    override fun provideThemeView(view: View): View {
        return view
    }
}
