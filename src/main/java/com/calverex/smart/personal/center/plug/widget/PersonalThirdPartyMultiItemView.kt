/*
 * Renders one entry of a third-party multi-item list as a card holding an icon, a name label and a
 * badge. Callers fill it through the IThirdPartyMultiBView setters. The constructor inflates the
 * binding, drops elevation, registers a one-shot pre-draw listener and applies the look chosen by
 * uiStyle. It then presets the badge as hidden with empty text. After that, setBadgeName and
 * setShowBadge control the badge, and featureBen holds the spacing and width tokens for this item
 * type.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.common.ktx.getResColor
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartyMultiItemViewBinding
import com.calverex.smart.theme.R
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.tuya.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.tuya.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean
import com.calverex.smart.utils.ThingDimenUtils
import com.calverex.smart.utils.ThingFontUtils

internal class PersonalThirdPartyMultiItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val uiStyle: UiBizComponentsStyle? = null
) : CardView(context, attrs, defStyleAttr), IThirdPartyMultiBView,
    ViewTreeObserver.OnPreDrawListener {


    /**
     * Assigned once in init. The inflate call attaches the layout to this card, so every child
     * view is reached through it.
     */
    private val binding: PersonalThirdPartyMultiItemViewBinding

    init {
        binding = PersonalThirdPartyMultiItemViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )


        cardElevation = 0f

        // The listener only removes itself on the first pre-draw pass
        viewTreeObserver.addOnPreDrawListener(this)
        applyStyle()

        // The corner radius is parsed from a theme token and converted from dp to pixels before
        // the badge uses it.
        val corner = ThingThemeUtil.dp2px(context, ThingDimenUtils.parseDimen("@Corner(0.5T1.h)"))

        binding.badge.apply {
            isVisible = false
            setText("")
            setFullDisplay(true)
            setCornerRadius(corner)
            // The badge text size is the first value returned by parseFontSize.
            setTextSizeWithUnit(1, ThingFontUtils.parseFontSize("T1-R")[0])
            setTextColor(Color.WHITE)
            setTextBackGroundColor(Color.parseColor("#F04C4C"))
        }
    }

    private fun applyStyle() {
        binding.ivIcon.apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        binding.tvItemName.apply {
            setTextColor(getResColor(R.color.R))
        }
        // A null uiStyle falls into the else branch. Only STYLE_3 gets a filled card colour and a
        // rounded radius; STYLE_2 and all other values clear the background.
        when (uiStyle) {
            UiBizComponentsStyle.STYLE_2 -> {
                background = null
            }

            UiBizComponentsStyle.STYLE_3 -> {
                setCardBackgroundColor(getResColor(R.color.Q));
                radius = getResDimen(R.dimen.f)
            }

            else -> {
                background = null
            }
        }

    }

    override fun onPreDraw(): Boolean {
        // The listener does nothing except unregister itself. Returning true lets the current
        // frame draw.
        viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }

    override fun setBadgeName(badgeName: String) {
        // Setting a name also shows the badge, so the badge stays visible until
        // setShowBadge(false) is called.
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
        binding.badge.isVisible = show
    }

    fun setIconImageViewAlexaBackgroundColor(color: Int) {
        binding.ivIcon.setBackgroundColor(color)
    }

    companion object {
        val featureBen = ThirdPartyMultiBViewFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            padding = "P0"
            itemSpace = "P1"
            minWidth = "96"
            padMinWidth = "148"
        }
    }
}
