/*
 * Hosts the scene tab strip under the component name "sceneSceneTab". Init asks ApiFacade for an
 * IThingSceneScenesTab delegate and passes makeNativeImplCreator as the builder of the native
 * strip.
 */
package com.calverex.smart.uibizcomponents.scenesTab.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab
import com.calverex.smart.uibizcomponents.scenesTab.ThingSceneScenesTab

/**
 * The place of the scene tab strip ("sceneSceneTab"); its delegate is the app's own tab strip.
 */
class SceneScenesTabWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ComponentBaseRoot<IThingSceneScenesTab>(context, attrs, defStyleAttr, "sceneSceneTab") {

    init {
        // Assigned in init, so the delegate is ready when the constructor returns.
        delegate = ApiFacade(context, attrComponentN, IThingSceneScenesTab::class, ::makeNativeImplCreator).create()
    }

    /**
     * ThingSceneScenesTab is built from the same context, attrs and defStyleAttr as this wrapper.
     */
    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): IThingSceneScenesTab =
        ThingSceneScenesTab(context, attrs, defStyleAttr)
}
