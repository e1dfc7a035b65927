/*
 * Builds a horizontal bar of two TextViews: a bold, single-line name at 20sp that is cut off at
 * its end, and an icon-font down arrow after it. The arrow's style is read once in init from the
 * feature config of componentName. One view serves both the home-nav and scene-nav interfaces, and
 * getHomeNav returns the view itself, so setHomeName from either writes the same name view.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer
import com.calverex.smart.uibizcomponents.home.nav.api.IThingHomeNav
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.home.nav.feature.HomeNavFeatureBean
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

/**
 * The app's own home-name bar: the home's name in bold and a down arrow after it, which the page
 * makes clickable to open the home list. Its style comes from the component's feature config
 * ("homeNav" or "sceneNav").
 */
open class ThingHomeNavView(context: Context, private val componentName: String) :
    LinearLayout(context), IHomeNavContainer, IThingHomeNav, IThingSceneNav {

    val homeNameView: TextView = TextView(context).apply {
        // Passing the current typeface keeps its family and adds bold.
        setTypeface(typeface, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    private val arrowView: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Weight 0, so the name takes only its wrapped width and gets no share of spare space.
        addView(homeNameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0f))
        addView(arrowView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Only "sceneNav" reads SceneNavFeatureBean; any other name, "homeNav" included, reads
        // HomeNavFeatureBean. A missing config gives a null style, which is passed on as it is.
        val iconStyle = if (componentName == SCENE_NAV) {
            obtainFeatureBean()?.iconfontStyle
        } else {
            UIConfigUtil.getFeatureConfig(componentName, HomeNavFeatureBean::class.java)?.iconfontStyle
        }
        // The IC3 and N4 parts of the key set the arrow's size and colour inside setIconfont.
        setIconfont(arrowView, iconStyle, "input_arrow_down_IC3_N4")
    }

    override fun getHomeNav(): IThingHomeNav = this

    override fun setHomeName(name: String?) {
        homeNameView.text = name
    }

    override fun obtainHomeNameView(): View = homeNameView

    /**
     * Looked up again on each call, not cached.
     */
    override fun obtainFeatureBean(): SceneNavFeatureBean? =
        UIConfigUtil.getFeatureConfig(componentName, SceneNavFeatureBean::class.java)

    /**
     * The component names that UHomeNav and SceneNavWrapper hand to their base class.
     */
    companion object {
        const val HOME_NAV = "homeNav"
        const val SCENE_NAV = "sceneNav"
    }
}
