/*
 * Hosts an automation card under the component name in
 * ThingNativeSceneAutoCardViewV6.COMPONENT_NAME. Init asks ApiFacade for an ISceneAutoCardView
 * delegate and gives it makeNativeImplCreator as the native builder.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingNativeSceneAutoCardViewV6
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView

/**
 * The place of an automation card ("sceneAuto"); its delegate is the app's own V6 card.
 */
class SceneAutoCardViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ComponentBaseRoot<ISceneAutoCardView>(context, attrs, defStyleAttr, ThingNativeSceneAutoCardViewV6.COMPONENT_NAME) {

    init {
        // Assigned in init, so the delegate exists once construction ends.
        delegate = ApiFacade(context, attrComponentN, ISceneAutoCardView::class, ::makeNativeImplCreator).create()
    }

    /**
     * The native card gets the same context, attrs and defStyleAttr this wrapper was built with.
     */
    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): ISceneAutoCardView =
        ThingNativeSceneAutoCardViewV6(context, attrs, defStyleAttr)
}
