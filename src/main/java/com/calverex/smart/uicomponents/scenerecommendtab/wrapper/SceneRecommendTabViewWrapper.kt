/*
 * Builds the scene recommendation tab component by passing an ApiFacade the component name read
 * from attributes, the IThingSceneRecommendTab type and two creator functions, then installing the
 * object it creates as this root's delegate. The plain creator gives the standard native view,
 * while the numbered creator picks the V6 view for the STYLE_6 number and otherwise defers to the
 * base class default.
 */
package com.calverex.smart.uicomponents.scenerecommendtab.wrapper

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uicomponents.scenerecommendtab.ThingNativeSceneRecommendTabView
import com.calverex.smart.uicomponents.scenerecommendtab.ThingNativeSceneRecommendTabViewV6
import com.calverex.smart.uicomponents.scenerecommendtab.api.IThingSceneRecommendTab

class SceneRecommendTabViewWrapper @JvmOverloads constructor(context: Context,
                                      attrs: AttributeSet? = null,
                                      @AttrRes defStyleAttr: Int = 0,
                                      componentName: String = "homeSceneRecommendTab"
) :
    ComponentBaseRoot<IThingSceneRecommendTab>(context, attrs, defStyleAttr, componentName) {

    init {
        val attrComponentN: String = getAttrComponentN()

        val facade1 = ::makeNativeImplCreator;

        // The delegate is installed during construction, and the cast throws ClassCastException if
        // create returns something that does not implement IThingSceneRecommendTab.
        setDelegate(
            ApiFacade(
                context, attrComponentN,
                IThingSceneRecommendTab::class, facade1, ::makeNativeImplCreatorV1
            ).create() as IThingSceneRecommendTab
        );
    }

    /**
     * Ignores attrs and defStyleAttr and builds the view from the context alone.
     */
    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): IThingSceneRecommendTab    = ThingNativeSceneRecommendTabView(context)

    fun makeNativeImplCreatorV1(context: Context, attrs: AttributeSet?, defStyleAttr: Int, cmpSpecificNo: Int?): IThingSceneRecommendTab {
        val style6No = UiBizComponentsStyle.STYLE_6.no
        // A cmpSpecificNo equal to STYLE_6's number yields the V6 view; any other value, including
        // one with no style number, goes to the base default.
        return if (cmpSpecificNo == style6No) {
            ThingNativeSceneRecommendTabViewV6(context)
        } else {
            super.makeDefaultNativeImpl(context, attrs, defStyleAttr, cmpSpecificNo)
        }

    }

}
