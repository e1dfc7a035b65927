/*
 * Draws the default personal-info card natively and takes the icon, title and badge settings of
 * IThingPersonalInfoCardConfigEx. The view binding is inflated into this container at
 * construction. init then fixes the card's background, height, hidden badge and arrow iconfont.
 * The left icon is either an image or an iconfont text view, and setIconVisibility keeps exactly
 * one of the two visible.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.personal.center.plug.databinding.PersonalInfoCardViewBinding
import com.calverex.smart.theme.R
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.personalinfocard.api.IThingPersonalInfoCardConfigEx
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

internal class PersonalInfoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingPersonalInfoCardConfigEx {
    /**
     * Inflated with attachToRoot true, so the root already carries layout params from this
     * container when init reads them.
     */
    private val binding = PersonalInfoCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        cardElevation = 0F
        setBackgroundColor(ContextCompat.getColor(context, R.color.card_background))

        binding.root.layoutParams.let {
            // UIBizComponentUtils resolves the dimension expression, and toInt truncates the
            // result to whole pixels.
            it.height = UIBizComponentUtils.convertStrToDimension("P6+IC3+P6").toInt()
            // Assigning the params back requests a new layout; changing the fields alone would
            // not.
            binding.root.layoutParams = it
        }
        // 初始化badge状态
        binding.itemPersonalInfoBadge.let {
            // Starts hidden so shouldShowRedBadge only has to toggle visibility.
            it.visibility = View.GONE
            it.setText("")
            it.setFullDisplay(true)
        }
        // 初始化默认iconfont
        binding.ivArrow.setIconfont(
            FEATURE.iconfontStyle,
            "mine_cell_arrow_right_IC3_N4"
        )
    }

    /**
     * Switches the left slot to the image view before loading the resource; setIconUrl does the
     * same for a url.
     */
    override fun setIcon(res: Int) {
        setIconVisibility(true)
        binding.itemPersonalInfoIcon.setActualImageResource(res)
    }

    override fun setIconUrl(url: String) {
        setIconVisibility(true)
        binding.itemPersonalInfoIcon.setImageURI(url, null)
    }

    override fun setLeftIconFont(iconFontKey: String) {
        setIconVisibility(false)
        binding.tvIcon.setIconfont(FEATURE.iconfontStyle, iconFontKey)
    }

    override fun setContent(content: String?) {
        binding.itemPersonalInfoTitle.text = content
    }

    override fun getComponentName(): String {
        return "personalInfo"
    }

    private fun setIconVisibility(showIcon: Boolean) {
        binding.itemPersonalInfoIcon.visibility = if (showIcon) VISIBLE else GONE
        binding.tvIcon.visibility = if (showIcon) GONE else VISIBLE
    }

    override fun shouldShowRedBadge(show: Boolean) {
        binding.itemPersonalInfoBadge.visibility = if (show) VISIBLE else GONE
    }

    companion object {
        /**
         * Its iconfontStyle is the style for both the arrow and the left iconfont.
         */
        private val FEATURE = ThingPersonalCardFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            setBackgroundColor("@Color(B6)")
            setCornerRadius("@Corner(C3_2)")
            setMinWidth(1024)
            setPadMinWidth(440)
            setSectionSpace("P4")
            setPadding("P4")
            setItemSpace("P0")
            setPadItemSpace("P3")
        }

    }
}
