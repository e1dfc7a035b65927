/*
 * Follows the same flow as TYHomeNav: bind the views by keys A and B, then style the icon from a
 * SceneNavFeatureBean that is loaded lazily.
 */
package com.tuya.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.tuya.smart.widget.TYTextView
import unnamed.BindView
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import unnamed.ViewBinder

class TYSceneNav  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingSceneNav {

    @BindView(key = "A")
    var homeNameView: TYTextView? = null
        private set

    @BindView(key = "B")
    var arrowIconView: TYTextView? = null
        private set

    /**
     * Kept above init, which triggers the first load through featureBean. The config lookup uses
     * getComponentName, so the key is sceneNav.
     */
    private val featureBeanLazy = lazy {
        UIConfigUtil.getFeatureConfig(componentName, SceneNavFeatureBean::class.java)
    }

    val featureBean: SceneNavFeatureBean?
        get() = featureBeanLazy.value

    var homeName: CharSequence?
        get() = homeNameView?.text
        set(value) {
            homeNameView?.text = value
        }

    init {
        // Binding must run first, because both view fields stay null until it does and the icon
        // step would then be skipped.
        ViewBinder.bind(this)

        arrowIconView?.let {
            setIconfont(it, featureBean?.iconfontStyle, "input_arrow_down_IC3_N4")
        }
    }

    override fun getComponentName(): String {
        return "sceneNav"
    }
}
