/*
 * Container view that shows a home name and an iconfont. ViewBinder fills the two text views by
 * keys A and B, and the icon then takes its style from a feature config loaded once for the
 * component name homeNav.
 */
package com.tuya.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uibizcomponents.home.nav.api.ITYHomeNav
import com.calverex.smart.uibizcomponents.home.nav.feature.HomeNavFeatureBean
import com.tuya.smart.widget.TYTextView
import unnamed.BindView
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import unnamed.ViewBinder

class TYHomeNav @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr), ITYHomeNav {

    @BindView(key = "A")
    var homeNameView: TYTextView? = null
        private set

    @BindView(key = "B")
    var arrowIconView: TYTextView? = null
        private set

    /**
     * Must stay above init, because init reads featureBean. A declaration placed after init would
     * still be uninitialized when init runs.
     */
    private val featureBeanLazy = lazy {
        UIConfigUtil.getFeatureConfig(componentName, HomeNavFeatureBean::class.java)
    }

    /**
     * Passes through to the bound text view. Reads return null and writes are dropped if key A
     * bound no view.
     */
    var homeName: CharSequence?
        get() = homeNameView?.text
        set(value) {
            homeNameView?.text = value
        }

    init {
        ViewBinder.bind(this)

        arrowIconView?.let {
            setIconfont(it, featureBean?.iconfontStyle, "input_arrow_down_IC3_N4")
        }
    }

    override fun getComponentName(): String {
        return "homeNav"
    }

    val featureBean: HomeNavFeatureBean?
        get() = featureBeanLazy.value
}
