/*
 * Stands in the layout for the "thirdPartySingleB" component and fills its delegate with this
 * package's PersonalThirdPartySingleItemView. The facade is given two factory methods: one without
 * a style, and one that resolves a style from a component-specific number.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.tuya.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView

/**
 * The place of the third-party card's one service ("thirdPartySingleB"): its view is the app's own
 * single item, in the look of the component's style.
 */
class PersonalThirdPartySingleItemViewStub @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ComponentBaseRoot<IThirdPartySingleBView>(context, attrs, defStyleAttr, "thirdPartySingleB") {

    /**
     * This runs at construction, so delegate is set before any caller can reach it; the facade
     * gets the component attribute and both factory references, and the result of create() becomes
     * the delegate.
     */
    init {
        delegate = ApiFacade(
            context,
            attrComponentN,
            IThirdPartySingleBView::class,
            this::makeNativeImplCreator,
            this::makeNativeImplCreatorV1
        ).create()
    }

    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): IThirdPartySingleBView {
        return PersonalThirdPartySingleItemView(context, attrs, defStyleAttr)
    }

    /**
     * The style number goes through findStyleByNo unchanged, including null, so the item takes the
     * style that lookup returns.
     */
    fun makeNativeImplCreatorV1(context: Context, attrs: AttributeSet?, defStyleAttr: Int, cmpSpecificNo: Int?): IThirdPartySingleBView {
        return PersonalThirdPartySingleItemView(context, attrs, defStyleAttr, findStyleByNo(cmpSpecificNo))
    }
}
