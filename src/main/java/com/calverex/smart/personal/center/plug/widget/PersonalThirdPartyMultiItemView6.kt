/*
 * A card item like PersonalThirdPartyMultiItemView, but with one fixed look. Init inflates the
 * binding, removes elevation and background, and presets the badge as hidden with empty text and
 * rounded corners. There is no style parameter and no pre-draw listener. Callers fill the icon,
 * name and badge through the IThirdPartyMultiBView setters. featureBen differs from the other
 * item's tokens only in itemSpace.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartyMultiItemView6Binding
import com.tuya.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.tuya.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean
import com.calverex.smart.utils.ThingDimenUtils
import com.calverex.smart.utils.ThingFontUtils

class PersonalThirdPartyMultiItemView6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), IThirdPartyMultiBView {


    private val binding: PersonalThirdPartyMultiItemView6Binding

    init {
        binding = PersonalThirdPartyMultiItemView6Binding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )


        cardElevation = 0f
        // The background is cleared unconditionally, which matches the non-STYLE_3 branches of the
        // other item view.
        background = null

        // A theme corner token, parsed and converted from dp to pixels, for the badge's rounded
        // background.
        val corner = ThingThemeUtil.dp2px(context, ThingDimenUtils.parseDimen("@Corner(0.5T1.h)"))

        binding.badge.apply {
            isVisible = false
            setText("")
            setFullDisplay(true)
            setCornerRadius(corner)
            setTextSizeWithUnit(1, ThingFontUtils.parseFontSize("T1-R")[0])
            setTextColor(Color.WHITE)
            setTextBackGroundColor(Color.parseColor("#F04C4C"))
        }
    }

    override fun setBadgeName(badgeName: String) {
        // Showing the badge here means setShowBadge(false) has to be called afterwards to hide it
        // once a name is set.
        binding.badge.visibility = VISIBLE
        binding.badge.setText(badgeName)
    }

    override fun setIconImageViewAlexa(uriString: String) {
        binding.ivIcon.setImageURI(uriString)
    }

    override fun setItemNameViewAlexa(itemName: String) {
        binding.tvItemName.text = itemName
    }

    override fun setShowBadge(show: Boolean) {
        // Changes visibility only, so any badge text set earlier is kept.
        binding.badge.isVisible = show
    }

    fun setIconImageViewAlexaBackgroundColor(color: Int) {
        binding.ivIcon.setBackgroundColor(color)
    }

    companion object {
        private val featureBen = ThirdPartyMultiBViewFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            padding = "P0"
            itemSpace = "P0"
            minWidth = "96"
            padMinWidth = "148"
        }
    }
}
