/*
 * Controls the app-guide home card, whose layout is static, so bindData does nothing. Tapping the
 * card opens the guide URL as a mini app. The tvNoTip view marks the guide as shown, then removes
 * the card through the action controller and refreshes the cache. canDelete returns false, and the
 * container gets an edit-mode ignore tag.
 */
package com.calverex.smart.home.adv.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.guide.appGuideUrl
import com.calverex.smart.guide.markAppGuideShown
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomeAppGuideController(
    type: Int,
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(type, R.layout.home_adv_card_app_guide, controller, editMode) {

    /**
     * Left empty: the layout shows fixed content, so there is no per-item data to apply.
     */
    override fun bindData(
        view: View,
        data: HomeCardDataDiff?,
        cardValid: Boolean
    ) {
    }

    override fun canDelete(): Boolean {
        return false
    }

    /**
     * Every click routes to the guide and the method returns true.
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        routeToAppGuide(view.context)
        return true
    }

    override fun provideContainerLayout(
        context: Context,
        cardType: Int,
        viewType: Int
    ): ViewGroup {
        val container = super.provideContainerLayout(context, cardType, viewType)
        // The tag value "1" is set on the container built by the base class, with the
        // edit_mode_ignore_this key.
        container.setTag(R.id.edit_mode_ignore_this, "1")
        return container
    }


    override fun provideThemeTag(): String {
        return "app"
    }

    /**
     * The whole card view is returned as the view that takes the theme.
     */
    override fun provideThemeView(view: View): View {
        return view
    }

    override fun onViewCreated(view: View) {
        // The order matters: the guide is marked shown before the card is deleted, and the cache
        // is refreshed only after the deletion.
        view.findViewById<View>(R.id.tvNoTip)!!.setOnClickListener {
            markAppGuideShown()
            controller.deleteCard(currentData)
            controller.refreshCache()
        }
    }

    /**
     * Nothing opens when the guide URL is empty or when the context does not resolve to an
     * activity; otherwise the mini app opens with animation type 1.
     */
    private fun routeToAppGuide(context: Context) {
        val miniAppService = MicroContext.getServiceManager()
            .findServiceByInterface(AbsMiniAppService::class.java.name) as AbsMiniAppService
        val appGuideUrl = appGuideUrl()
        if (!TextUtils.isEmpty(appGuideUrl)) {
            context.resolveActivity()?.let {
                miniAppService.openMiniAppWithAnimationType(it, appGuideUrl, 1, "")
            }
        }
    }
}
