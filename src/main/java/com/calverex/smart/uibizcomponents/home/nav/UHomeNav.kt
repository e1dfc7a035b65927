/*
 * Hosts the home-name bar under the component name "homeNav". Init asks ApiFacade for an
 * IHomeNavContainer delegate and hands it makeNativeImplCreator, which builds a ThingHomeNavView
 * from attrComponentN.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer

/**
 * The home-name bar's place in a page's toolbar ("homeNav"); its delegate is the app's own bar.
 */
class UHomeNav @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ComponentBaseRoot<IHomeNavContainer>(context, attrs, defStyleAttr, ThingHomeNavView.HOME_NAV) {

    init {
        // The creator is passed as a function reference, so the native bar is built only if the
        // facade calls it.
        delegate = ApiFacade(context, attrComponentN, IHomeNavContainer::class, ::makeNativeImplCreator).create()
    }

    /**
     * ThingHomeNavView takes only context and attrComponentN, so attrs and defStyleAttr stop here.
     */
    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): IHomeNavContainer =
        ThingHomeNavView(context, attrComponentN)
}
