/*
 * Builds a linear home-device card on UIBizCmpBaseContainer, with its subcomponent views declared
 * as @SubComponent fields keyed by letter codes. A LinearCardDescriber reads these fields and is
 * wrapped in a ThingHomeDeviceLinearCardUIBean, which is created lazily and initialised in the
 * init block after the theme is applied. getUiConfig hands that bean to callers. Each subcomponent
 * view is tagged with its name as it is added, and lookup by code is delegated to findViewByCode.
 */
package com.calverex.smart.uibizcomponents.homedevicelinearcard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.devicecard.findViewByCode
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.homedevicelinearcard.bean.ThingHomeDeviceLinearCardUIBean
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

class ThingHomeDeviceLinearCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IHomeDeviceCard {

    companion object {
        /**
         * getComponentName returns this value, and LinearCardDescriber uses it as the key for its
         * feature-config lookup.
         */
        const val COMPONENT_NAME = "homeDeviceLinearCard"
    }

    // component
    @SubComponent(key = "A")
    internal var deviceImageView: ThingImageView? = null

    /**
     * Every field here except vBaseLine is returned by a LinearCardDescriber accessor. Renaming or
     * retyping one of them means updating the describer too.
     */
    @SubComponent(key = "C")
    internal var deviceNameView: ThingTextView? = null

    @SubComponent(key = "H")
    internal var devFuncTextView: ThingTextView? = null

    @SubComponent(key = "B")
    internal var switchView: ThingTextView? = null

    @SubComponent(key = "N")
    internal var switchCompatView: ThingImageView? = null

    @SubComponent(key = "F")
    internal var statusView: ThingTextView? = null

    @SubComponent(key = "L")
    internal var openView: ThingTextView? = null

    @SubComponent(key = "M")
    internal var closeView: ThingTextView? = null

    @SubComponent(key = "I")
    internal var offlineView: ThingTextView? = null

    @SubComponent(key = "E")
    internal var roomNameView: ThingTextView? = null

    @SubComponent(key = "G")
    internal var dividerView: ThingTextView? = null

    @SubComponent(key = "P")
    internal var dividerViewfirst: ThingTextView? = null

    @SubComponent(key = "D")
    internal var groupIconView: ThingTextView? = null

    @SubComponent(key = "K")
    internal var recommendSceneView: LinearLayout? = null

    @SubComponent(key = "O")
    internal var imvIsHide: ThingImageView? = null

    @SubComponent(key = "J")
    internal var devFuncRecyclerView: RecyclerView? = null

    @SubComponent(key = "Z")
    internal var vBaseLine: View? = null

    @SubComponent(key = "Y")
    internal var vStatusHelperView: View? = null

    // UI params container
    private val uiBean: ThingHomeDeviceLinearCardUIBean by lazy {
        // The describer only keeps this card reference, so fields assigned after construction are
        // still seen when its getters run.
        ThingHomeDeviceLinearCardUIBean(LinearCardDescriber(this))
    }

    /**
     * Reading uiBean here forces the lazy bean and its describer to be created during
     * construction, after applyTheme has run.
     */
    init {
        ThingUiBizThemeConfig.applyTheme(this)
        uiBean.initial(context)
    }

    /**
     * Because init already touched uiBean, this returns the instance created during construction.
     */
    override fun getUiConfig(): IHomeDeviceCardUIBean {
        return uiBean
    }

    override fun afterSubcomponentAdd(name: String, view: View) {
        view.tag = name
    }

    override fun getViewByCode(name: String): View? {
        return findViewByCode(this, name)
    }

    override fun getComponentName(): String {
        return COMPONENT_NAME
    }
}
