/*
 * Stands in the layout under the "thirdParty" key and, on construction, has ApiFacade build the
 * IThirdPartyView delegate for the component name read from its attributes. Two native factories
 * are handed over. One always builds the styled view in its default style, and the other picks an
 * implementation from a style number.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.tuya.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.tuya.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean

class PersonalThirdPartyViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ComponentBaseRoot<IThirdPartyView>(
    context,
    attrs,
    defStyleAttr,
    "thirdParty"
) {

    var views: MutableMap<Int, View> = mutableMapOf()

    init {
        val componentName = this.getAttrComponentN()
        this.setDelegate(
            ApiFacade(
                context,
                componentName,
                IThirdPartyView::class,
                this::makeNativeImplCreator,
                this::makeNativeImplCreatorV1
            ).create()
        )
    }

    override fun makeNativeImplCreator(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
    ): IThirdPartyView {
        // With no style argument the view gets STYLE_1 and so its default branch, whereas the
        // numbered factory sends STYLE_1 to PersonalThirdPartyView6.
        val defaultView =  PersonalThirdPartyView(context, attrs, defStyleAttr)
        return defaultView
    }

    fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ) : IThirdPartyView {

        // Styles 1 and 6 use the image-arrow variant; every other number maps to a styled view.
        return when (cmpSpecificNo){
            UiBizComponentsStyle.STYLE_6.no, UiBizComponentsStyle.STYLE_1.no ->{
                PersonalThirdPartyView6(context, attrs, defStyleAttr)
            }else ->{
                // A null cmpSpecificNo matches neither case and lands here. Whatever findStyleByNo
                // returns becomes uiStyle, and a null result takes the view's default-style
                // branch.
                PersonalThirdPartyView(context, attrs, defStyleAttr,findStyleByNo(cmpSpecificNo))
            }
        }
    }


    companion object {
        /**
         * Evaluated once when the companion loads; the lambda supplies PersonalThirdPartyView's
         * shared default bean for the "thirdParty" key.
         */
        private val defaultFeature = UiComponentHelper.getFeature(
            "thirdParty", ThirdPartyFeatureBean::class.java
        ) {
            PersonalThirdPartyView.getFeature()
        }

        fun getFeature(): ThirdPartyFeatureBean {
            return defaultFeature
        }
    }
}
