package com.calverex.smart.uibizcomponents.home.nav.api

import android.view.View
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean

/**
 * The scene tab's home-name bar: it shows the current home's name, hands out the view that the
 * home list pops up under, and its style config.
 */
interface IThingSceneNav {
    fun setHomeName(name: String?)

    fun obtainHomeNameView(): View?

    fun obtainFeatureBean(): SceneNavFeatureBean?
}
