/*
 * Draws the style 6 variant of the personal-info card, with the same icon, title and badge
 * handling as PersonalInfoCardView. The arrow differs: it is an image drawable chosen from the
 * theme's b6 color at construction, not an iconfont. The feature bean also differs, and the
 * companion exposes it through getFeature. PersonalInfoCardViewStub creates this view when the
 * requested style number is STYLE_6 and passes this bean to UiComponentHelper.getFeature.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.personal.center.plug.databinding.PersonalInfoCardView6Binding
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.personalinfocard.api.IThingPersonalInfoCardConfigEx
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

internal class PersonalInfoCardView6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingPersonalInfoCardConfigEx {

    private val binding = PersonalInfoCardView6Binding.inflate(LayoutInflater.from(context), this, true)

    init {
        cardElevation = 0F
        setBackgroundColor(ContextCompat.getColor(context, R.color.card_background))
        // Writing the params back makes the new height take effect through a layout request.
        binding.root.layoutParams.let {
            it.height = UIBizComponentUtils.convertStrToDimension("P6+IC3+P6").toInt()
            binding.root.layoutParams = it
        }
        // 初始化badge状态
        binding.itemPersonalInfoBadge.let {
            it.visibility = View.GONE
            it.setText("")
            it.setFullDisplay(true)
        }
        // 按主题深浅设置箭头图片
        binding.itemPersonalInfoIconfontArrow.let {
            // The drawable is picked once here, so a theme change after construction does not swap
            // the arrow.
            val resId = if (ThingTheme.isDarkColor(ThingTheme.b6)) {
                com.calverex.smart.personal.center.plug.R.drawable.iotui_right_arrow_black
            } else {
                com.calverex.smart.personal.center.plug.R.drawable.iotui_left_arrow
            }
            it.setImageDrawable(context.getDrawable(resId))
        }


    }

    override fun setIcon(res: Int) {
        setIconVisibility(true)
        binding.itemPersonalInfoIcon.setActualImageResource(res)
    }

    override fun setIconUrl(url: String) {
        setIconVisibility(true)
        binding.itemPersonalInfoIcon.setImageURI(url, null)
    }

    override fun setLeftIconFont(iconFontKey: String) {
        // Hides the image view and shows the iconfont view, styled by FEATURE's iconfontStyle.
        setIconVisibility(false)
        binding.tvIcon.setIconfont(FEATURE.iconfontStyle, iconFontKey)
    }

    override fun setContent(content: String?) {
        binding.itemPersonalInfoTitle.text = content
    }

    /**
     * Matches the name the stub registers with ComponentBaseRoot.
     */
    override fun getComponentName(): String {
        return "personalInfo"
    }

    /**
     * Keeps exactly one of the two left-slot views visible.
     */
    private fun setIconVisibility(showIcon: Boolean) {
        binding.itemPersonalInfoIcon.visibility = if (showIcon) VISIBLE else GONE
        binding.tvIcon.visibility = if (showIcon) GONE else VISIBLE
    }

    override fun shouldShowRedBadge(show: Boolean) {
        binding.itemPersonalInfoBadge.visibility = if (show) VISIBLE else GONE
    }

    companion object {
        /**
         * Unlike PersonalInfoCardView's bean, this one uses a B3 background, a C3_1 corner and P3
         * section space. getFeature hands out this same instance rather than a copy.
         */
        private val FEATURE = ThingPersonalCardFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            setBackgroundColor("@Color(B3)")
            setCornerRadius("@Corner(C3_1)")
            setMinWidth(1024)
            setPadMinWidth(440)
            setSectionSpace("P3")
            setPadding("P4")
            setItemSpace("P0")
            setPadItemSpace("P3")
        }

        fun getFeature(): ThingPersonalCardFeatureBean {
            return FEATURE
        }
    }
}
