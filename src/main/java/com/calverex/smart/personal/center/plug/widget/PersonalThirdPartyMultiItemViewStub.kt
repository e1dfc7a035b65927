/*
 * Builds the third-party multi-item component by handing two view factories to an ApiFacade and
 * storing the result of its create() as this root's delegate. The V1 factory picks a concrete view
 * from a style number, and the plain factory returns the default view. The companion object
 * resolves a shared feature bean under the same "thirdPartyMultiB" key that is passed to the base
 * constructor.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.tuya.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.tuya.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean

class PersonalThirdPartyMultiItemViewStub @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int = 0
) : ComponentBaseRoot<IThirdPartyMultiBView>(context, attrs, defStyleAttr, "thirdPartyMultiB") {

    /**
     * The delegate is assigned during construction, so it exists before any caller can reach this
     * root; both factories are passed as method references, together with attrComponentN and the
     * interface class.
     */
    init{
        //创建delegte
        this.delegate = ApiFacade(
            context,
            attrComponentN,
            IThirdPartyMultiBView::class,
            this::makeNativeImplCreator,
            this::makeNativeImplCreatorV1
        ).create()
    }

    /**
     * 组件外观：默认值
     */
    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): IThirdPartyMultiBView {
        return PersonalThirdPartyMultiItemView(context, attrs, defStyleAttr)
    }

    /**
     * 适用组件外观：1、6
     *
     * 否则，使用默认外观。
     */
    open fun makeNativeImplCreatorV1(context: Context, attrs: AttributeSet?, defStyleAttr: Int, cmpSpecificNo: Int?): IThirdPartyMultiBView {
        // Style numbers 6 and 1 both produce PersonalThirdPartyMultiItemView6, which takes no
        // style argument. Any other number, including null, produces the default view with
        // whatever findStyleByNo returns, so a style-3 number gives
        // PersonalThirdPartyMultiItemView with the style found for 3.
        when (cmpSpecificNo) {
            UiBizComponentsStyle.STYLE_6.no,UiBizComponentsStyle.STYLE_1.no ->
            {
                return PersonalThirdPartyMultiItemView6(context, attrs, defStyleAttr)
            }
            else ->{
                return PersonalThirdPartyMultiItemView(context, attrs, defStyleAttr, findStyleByNo(cmpSpecificNo))
            }

        }
    }

    companion object{
        /**
         * This is initialised once, on first access to the companion, and
         * PersonalThirdPartyMultiItemView.featureBen is passed to getFeature as a lambda.
         */
        val multiFeatureBean : ThirdPartyMultiBViewFeatureBean = UiComponentHelper.getFeature("thirdPartyMultiB", ThirdPartyMultiBViewFeatureBean::class.java, { PersonalThirdPartyMultiItemView.featureBen })
    }
}
