/*
 * Shows a third-party entry: a background image view, an item name, a more-service title and a
 * right-arrow iconfont, bound by ViewBinder under keys A to A3. The constructor binds the views
 * and draws a vertically centred default arrow glyph in the style from a feature config looked up
 * lazily by component name. Setters then change the texts, the background colour or image, the
 * arrow glyph and its visibility.
 */
package com.tuya.smart.uicomponents.thirdparty

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.tuya.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean
import com.tuya.smart.widget.TYSimpleDraweeView
import com.tuya.smart.widget.TYTextView
import unnamed.BindView
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import unnamed.ViewBinder

class TYThirdPartyView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThirdPartyView {

    @BindView(key = "A")
    lateinit var ivBackGroup: TYSimpleDraweeView

    @BindView(key = "A1")
    lateinit var tvItemName : TYTextView  // item名称设置

    @BindView(key = "A2")
    lateinit var moreServiceTitle : TYTextView

    @BindView(key = "A3")
    lateinit var ivArrowIcon : TYTextView

    /**
     * Must stay above init: initialisers run in source order and init calls getFeatureBean, so
     * below init this would still be null there and throw. The lookup runs on first read only.
     */
    private val featureBeanLazy: Lazy<ThirdPartyFeatureBean?> =
        lazy {
            UIConfigUtil.getFeatureConfig(componentName, ThirdPartyFeatureBean::class.java)
        }


    init {
        ViewBinder.bind(this)
        val featureBean = getFeatureBean()
        setIconfont(ivArrowIcon, featureBean?.iconfontStyle, "mine_cell_arrow_right_IC3_N4")
        ivArrowIcon.gravity = Gravity.CENTER_VERTICAL

    }


    fun setArrowRightIcon(iconFontKey: String) {
        val featureBean = getFeatureBean()
        setIconfont(ivArrowIcon, featureBean?.iconfontStyle, iconFontKey)
        // Repeats the centring from init so a swapped glyph sits the same way as the default one.
        ivArrowIcon.gravity = Gravity.CENTER_VERTICAL
    }

    fun setBackGroundColor(color: Int) {
        ivBackGroup.setBackgroundColor(color)
    }

    fun setBackGroundImageURI(imageUri: String) {
        ivBackGroup.setImageURI(imageUri)
    }

    override fun setItemName(itemName: String) {
        tvItemName.text = itemName
    }

    override fun setShowArrowRightIcon(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden arrow frees its layout space.
        ivArrowIcon.visibility = if (show) VISIBLE else GONE

    }

    override fun setMoreServiceTitle(moreServiceTitleName: String) {
        moreServiceTitle.text = moreServiceTitleName
    }

    private fun getFeatureBean() : ThirdPartyFeatureBean? {
        return featureBeanLazy.getValue()
    }

    override fun getComponentName(): String {
        return "thirdParty"
    }

}
