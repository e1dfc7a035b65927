/*
 * Shows a medium-sized home card with an icon, a name and a description taken from an
 * AiThirdBudsDataBean. A tap on the card opens the bean's device link through UrlRouter unless the
 * card is in edit mode. onViewCreated must run before bindData, because bindData writes only to
 * the views that onViewCreated looked up and does nothing to views that were never found. The card
 * reports that it can be reduced but not enlarged.
 */
package com.calverex.smart.home.adv.card.buds.m

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.imageviewktx.loadImage
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.AiThirdBudsDataBean
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

/**
 * Passes 14, the same first value that HomeAiThirdBudsMediumCard gives its BaseUiCard, together
 * with the medium buds layout.
 */
class AiThirdBudsMediumViewController(controller: ICardActionController, editMode: Boolean) : BaseViewController(
    14, R.layout.home_adv_card_ai_third_buds_m, controller, editMode) {

    private val TAG = "AiThirdBudsMediumCard"

    /**
     * These stay null until onViewCreated finds them, so binding data earlier changes nothing on
     * screen.
     */
    private var ivIcon: ImageView? = null
    private var tvName: TextView? = null
    private var tvDes: TextView? = null

    override fun provideThemeView(view: View): View {
        return view
    }

    override fun provideThemeTag(): String {
        return "aiThirdBudsMedium"
    }

    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        // Returns true whether or not a link was opened, including in edit mode.
        turn2panel(editMode)
        return true;
    }


    // Opens the card's device link unless the card is being edited
    private fun turn2panel(editMode: Boolean) {
        if (!editMode) {
            // A null value or a data type other than AiThirdBudsDataBean skips the navigation
            // without any error.
            val aiThirdBudsDataBean = currentData.data as? AiThirdBudsDataBean?
            if (aiThirdBudsDataBean != null) {
                UrlRouter.open(view?.context,
                    aiThirdBudsDataBean.haveDeviceLinkUrl)
            }
        }
    }

    override fun bindData(view: View, newData: HomeCardDataDiff?, isEditNow: Boolean) {
        // A diff of any other type leaves the current texts and icon as they are.
        val bodyData = newData as? AiThirdBudsDataBean?
        if (bodyData != null) {
            val name = bodyData.cardName
            // A null or empty cardName, for example "", falls back to the string resource title,
            // while a non-empty name is shown unchanged.
            tvName?.text = name?.takeIf { it.isNotEmpty() } ?: view.context.resources.getString(R.string.diyhome_adv_card_ai_buds_title)
            // No fallback applies here, so a null cardDes clears the description.
            tvDes?.text = bodyData.cardDes
            ivIcon?.loadImage(bodyData.cardIcon)
        }
    }

    override fun onViewCreated(view: View) {
        ivIcon = view.findViewById(R.id.ivIcon)
        tvName = view.findViewById(R.id.tvName)
        tvDes = view.findViewById(R.id.tvDes)
    }

    override fun reset(view: View) {
    }

    override fun canReduce(): Boolean {
        return true
    }

    override fun canEnlarge(): Boolean {
        return false
    }
}
