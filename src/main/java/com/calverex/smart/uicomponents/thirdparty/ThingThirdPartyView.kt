/*
 * Shows a third-party entry cell whose name text, more-service title, arrow icon and background
 * image are bound to sub-component keys and then changed through setters for text, visibility,
 * icon and background. Construction binds the theme and draws the default arrow icon with the
 * iconfont style from the lazily loaded feature config. The template style number looked up for
 * this component name changes the layout: STYLE_2 switches to wrap-content height with feature
 * padding on a posted runnable, and STYLE_3 sets side margins and keeps the background image's
 * visibility unchanged.
 */
package com.calverex.smart.uicomponents.thirdparty

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.calverex.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

class ThingThirdPartyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThirdPartyView {

    companion object {
        /**
         * Used as the key both for the feature config lookup and for the template style number
         * lookup.
         */
        public const val COMPONENT_NAME = "thirdParty"
    }

    override fun getComponentName(): String {
        return COMPONENT_NAME
    }

    /**
     * These lateinit views are read in init, so they must already be assigned when this class's
     * init runs, or access throws UninitializedPropertyAccessException.
     */
    @SubComponent(key = "A1")
    lateinit var tvItemName: ThingTextView

    @SubComponent(key = "A2")
    lateinit var moreServiceTitle: ThingTextView

    @SubComponent(key = "A3")
    lateinit var ivArrowIcon: ThingTextView

    @SubComponent(key = "A")
    lateinit var ivBackGroup: ThingSimpleDraweeView

    /**
     * Loaded on first use, which is in init, and may be null, so every use goes through ?. and
     * passes a null style to setIconfont.
     */
    private val featureBean by lazy {
        UIConfigUtil.getFeatureConfig(getComponentName(), ThirdPartyFeatureBean::class.java)
    }

    init {
        ThingUiBizThemeConfig.bind(this)
        setIconfont(ivArrowIcon, featureBean?.iconfontStyle, "mine_cell_arrow_right_IC3_N4")
        // Gravity is set again after every iconfont change so the glyph stays vertically centred.
        ivArrowIcon.gravity = Gravity.CENTER_VERTICAL
    }

    override fun setShowArrowRightIcon(show: Boolean) {
        ivArrowIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setShowMoreServiceTitle(show: Boolean) {
        moreServiceTitle.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setMoreServiceTitle(moreServiceTitleName: String) {
        moreServiceTitle.text = moreServiceTitleName
    }


    fun setArrowRightIcon(iconFontKey: String) {
        setIconfont(ivArrowIcon, featureBean?.iconfontStyle, iconFontKey)
        ivArrowIcon.gravity = Gravity.CENTER_VERTICAL
    }

    fun setBackGroundColor(@ColorInt color:Int) {
        ivBackGroup.setBackgroundColor(color)
    }

    /**
     * Has no effect, so the name view keeps the visibility it was laid out with.
     */
    override fun setItemNameTitleVisible(show: Boolean) {
        // Do nothing
    }

    override fun setItemName(itemName: String) {
        tvItemName.text = itemName
    }

    /**
     * Only STYLE_2 and STYLE_3 change anything; a null or other style number leaves layout and
     * padding as they are.
     */
    override fun setBackGroundHeight() {
        val styleNo = TemplateUtils.getTemplateStyleNo(context, this.getComponentName())
        if (styleNo != null && styleNo == UiBizComponentsStyle.STYLE_2.no) {
            // The change is posted, so it runs later on the UI thread and works on whatever layout
            // params the view holds then, unlike the STYLE_3 branch, which applies at once.
            post(Runnable {
                val layoutParams = layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    setLayoutParams(layoutParams)
                    invalidate()
                }
                // Reads the params again, which may be the ones just set to wrap content, and sets
                // them again after the padding is applied.
                val pLayoutParams = getLayoutParams() as ViewGroup.LayoutParams
                featureBean?.let {
                    // The same padding goes on all four sides and is truncated to whole pixels,
                    // for example 12.7 becomes 12.
                    val padding = it.getPadding(context).toInt()
                    setPadding(padding, padding, padding, padding)
                }
                setLayoutParams(pLayoutParams)
            })
        }

        if (styleNo != null && styleNo == UiBizComponentsStyle.STYLE_3.no) {
            val layoutParams = layoutParams
            // Margins change only when the params support margins; a tablet gets 10dp on each side
            // and any other device gets 6dp.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                if (ThingPadUtil.isPad()) {
                    layoutParams.rightMargin = ThingThemeUtil.dp2px(context, 10f)
                    layoutParams.leftMargin = ThingThemeUtil.dp2px(context, 10f)
                } else {
                    layoutParams.rightMargin = ThingThemeUtil.dp2px(context, 6f)
                    layoutParams.leftMargin = ThingThemeUtil.dp2px(context, 6f)
                }
                setLayoutParams(layoutParams)
                invalidate()
            }
        }
    }

    fun setBackGroundImageURI(imageUri:String) {
        ivBackGroup.setImageURI(imageUri)
    }

    fun setBackGroundImageVisible(show: Boolean) {
        val styleNo = TemplateUtils.getTemplateStyleNo(context, this.getComponentName())
        // With STYLE_3 the call is ignored and the background keeps its visibility; with a null or
        // any other style number it shows or hides the background.
        if (styleNo == null || styleNo != UiBizComponentsStyle.STYLE_3.no) {
            ivBackGroup.visibility = if(show) VISIBLE else GONE
        }

    }



}
