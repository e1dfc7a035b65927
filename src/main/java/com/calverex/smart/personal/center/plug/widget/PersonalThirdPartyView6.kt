/*
 * Builds the same third-party card row as PersonalThirdPartyView, but with one fixed look. The
 * card takes its background colour and corner radius straight from theme resources. The arrow is a
 * drawable picked once from the theme's darkness instead of an iconfont glyph. No feature bean or
 * padding is applied. The setters write text, visibility or images into the bound views just as in
 * the styled view, and child views added after inflation are routed into the layout root in the
 * same way.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartyView6Binding
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.tuya.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.tuya.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean

class PersonalThirdPartyView6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr),IThirdPartyView {

    private val binding: PersonalThirdPartyView6Binding = PersonalThirdPartyView6Binding.inflate(
        LayoutInflater.from(context), this, true
    )

    // The inflated layout is the only direct child; views added later go into its root.
    override fun addView(child: View?) {
        // childCount is 0 only during inflation, before binding is assigned, so that call must go
        // to super; every later child lands in binding.root.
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
        this.cardElevation = 0F

        // Colour and radius are read directly through ContextCompat and resources, so every
        // instance gets the same card background and corners.
        this.setCardBackgroundColor(ContextCompat.getColor(context, R.color.card_bg))
        this.setRadius(resources.getDimension(R.dimen.card_radius))

        binding.apply {
            val params: ViewGroup.LayoutParams = ivBackground.getLayoutParams()
            // Uses the same background height expression as the styled view, truncated to Int
            // before the params are reassigned.
            params.height = UIBizComponentUtils.parseDimension("P2+IC3+P2").toInt()
            ivBackground.setLayoutParams(params)

            // The arrow drawable is chosen once here. When ThingTheme.isDarkColor reports
            // ThingTheme.b6 as dark, the on-dark arrow is used, otherwise the on-light one, and
            // nothing later in this class changes it.
            val isDarkTheme = ThingTheme.isDarkColor(ThingTheme.b6)
            val arrowRes = if (isDarkTheme){
                com.calverex.smart.personal.center.plug.R.drawable.ic_arrow_right_on_dark
            }else{
                com.calverex.smart.personal.center.plug.R.drawable.ic_arrow_right_on_light
            }
            ivArrow.setImageDrawable(context.getDrawable(arrowRes))
        }

    }

    fun setArrowRightIcon(iconFontKey: String) {

    }

    fun setBackGroundColor(color: Int) {
        binding.ivBackground.setBackgroundColor(color)
    }

    override fun setBackGroundHeight() {
    }

    fun setBackGroundImageURI(imageUri: String) {
        binding.ivBackground.setImageURI(imageUri)
    }

    fun setBackGroundImageVisible(show: Boolean) {
        // GONE also removes the image's space from the layout; the other visibility setters work
        // the same way.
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
        private val defaultFeature = ThirdPartyFeatureBean().apply {
            this.iconfontStyle = "default_iconfont"
            this.padding = "P4"
            this.sectionSpace = "P5"
        }

    }

}
