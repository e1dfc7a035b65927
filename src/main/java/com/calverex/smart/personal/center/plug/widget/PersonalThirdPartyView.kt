/*
 * Draws a card row for a third-party entry: an item name, a "more service" title, an arrow glyph
 * and a background image, all held in one inflated binding. The style passed at construction picks
 * a feature bean (iconfont style, padding and section-space tokens) and a colour scheme. Init
 * applies both once, so the look can't change afterwards. Callers then drive the row only through
 * setters that write text, visibility or images into the bound child views. Property initialisers
 * and init run in source order, so binding exists before init reads it, and featureBean is
 * assigned inside init before the padding and arrow steps use it.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.common.ktx.getResColor
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartyViewBinding
import com.calverex.smart.theme.R
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.tuya.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.tuya.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean

class PersonalThirdPartyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val uiStyle: UiBizComponentsStyle? = UiBizComponentsStyle.STYLE_1
) : CardView(context, attrs, defStyleAttr),IThirdPartyView {

    /**
     * Set once in init from uiStyle; carries the iconfont style used for every arrow glyph and the
     * padding token applied to the card.
     */
    private val featureBean: ThirdPartyFeatureBean
    private val binding: PersonalThirdPartyViewBinding = PersonalThirdPartyViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    // The inflated layout is the only direct child; views added later go into its root.
    override fun addView(child: View?) {
        // Inflation attaches the layout while binding is still unassigned; childCount is 0 at that
        // moment, so the super path runs and binding is never touched. Each later call sees at
        // least one child and lands in binding.root.
        if (childCount <= 0) super.addView(child) else
            binding.root.addView(child)
    }

    override fun addView(child: View?, index: Int) {
        if (childCount <= 0) super.addView(child, index) else
            binding.root.addView(child, index)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (childCount <= 0) super.addView(child, params) else
            binding.root.addView(child, params)    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (childCount <= 0) super.addView(child, width, height) else
            binding.root.addView(child, width, height)    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (childCount <= 0) super.addView(child, index, params) else
            binding.root.addView(child, index, params)
    }

    var views: MutableMap<Int, View> = mutableMapOf()


    init {
        // A null uiStyle or STYLE_1 takes the else branch. For example, STYLE_1 on a pad gives
        // padding "P6" and on a phone "P4". STYLE_3 sets no padding token at all.
        featureBean = when (uiStyle) {
            UiBizComponentsStyle.STYLE_2 -> {
                ThirdPartyFeatureBean().apply {
                    this.iconfontStyle = "style_2_iconfont"
                    this.padding = "P0"
                    this.sectionSpace = "P5"
                }
            }
            UiBizComponentsStyle.STYLE_3 -> {
                ThirdPartyFeatureBean().apply {
                    this.iconfontStyle = "style_3_iconfont"
                    this.sectionSpace = "P5"
                }
            }
            else -> {
                ThirdPartyFeatureBean().apply {
                    this.iconfontStyle = "default_iconfont"
                    this.padding = if (ThingPadUtil.isPad()) "P6" else "P4"
                    this.sectionSpace = "P5"
                }
            }
        }

        // A zero elevation leaves the card without a shadow in every style.
        this.cardElevation = 0F
        applyStyle()
        binding.apply {

            val params: ViewGroup.LayoutParams = ivBackground.getLayoutParams()
            // The background image height comes from a parsed token expression, truncated to Int,
            // and reassigning the params makes the view pick up the new height.
            params.height = UIBizComponentUtils.parseDimension("P2+IC3+P2").toInt()
            ivBackground.setLayoutParams(params)

            // The arrow is a text view that draws an iconfont glyph. Its default key is set here,
            // and setArrowRightIcon can swap it later.
            setIconfont(ivArrow, featureBean.getIconfontStyle(),"mine_cell_arrow_right_IC3_N4")
            // The same padding value goes on all four sides of the card itself, not on the inner
            // layout.
            val pd = featureBean.getPadding(context).toInt()
            this@PersonalThirdPartyView.setPadding(pd,pd,pd,pd)
        }

    }

    /**
     * Only colours, background and one margin are set here. STYLE_2 paints the card background but
     * keeps CardView's radius, the default branch also sets the radius, and STYLE_3 removes the
     * background entirely.
     */
    private fun applyStyle() {
        when (uiStyle) {
            UiBizComponentsStyle.STYLE_2 -> {
                binding.apply {
                    this@PersonalThirdPartyView.setCardBackgroundColor(getResColor(R.color.card_bg))

                    tvItemName.setTextColor(getResColor(R.color.text_primary))
                    tvMoreService.setTextColor(getResColor(R.color.text_secondary))
                    ivArrow.setTextColor(getResColor(R.color.icon_arrow))

                }
            }

            UiBizComponentsStyle.STYLE_3 -> {
                this.setBackground(null)
                binding.apply {

                    tvItemName.setTextColor(getResColor(R.color.plain_text_primary))
                    tvMoreService.setTextColor(getResColor(R.color.plain_text_secondary))
                    ivArrow.setTextColor(getResColor(R.color.icon_arrow))

                    // If the name's params are not ConstraintLayout params, the zero left margin
                    // is skipped, but the params are still reassigned.
                    val params = tvItemName.layoutParams
                    (params as? ConstraintLayout.LayoutParams)?.leftMargin = 0
                    tvItemName.setLayoutParams(params)
                }
            }

            else -> {
                this.setCardBackgroundColor(getResColor(R.color.card_bg))
                this.setRadius(getResDimen(R.dimen.card_radius))

                binding.apply {
                    tvItemName.setTextColor(getResColor(R.color.text_primary))
                    tvMoreService.setTextColor(getResColor(R.color.text_secondary))
                    ivArrow.setTextColor(getResColor(R.color.icon_arrow))
                }

            }
        }
    }

    /**
     * Replaces only the glyph key; the iconfont style stays the one chosen for uiStyle at
     * construction.
     */
    fun setArrowRightIcon(iconFontKey: String) {
        binding.apply {
            setIconfont(ivArrow, featureBean.getIconfontStyle(),iconFontKey)
        }
    }

    fun setBackGroundColor(color: Int) {
        binding.ivBackground.setBackgroundColor(color)
    }

    /**
     * Only STYLE_3 changes anything: the arrow's right margin is zeroed, matching the zero left
     * margin applyStyle gives the name in that style. Other styles leave the layout as inflated.
     */
    override fun setBackGroundHeight() {
        when (uiStyle) {
            UiBizComponentsStyle.STYLE_3 -> {
                binding.apply {
                    val params = ivArrow.layoutParams
                    (params as? ConstraintLayout.LayoutParams)?.rightMargin = 0
                    ivArrow.setLayoutParams(params)

                }
            }

            else -> {
            }
        }
    }

    fun setBackGroundImageURI(imageUri: String) {
        binding.ivBackground.setImageURI(imageUri)
    }

    fun setBackGroundImageVisible(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden image also gives up its space in the layout;
        // the other visibility setters behave the same way.
        binding.ivBackground.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setItemName(itemName: String) {
        binding.tvItemName.text = itemName
    }

    override fun setItemNameTitleVisible(show: Boolean) {
        binding.tvItemName.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setMoreServiceTitle(moreServiceTitleName: String) {
        binding.tvMoreService.text = moreServiceTitleName
    }

    override fun setShowArrowRightIcon(show: Boolean) {
        binding.ivArrow.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setShowMoreServiceTitle(show: Boolean) {
        binding.tvMoreService.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * One shared bean, built when the companion is first used. getFeature returns this same
         * instance every time, with padding fixed at "P4" whatever the device.
         */
        private val defaultFeature = ThirdPartyFeatureBean().apply {
            this.iconfontStyle = "default_iconfont"
            this.padding = "P4"
            this.sectionSpace = "P5"
        }

        fun getFeature(): ThirdPartyFeatureBean {
            return defaultFeature
        }
    }

}
