/*
 * Hosts a one-click scene card under the component name "sceneOneClick". Init asks ApiFacade for
 * an IOneClickGoItemView delegate and passes it makeNativeImplCreator. The creator builds a
 * ThingNativeOneClickGoItemViewV6 from the same context, attrs and defStyleAttr.
 */
package com.calverex.smart.uibizcomponents.oneClickGo.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.oneClickGo.ThingNativeOneClickGoItemViewV6
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView

/**
 * The place of a one-click (tap-to-run) scene card ("sceneOneClick"); its delegate is the app's
 * own V6 card.
 */
class OneClickGoItemViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ComponentBaseRoot<IOneClickGoItemView>(context, attrs, defStyleAttr, "sceneOneClick") {

    init {
        // Set in init, so the delegate is in place as soon as the constructor returns.
        delegate = ApiFacade(context, attrComponentN, IOneClickGoItemView::class, ::makeNativeImplCreator).create()
    }

    /**
     * Unlike the home nav, this passes attrs and defStyleAttr on to the native card.
     */
    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): IOneClickGoItemView =
        ThingNativeOneClickGoItemViewV6(context, attrs, defStyleAttr)
}
