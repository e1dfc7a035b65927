/*
 * Controls the large calories card. onViewCreated caches the icon and detect-button views, colors
 * the button, its text and its icon from the current theme, and outside edit mode wires the button
 * to the "take_photo" route. bindData shows or hides the icon from CaloriesBean data. A card click
 * opens the card link, and each time the card becomes visible that link is handed to the mini-app
 * pre-download service.
 */
package com.calverex.smart.home.adv.card

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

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
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.isLightColor
import com.calverex.smart.widget.ThingImageView

class HomeCaloriesLargeViewController(controller: ICardActionController, editMode: Boolean) :
    BaseViewController(17, R.layout.home_adv_card_calories_large, controller, editMode) {

    /**
     * Set in onViewCreated and null before it, so a bindData call made earlier changes nothing.
     */
    private var ivIcon: ThingImageView? = null
    private var ivDetect: ImageView? = null
    private var tvDetect: TextView? = null
    private var aiDetectButton: LinearLayout? = null

    /**
     * Only CaloriesBean data is handled, so any other data, including null, leaves the icon as it
     * was. A null or empty icon URL hides the icon instead of loading it.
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
     * In edit mode the click is still reported as handled, but nothing opens.
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        if (!editMode) {
            val link = cardData.cardInfo.link
            UrlRouter.openUrl(view.context, link)

        }
        return true
    }

    /**
     * Runs on every show, so the same link may be passed for pre-download many times; hiding does
     * nothing.
     */
    override fun onItemViewVisible(visible: Boolean) {
        if (visible) {
            currentData.cardInfo?.link?.let {
                logHome("HomeCaloriesLargeCard preDownloadMiniAppsByUrl link: $it")
                serviceOf<AbsMiniAppPreService>()?.preDownloadMiniAppsByUrl(listOf(it))
            }
        }
    }

    override fun onViewCreated(view: View) {
        aiDetectButton = view.findViewById(R.id.ai_detect_button)
        ivIcon = view.findViewById(R.id.iv_icon)
        ivDetect = view.findViewById(R.id.iv_detect)
        tvDetect = view.findViewById(R.id.tv_detect)
        val background = ContextCompat.getDrawable(view.context, R.drawable.home_adv_calories_button_bg)
        if (background != null) {
            // Only a GradientDrawable is recolored, and mutate() keeps the new color off the
            // drawable state shared with other uses of the same resource. Other drawable types are
            // applied without recoloring.
            if (background is GradientDrawable) {
                // The button fill is B3's n7 when b3 is a light color, and b1 otherwise.
                val buttonColor = if (ThingTheme.b3.isLightColor()) {
                    ThingTheme.B3().n7
                } else {
                    ThingTheme.b1
                }
                (background.mutate() as GradientDrawable).setColor(buttonColor)
            }
            aiDetectButton?.background = background
        }

        // Text and icon share one color: n1 of B3 when b3 is light, and of B1 otherwise. SRC_IN
        // paints the icon's opaque pixels in that color.
        val theme = if (ThingTheme.b3.isLightColor()) ThingTheme.B3() else ThingTheme.B1()
        val textColor = theme.n1
        tvDetect?.setTextColor(textColor)
        ivDetect?.imageTintList = ColorStateList.valueOf(textColor)
        ivDetect?.imageTintMode = PorterDuff.Mode.SRC_IN

        // The listener is attached only outside edit mode. It reads the link from currentData when
        // clicked, so it follows the most recently bound card rather than the one present at
        // creation.
        if (!editMode) {
            aiDetectButton?.setOnClickListener {
                val link = currentData.cardInfo.link
                // The camera route gets the card link as forward_page, along with the two boolean
                // flags.
                val bundle = Bundle()
                bundle.putBoolean("isLocalModel", false)
                bundle.putBoolean("isShowScan", true)
                bundle.putString("forward_page", link)
                UrlRouter.execute(UrlRouter.makeBuilder(view.context, "take_photo", bundle))
            }
        }
    }

    override fun provideThemeTag(): String {
        return "aiCalories"
    }

    override fun provideThemeView(view: View): View {
        return view
    }
}
