package com.calverex.smart.uibizcomponents.scenesnav.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.nav.ThingHomeNavView
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav

/**
 * The scene tab's home-name bar's place ("sceneNav"); its delegate is the app's own bar, styled by
 * the scene nav's feature config.
 */
class SceneNavWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ComponentBaseRoot<IThingSceneNav>(context, attrs, defStyleAttr, ThingHomeNavView.SCENE_NAV) {

    init {
        delegate = ApiFacade(context, attrComponentN, IThingSceneNav::class, ::makeNativeImplCreator).create()
    }

    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): IThingSceneNav =
        ThingHomeNavView(context, attrComponentN)
}
